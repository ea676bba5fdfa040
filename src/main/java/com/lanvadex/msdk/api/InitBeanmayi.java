package com.lanvadex.msdk.api;

import java.util.Properties;

/**
 * What the game gave ZSwanCore.init and the settings file add: the game's key and id, sent to the
 * SDK server at login and with the online statistics, and whether the channel has its own exit.
 */
public class InitBeanmayi {
    public final String gameKey;
    public final String gameId;
    public final boolean isExit;

    public InitBeanmayi(String gameKey, Properties settings) {
        this.gameKey = gameKey;
        // A missing gameId is sent to the server as empty.
        this.gameId = settings.getProperty("gameId", "");
        // Only the exact text "1" turns the channel's own exit on; a missing key counts as "0".
        this.isExit = "1".equals(settings.getProperty("isExit", "0"));
    }
}
