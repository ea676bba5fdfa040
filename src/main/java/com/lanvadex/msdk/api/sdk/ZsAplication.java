package com.lanvadex.msdk.api.sdk;

import android.app.Application;

/**
 * The app's Application (named in the manifest); analytics is started with it.
 */
public class ZsAplication extends Application {
    private static ZsAplication instance;

    /**
     * Null until onCreate of this Application has run.
     */
    public static ZsAplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
