package com.lanvadex.means;

/**
 * RequestManager, ZSwanCore and the test launcher all read sdk_url, gameId and isExit from this
 * file.
 */
public class OutilString {
    /** The SDK's settings file, in the app's assets. */
    public static final String CONFIG_FILE = "zs_config.properties";
}
