package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * The game's callbacks from the SDK. In every one a code of 1 means success and 2 failure.
 */
public interface TgPlatFormListener {
    /**
     * Code 2 also comes when the user quits the permission screen.
     */
    void InitCallback(int code, Bundle msg);

    void ExitCallback(int code, Bundle msg);

    void ChangeAccountCallback(int code, Bundle msg);

    void LoginCallback(int code, Bundle msg);

    void payCallback(int code, Bundle msg);

    void LoginOutCallback(int code, Bundle msg);
}
