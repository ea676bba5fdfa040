/*
 * Stand-in for the channel's union SDK (sign-in, real-name, billing, exit, role reports), which
 * can't be had here. It plays the device's one channel user and answers on the main thread, as the
 * channel's screens would. By default the user is a real-named adult, billing answers unpaid and
 * exit is confirmed; only a test's own call changes that (the public fields, or logout()).
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class VivoUnionSDK {
    public static int realNameStatus;
    public static boolean realName;
    public static int age;
    public static boolean paid;
    public static boolean exitConfirmed;

    /** What the stand-in was handed last. */
    public static VivoAccountCallback accountCallback;
    public static boolean channelInfoAsked;
    public static VivoPayInfo lastPayInfo;
    public static VivoRoleInfo lastRoleInfo;

    /** The device's channel user; its open id stays the same for the device. */
    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "");

    static {
        reset();
    }

    /** Forgets what it was handed and puts back the default answers: a real-named adult who has not paid and confirms exit. */
    public static void reset() {
        accountCallback = null;
        channelInfoAsked = false;
        lastPayInfo = null;
        lastRoleInfo = null;
        realNameStatus = 0;
        realName = true;
        age = 30;
        paid = false;
        exitConfirmed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        channelInfoAsked = true;
        // This device came from no ad channel.
        post(() -> callback.onReadResult(""));
    }

    /** Signs the device's user in; the auth token is new each time and names the open id before its '.'. */
    public static void login(Activity activity) {
        final String authToken = OPEN_ID + "." + UUID.randomUUID();
        post(() -> accountCallback.onVivoAccountLogin("vivo_" + OPEN_ID.substring(0, 6), OPEN_ID, authToken));
    }

    /** A test's call: the channel's assistant logs the user out. */
    public static void logout() {
        post(() -> accountCallback.onVivoAccountLogout(0));
    }

    public static void fillRealNameInfo(Activity activity, final FillRealNameCallback callback) {
        post(() -> callback.onRealNameStatus(realNameStatus));
    }

    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        post(() -> callback.onGetRealNameInfoSucc(realName, realName ? age : 0));
    }

    /** Answers 0 when paid, else -1 (not paid). */
    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        lastPayInfo = payInfo;
        final int result = paid ? 0 : -1;
        post(() -> callback.onVivoPayResult(result, new OrderResultInfo(payInfo.get("cpOrderNumber"))));
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        post(exitConfirmed ? callback::onExitConfirm : callback::onExitCancel);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        lastRoleInfo = roleInfo;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
