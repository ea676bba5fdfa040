/*
 * Holds one process-wide SDK object that the game drives. init builds a Vivo platform from the
 * game's key and the settings file, registers a permission listener and then starts the permission
 * request. Only a grant runs initPlatform, and a quit reports InitCallback(2) to the game. Every
 * other method hands its call straight to the stored platform, so init must have run first; before
 * that the field is null and the call throws a NullPointerException.
 */
package com.lanvadex.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;
import com.lanvadex.means.permissions.TGPermissionListener;
import com.lanvadex.means.permissions.TGPermissionUtil;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.sdk.Vivo;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import java.util.HashMap;
import java.util.List;

/**
 * The SDK's entry point for the game. init creates the channel's platform, asks for the SDK's
 * permissions and then starts the platform; every other call hands on to the platform.
 */
public class ZSwanCore {
    private static ZSwanCore instance;
    private ZsPlatform platform;

    /**
     * Synchronized, so two threads calling at once cannot each create their own instance.
     */
    public static synchronized ZSwanCore getInstance() {
        if (instance == null) {
            instance = new ZSwanCore();
        }
        return instance;
    }

    public void init(Activity activity, String key, final TgPlatFormListener tgPlatFormListener) {
        // The platform is stored before any permission is asked, so the forwarding methods reach
        // it even while initPlatform has not run yet; a second init replaces it.
        final ZsPlatform platform = new Vivo(activity, new InitBeanmayi(key, OutilTool.readPropertites(activity, OutilString.CONFIG_FILE)), tgPlatFormListener);
        this.platform = platform;
        // The listener is registered before startRequestPermissions, so the request's outcome
        // already has somewhere to go when it arrives.
        TGPermissionUtil.getInstance().initPermissionUtil(new TGPermissionListener() {
            @Override
            public void PermissionCanceled(int requestCode) {
                // Cancel and deny only print: the platform stays uninitialised and the game gets
                // no InitCallback from either.
                System.out.println("权限被拒绝");
            }

            @Override
            public void PermissionDenied(int requestCode, List<String> deniedPermission) {
                System.out.println("权限被禁止：" + deniedPermission);
            }

            @Override
            public void PermissionGranted() {
                platform.initPlatform();
            }

            @Override
            public void PermissionQuit() {
                // Quitting the permission screen is the only permission outcome passed to the
                // game, as failure code 2 with an empty bundle.
                tgPlatFormListener.InitCallback(2, new Bundle());
            }
        });
        TGPermissionUtil.getInstance().startRequestPermissions(activity);
    }

    public void login(Context context) {
        platform.login(context);
    }

    public void pay(Context context, HashMap<String, String> payInfo) {
        platform.pay(context, payInfo);
    }

    public void exitGame(Context context) {
        platform.exitGame(context);
    }

    /** Logs out by switching account, as this channel does. */
    public void zhuxiao(Context context) {
        platform.changeAccount1(context);
    }

    public void sendInfoAboutGame(String action, HashMap<String, String> infos) {
        platform.sendInfoAboutGame(action, infos);
    }

    public void showFolatcent() {
        platform.showFolatcent();
    }

    public void onStart() {
        platform.onStart();
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }

    public void onStop() {
        platform.onStop();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        platform.onActivityResult(requestCode, resultCode, intent);
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        platform.onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration configuration) {
        platform.onConfigurationChanged(configuration);
    }
}
