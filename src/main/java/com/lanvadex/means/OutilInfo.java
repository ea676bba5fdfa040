package com.lanvadex.means;

import android.content.Context;
import android.provider.Settings;

public class OutilInfo {

    /** The device's Android id, or null where it has none. */
    public String getZsandroidid(Context context) {
        // On Android 8 and later the value differs per app signing key and per user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
