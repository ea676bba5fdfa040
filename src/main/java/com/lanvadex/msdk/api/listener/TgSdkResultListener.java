package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * The result of one of the SDK's own dialogs; the code says which button was pressed.
 */
public interface TgSdkResultListener {
    /**
     * SimpleBaseDialog passes 1 for ok and 2 for cancel.
     */
    void onCallback(int code, Bundle data);
}
