/*
 * Holds three public string constants: the application id, key and CP id.
 */
package com.lanvadex.msdk.api.sdk;

public class Config {

    public static final String APP_ID = "YOUR_APP_ID";//APPID
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String CP_ID = "YOUR_CP_ID";
}
