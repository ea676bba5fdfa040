/*
 * Stand-in for the channel's union SDK (see VivoUnionSDK), which can't be had here.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
