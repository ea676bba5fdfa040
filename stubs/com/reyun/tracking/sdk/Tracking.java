/*
 * Stand-in for the ReYun analytics SDK, which can't be had here: it keeps and prints what it is
 * told, and sends nothing.
 */
package com.reyun.tracking.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class Tracking {
    /** What init was given, and the events since, in order ("init", "login", "order" ...). */
    public static volatile InitParameters initParameters;
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    public static void initWithKeyAndChannelId(Context context, InitParameters parameters) {
        initParameters = parameters;
        record("init appKey=" + parameters.appKey + " channelId=" + parameters.channelId + " oaid=" + parameters.oaid);
    }

    public static void exitSdk() {
        record("exit");
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("login " + accountId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        record("order " + orderId + " " + amount + " " + currency);
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("register " + accountId);
    }

    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static void setPayment(String orderId, String payType, String currency, float amount) {
        record("payment " + orderId + " " + payType + " " + amount + " " + currency);
    }

    public static void setAdShow(String adPlatform, String adId, String fill) {
        record("adShow " + adPlatform + " " + adId + " " + fill);
    }

    public static void setAdClick(String adPlatform, String adId) {
        record("adClick " + adPlatform + " " + adId);
    }

    private static void record(String event) {
        events.add(event);
        System.out.println("[Tracking] " + event);
    }
}
