package com.lanvadex.msdk.api.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.core.RequestManager;
import com.lanvadex.floatViewTg.TgFloat_gift2;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A channel's platform on the SDK core. The core's part (the SDK server's login answer, orders,
 * game reports, the float centre) is here; each channel does its own sign-in, billing and exit.
 */
public abstract class ZsPlatform {
    protected Context context;
    protected InitBeanmayi init;
    protected RequestManager requestManager;
    /** Cleared by the channel each time a login or an account switch starts. */
    protected boolean upingData25g;
    private final TgPlatFormListener platFormListener;
    /**
     * The uid and token live in static fields, so this instance holds no state of its own.
     */
    private final LoginInfomayi loginInfo = new LoginInfomayi();

    public ZsPlatform(Context context, InitBeanmayi init, TgPlatFormListener tgPlatFormListener) {
        this.context = context;
        this.init = init;
        this.platFormListener = tgPlatFormListener;
        // RequestManager reads sdk_url once, here.
        this.requestManager = new RequestManager(context);
    }

    /** Starts the channel's platform once the SDK has its permissions. */
    public void initPlatform() {
        // isExit comes from the settings file's isExit key.
        initPaltform(platFormListener, init.isExit);
    }

    public void login(Context context) {
        // Type 1 is a plain login, reported to LoginCallback.
        loginPaltform(new RequestParams(), loginInfo(), 1);
    }

    public LoginInfomayi loginInfo() {
        return loginInfo;
    }

    /**
     * Takes the SDK server's login answer. On success it keeps the uid and SDK token and reports 1
     * with them; a refusal reports 2. Type 1 reports to LoginCallback, 2 (a switch) to
     * ChangeAccountCallback.
     */
    public void loginGetCallBack(String content, int type) {
        // An answer that is not JSON parses to an empty object, so status reads false and code
        // stays 2.
        JSONObject answer = answer(content);
        Bundle bundle = new Bundle();
        int code = 2;
        // optBoolean is true only for true or "true"; a missing status counts as a refusal.
        if (answer.optBoolean("status")) {
            // On a refusal the uid and token keep their previous values.
            LoginInfomayi.zhognshangUid = answer.optString("uid");
            LoginInfomayi.zhognshangToken = answer.optString("token");
            bundle.putString("uid", LoginInfomayi.zhognshangUid);
            bundle.putString("token", LoginInfomayi.zhognshangToken);
            code = 1;
        }
        // Any type other than 1 goes to ChangeAccountCallback.
        if (type == 1) {
            platFormListener.LoginCallback(code, bundle);
        } else {
            platFormListener.ChangeAccountCallback(code, bundle);
        }
    }

    /**
     * Asks the SDK server for an order, then pays it through the channel. A refusal or a failed
     * request reports payCallback(2).
     */
    public void pay(final Context payContext, final HashMap<String, String> payInfo) {
        requestManager.createOrder(payInfo, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                JSONObject order = answer(content);
                if (order.optBoolean("status")) {
                    // The whole order answer goes on to the channel's billing.
                    payPaltform(new RequestParams(), payContext, payInfo, order);
                } else {
                    // Only the server's msg is printed; the game gets an empty bundle.
                    System.out.println("下单失败：" + order.optString("msg"));
                    platFormListener.payCallback(2, new Bundle());
                }
            }

            @Override
            public void onRequestError(String errorMsg) {
                // An error and a timeout both end the same way as a refusal.
                platFormListener.payCallback(2, new Bundle());
            }

            @Override
            public void onRequestTimeout(String timeoutMsg) {
                platFormListener.payCallback(2, new Bundle());
            }
        });
    }

    /** Reports one of the game's events with its fields to the SDK server. */
    public void sendInfoAboutGame(final String action, HashMap<String, String> payInfo) {
        // The outcome is only printed; the game hears nothing back.
        requestManager.sendGameInfo(action, payInfo, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                JSONObject answer = answer(content);
                System.out.println(answer.optBoolean("status") ? "上报成功：" + action : "上报失败：" + action + " " + answer.optString("msg"));
            }

            @Override
            public void onRequestError(String errorMsg) {
                System.out.println("上报失败：" + action + " " + errorMsg);
            }

            @Override
            public void onRequestTimeout(String timeoutMsg) {
                System.out.println("上报超时：" + action);
            }
        });
    }

    /** Opens the float centre's gift panel. */
    public void showFolatcent() {
        // Each call builds a new panel.
        new TgFloat_gift2(context, requestManager, platFormListener, init).show();
    }

    /** The server's JSON answer; an answer that is not JSON counts as a refusal. */
    private static JSONObject answer(String content) {
        try {
            return new JSONObject(content);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    protected abstract void initPaltform(TgPlatFormListener tgPlatFormListener, boolean isExit);

    protected abstract void loginPaltform(RequestParams parms, LoginInfomayi info, int type);

    protected abstract void payPaltform(RequestParams parms, Context payContext, HashMap<String, String> payInfo, JSONObject info);

    public abstract void changeAccount1(Context context);

    public abstract void exitGame(Context context);

    protected abstract void game_more_realname();

    protected abstract void game_more_realname_login(Bundle info, int changeNameOrLogin);

    protected abstract void overTimePlatfromDeal();

    protected abstract void polling_judge();

    public abstract void tgpla_qq_members(HashMap<String, String> infos, TgQQvipListener listener);

    public abstract void openLeDouUserCenter(Context context);

    /**
     * Lifecycle hooks do nothing unless the channel overrides them.
     */
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }
}
