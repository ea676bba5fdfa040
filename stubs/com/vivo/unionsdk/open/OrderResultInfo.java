/*
 * Stand-in for the channel's union SDK (see VivoUnionSDK), which can't be had here.
 */
package com.vivo.unionsdk.open;

/** The billing's answer for one order. */
public class OrderResultInfo {
    public final String cpOrderNumber;

    public OrderResultInfo(String cpOrderNumber) {
        this.cpOrderNumber = cpOrderNumber;
    }
}
