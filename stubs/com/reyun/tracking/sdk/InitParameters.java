/*
 * Stand-in for the ReYun analytics SDK (see Tracking): what its init takes.
 */
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;
}
