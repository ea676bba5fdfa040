/*
 * Wraps the ReYun Tracking SDK so that each call reaches the SDK only when the config property
 * isOpenReYun equals "1"; if the property is missing it counts as "0". The constructor must run
 * first: it stores the context and loads the properties that init and every event method read, so
 * calling them earlier throws NullPointerException on prop. init starts the SDK on a background
 * thread, and the other methods forward exit, login, register, order, payment and ad events to
 * Tracking.
 */
package com.reyun;

import android.content.Context;

import com.lanvadex.means.OutilInfo;
import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.sdk.ZsAplication;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReYunUtil {
    private static Context context;
    private static Properties prop;
    /**
     * Kept across init calls and null at start, so the first init always waits before reading the
     * id.
     */
    private static String oaid;
    /**
     * Shared by every setPayment call and reset to empty on each one, so an earlier pay type never
     * carries over.
     */
    private static String payType = "";

    public ReYunUtil(Context cxt) {
        context = cxt;
        prop = OutilTool.readPropertites(context, OutilString.CONFIG_FILE);
    }

    public static void init() {
        // Runs on its own thread so the possible six-second sleep never blocks the caller; init
        // returns before the SDK is initialized.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OutilInfo infos = new OutilInfo();

                if (prop.getProperty("isOpenReYun", "0").equals("1")) {
                    String ryAppkey = prop.getProperty("ryAppkey", "");
                    String rychannelId = prop.getProperty("rychannelId", "");
                    // An empty appkey or channelId is only logged; initialization still goes ahead
                    // with the empty value.
                    if (ryAppkey.isEmpty()) {
                        System.out.println("热云appkey为空");
                    }
                    if (rychannelId.isEmpty()) {
                        System.out.println("热云channelId为空");
                    }
                    InitParameters initParams = new InitParameters();
                    initParams.appKey = ryAppkey; //热云后台注册appkey
                    initParams.channelId = rychannelId;   //渠道标记ID
                    //尚无oaid时先等待6秒再获取
                    if(oaid==null || oaid.isEmpty()){
                        try {
                            Thread.sleep(6000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    oaid = infos.getZsandroidid(context);

                    //oaid为空或以00000开头时视为无效，不上报
                    if(oaid==null){
                        initParams.oaid = null;
                        System.out.println("获取oaid--"+oaid);
                    }else {
                        // Matches any value starting with five zeros: "00000abc" is sent as null,
                        // while "1a2b" is passed through unchanged.
                        Pattern zero = Pattern.compile("^00000.*");
                        Matcher isZero = zero.matcher(oaid);
                        boolean result = isZero.matches();
                        if(oaid.equals("") || result){
                            initParams.oaid = null;
                            System.out.println("成功匹配");
                        }else{
                            initParams.oaid = oaid;
                        }
                    }

                    System.out.println("热云初始化-----"+"oaid="+initParams.oaid);
                    // The SDK is started with the application instance, not the context stored by
                    // the constructor.
                    Tracking.initWithKeyAndChannelId(ZsAplication.getInstance(), initParams);

                }

            }
        }).start();
    }
    public static void exit(){
        if (prop.getProperty("isOpenReYun", "0").equals("1")) {
            Tracking.exitSdk();
            System.out.println("热云退出事件打点");
        }
    }

    public static void setLoginSuccessBusiness(String uid){
        if (prop.getProperty("isOpenReYun", "0").equals("1")) {
            Tracking.setLoginSuccessBusiness(uid);
            System.out.println("热云登录成功打点");
        }
    }

    /**
     * gameOrder and money are read from the map; a missing or non-numeric money makes
     * Float.parseFloat throw.
     */
    public static void setOrder(HashMap<String, String> info){
        if (prop.getProperty("isOpenReYun", "0").equals("1")) {
            // money is in yuan and may have decimals, as setPayment reads it.
            Tracking.setOrder(info.get("gameOrder"),"CNY", Float.parseFloat(info.get("money")));
            System.out.println("热云订单号上报打点");
        }
    }
    public static void setRigster(){
        if (prop.getProperty("isOpenReYun", "0").equals("1")) {
            // The account ID reported is the SDK's own device ID, not a user ID passed in.
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
            System.out.println("热云注册事件打点");
        }
    }
    public static void setPayment(HashMap<String, String> info){
        if (prop.getProperty("isOpenReYun", "0").equals("1")) {
            // A payName other than "12" or "11" is reported with an empty pay type.
            payType = "";
            // A missing payName key throws NullPointerException here, before anything is reported.
            if (info.get("payName").equals("12")){
                payType = "alipay";
            }else if (info.get("payName").equals("11")){
                payType = "wechat";
            }
            Tracking.setPayment(info.get("gameOrder"), payType, "CNY", Float.parseFloat(info.get("money")));
            System.out.println("热云充值上报打点");
        }
    }
    public static void setAdShow(String adPlatform,String adid,String fill){
        if (prop.getProperty("isOpenReYun", "0").equals("1")) {
            // fill is forwarded unchanged to the SDK as the third argument.
            Tracking.setAdShow(adPlatform,adid,fill);
            System.out.println("热云展示广告打点");
        }
    }

    public static void setAdClick(String adPlatform,String adid){
        if (prop.getProperty("isOpenReYun", "0").equals("1")) {
            Tracking.setAdClick(adPlatform, adid);
            System.out.println("热云广告点击事件打点");
        }
    }

}
