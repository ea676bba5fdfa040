package com.lanvadex.msdk.api;

/**
 * The user logged in to the SDK server. ZsPlatform.loginGetCallBack sets both values from the
 * server's answer; logging out clears the token. Every request to the server carries them.
 */
public class LoginInfomayi {
    /**
     * Static, so shared by the whole process and not by the instance ZsPlatform keeps.
     */
    public static String zhognshangUid = "";
    public static String zhognshangToken = "";
}
