/*
 * Stand-in for the channel's union SDK (see VivoUnionSDK), which can't be had here.
 */
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String resultMsg);
}
