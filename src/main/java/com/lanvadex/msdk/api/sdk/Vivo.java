/*
 * Bridges platform calls to the vivo union SDK. Init registers one account callback. Login starts
 * the vivo login, and that callback runs a real-name fill, then a real-name and age query. Only
 * verified adults have their vivo auth token posted to the own login server. The static type (1
 * login, 2 change account) decides which listener callback gets each result. The openId saved at
 * vivo login is later signed into pay requests. Minors get an anti-addiction dialog instead of a
 * login. Payment, role reporting and logout also feed ReYunUtil, which initPaltform creates.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.means.OutilString;
import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.api.listener.TgSdkResultListener;
import com.lanvadex.msdk.http.RequestParams;
import com.reyun.ReYunUtil;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;

import org.json.JSONObject;

/*************************************************
 * @Description vivo
 *************************************************/
public class Vivo extends ZsPlatform {
    private LoginInfomayi info;
    private RequestParams parms;
    private VivoAccountCallback vivoAccountCallback;
    private TgPlatFormListener tgPlatFormListener;
    /**
     * Static, so the value set by the last loginPaltform call is seen by the account callback and
     * real-name chain that finish later; 1 routes results to LoginCallback, anything else to
     * ChangeAccountCallback.
     */
    private static int type;// 1是登陆，2是切换
    private String APP_ID = "";
    /**
     * Set by the vivo login callback and read by payPaltform; stays empty until a vivo login has
     * come back.
     */
    private String openId = "";
    /**
     * Static and created in initPaltform; the login, payment, role and destroy paths call it and
     * assume init has already run.
     */
    private static ReYunUtil reYunUtil;

    public Vivo(Context context, InitBeanmayi init, TgPlatFormListener tgPlatFormListener) {
        super(context, init, tgPlatFormListener);

    }

    @Override
    protected void initPaltform(final TgPlatFormListener tgPlatFormListener, boolean isExit) {
        // Stored for the later asynchronous pay, real-name and logout callbacks, which read this
        // field.
        this.tgPlatFormListener = tgPlatFormListener;
        reYunUtil= new ReYunUtil(context);
        reYunUtil.init();
        // One callback object serves both first login and account switch; type decides where
        // cancels and later results go.
        vivoAccountCallback = new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogout(int i) {
                tgPlatFormListener.LoginOutCallback(1, new Bundle());
            }

            @Override
            public void onVivoAccountLoginCancel() {
                // 若是游戏中切换账号取消的判断
                if (type == 1) {
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                } else {
                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                }
            }

            @Override
            public void onVivoAccountLogin(String username, String openid, final String authtoken) {
                // openId is saved before the real-name check, so it is set even if that check
                // stops the login.
                openId = openid;
                // The real-name fill runs before any own-server login; only status 0 (already
                // verified) and 1 (just verified) continue, passing the token and the current type
                // on.
                VivoUnionSDK.fillRealNameInfo((Activity) context, new FillRealNameCallback() {
                    @Override
                    public void onRealNameStatus(int statusCode) {
                        switch (statusCode) {
                            case 0:
                                System.out.println("用户已实名制--");
                                getRealNameInfo(authtoken, type);
                                break;
                            case 1:
                                System.out.println("用户实名制成功--");
                                getRealNameInfo(authtoken, type);
                                break;
                            // Statuses 2 to 5 only show a toast and send no listener callback for
                            // this login attempt.
                            case 2:
                                Toast.makeText(context, "实名制失败", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(context, "实名状态未知", Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(context, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                Toast.makeText(context, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                // Any status outside 0 to 5 throws from inside the SDK callback.
                                throw new IllegalStateException("Unexpected value: " + statusCode);
                        }
                    }
                });

            }
        };

        // The local APP_ID is read from the properties config file, not from Config.
        APP_ID = (String) OutilTool.readPropertites(context, OutilString.CONFIG_FILE).get("APP_ID");
        // 设置
        VivoUnionSDK.registerAccountCallback((Activity) context, vivoAccountCallback);
        // Init success is reported right after registering the account callback, without waiting
        // for any vivo result; isExit is handed back unchanged in the Bundle.
        Bundle core = new Bundle();
        core.putBoolean("isexit", isExit);
        tgPlatFormListener.InitCallback(1, core);
        //初始化成功以后调用广告请求接口，获取广告来源
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String resultMsg) {
                System.out.println("广告来源信息--");
                sengMarketing(resultMsg);
            }
        });

    }

    private void sengMarketing(String resultMsg) {
    }

    /**
     * Queries vivo for real-name status and age. Verified at 18 or older goes on to loginToMy, and
     * verified under 18 gets the anti-addiction dialog. Unverified, or a failed query, reports
     * LoginCallback code 2 whatever the type.
     */
    private void getRealNameInfo(final String authtoken, final int type) {
        VivoUnionSDK.getRealNameInfo((Activity) context, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                if (isRealName) {
                    System.out.println("已实名");
                    // Example: age 18 passes and age 17 falls to the minor branch.
                    if (age >= 18) {
                        System.out.println("已实名满18");
                        loginToMy(new RequestParams(), loginInfo(), authtoken, type);
                    } else {
                        System.out.println("已实名未满18");
                        String content= "亲爱的玩家，您的游戏时间已到达上限，根据未成年人保护规则，您今日无法继续体验游戏。请合理安排游戏时间，享受健康生活！";
                        // Instruction 2 makes the dialog's third button end the process; no login
                        // callback is sent on this path.
                        executeInstruction(2,content);
                    }
                } else {
                    System.out.println("未实名禁止登录");
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                System.out.println("实名认证失败");
                tgPlatFormListener.LoginCallback(2, new Bundle());
            }
        });
    }

    @Override
    protected void loginPaltform(RequestParams parms, LoginInfomayi info, final int type) {
        // Stored before starting the vivo login so the account callback knows whether this is a
        // login or an account switch; parms and info are not used here.
        Vivo.type = type;
        upingData25g = false;
        // Results arrive asynchronously through the vivoAccountCallback registered in
        // initPaltform.
        VivoUnionSDK.login((Activity) context);
    }

    /**
     * 调用登陆接口
     */
    private void loginToMy(final RequestParams parms, LoginInfomayi info, final String authtoken, final int type) {
        // Posts the vivo auth token to the own login request, with empty strings in the other two
        // credential slots, passing init and false.
        requestManager.loginPlatformRequst(parms, "", authtoken, "", info, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                // loginGetCallBack runs first, then the ReYun login event reads
                // LoginInfomayi.zhognshangUid.
                loginGetCallBack(content, type);
                reYunUtil.setLoginSuccessBusiness(LoginInfomayi.zhognshangUid);
            }

            @Override
            public void onRequestError(String errorMsg) {
                // Error and timeout are handled alike: code 2 goes to LoginCallback for type 1,
                // otherwise to ChangeAccountCallback.
                if (type == 1) {
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                } else {
                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                }
            }

            @Override
            public void onRequestTimeout(String timeoutMsg) {
                if (type == 1) {
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                } else {
                    tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                }
            }
        }, init, false);
    }

    @Override
    protected void payPaltform(final RequestParams parms, final Context payContext, final HashMap<String, String> payInfo, JSONObject info) {
        try {
            reYunUtil.setOrder(payInfo);
            // getString throws if order or receive_url is missing, which lands in the catch below
            // as a pay failure.
            final String orderid = info.getString("order");
            final String receive_url = info.getString("receive_url").replaceAll("\\\\", "");
            // 构建支付需要的信息
            VivoPayInfo vivoPayInfo = VivoSign.createPayInfo(openId, getOrderBean(payInfo, orderid, receive_url));
            // Pays with the context captured at construction, not payContext; VivoSign builds the
            // pay info from openId and the order bean.
            VivoUnionSDK.payV2((Activity) context, vivoPayInfo, new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int resultCode, OrderResultInfo orderResult) {
                    System.out.println("支付错误码="+resultCode);
                    // With no stored listener the result is dropped; only resultCode 0 counts as
                    // success (payCallback 1), and every other code, including -1 to -6, reports
                    // payCallback 2.
                    if (tgPlatFormListener != null) {
                        if (resultCode == 0) {
                            tgPlatFormListener.payCallback(1, new Bundle());
                        } else if (resultCode == -1) {
                            tgPlatFormListener.payCallback(2, new Bundle());
                        } else if (resultCode == -2) {
                            tgPlatFormListener.payCallback(2, new Bundle());
                        } else if (resultCode == -3) {
                            tgPlatFormListener.payCallback(2, new Bundle());
                        } else if (resultCode == -4) {
                            tgPlatFormListener.payCallback(2, new Bundle());
                        } else if (resultCode == -5) {
                            tgPlatFormListener.payCallback(2, new Bundle());
                        } else if (resultCode == -6) {
                            tgPlatFormListener.payCallback(2, new Bundle());
                        } else {
                            tgPlatFormListener.payCallback(2, new Bundle());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or starting the payment, including a bad money value or
            // missing JSON fields, reports payCallback 2.
            e.printStackTrace();
            System.out.println("支付错误");
            tgPlatFormListener.payCallback(2, new Bundle());
        }
    }

    /**
     * 获取订单对象
     */
    public OrderBean getOrderBean(HashMap<String, String> payInfo, String orderid, String receive_url) {
        // extInfo is the same fixed text for every order.
        String extInfo = "扩展参数";
        // money is in yuan, and it is sent in fen. For example, "6" becomes "600" and "6.5" becomes
        // "650".
        String cpOrderAmount = String.valueOf(Math.round(Double.parseDouble(payInfo.get("money")) * 100));// 单位为分
        String productName = payInfo.get("goodName");
        String productDesc = payInfo.get("gooddescribe");
        return new OrderBean(orderid, extInfo, receive_url, cpOrderAmount, productName, productDesc, getRoleInfoBean(payInfo));
    }

    /**
     * 获取角色信息
     */
    public RoleInfoBean getRoleInfoBean(HashMap<String, String> payInfo) {
        // balance and partyName are always empty; the other fields come straight from payInfo keys
        // and are null when a key is absent.
        String balance = "";//当前账户余额
        String vip = payInfo.get("vipLevel");
        String roleLevel = payInfo.get("roleLevel");// 角色等级
        String partyName = "";// 所属帮派，无则填空字符
        String roleId = payInfo.get("roleid");
        String roleName = payInfo.get("rolename");
        String serverName = payInfo.get("serverName");
        return new RoleInfoBean(balance, vip, roleLevel, partyName, roleId, roleName, serverName);
    }

    @Override
    public void changeAccount1(Context context) {
        // A switch uses the same vivo login with type 2, so cancels and server errors go to
        // ChangeAccountCallback.
        upingData25g = false;
        loginPaltform(new RequestParams(), loginInfo(), 2);
    }

    @Override
    public void exitGame(Context context) {
        // 退出时调用方法
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // Only a confirmed exit runs the logout; cancel leaves the game running and sends
                // no callback.
                logoutget(tgPlatFormListener);
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
       // Runs after the base teardown and needs reYunUtil to have been created by initPaltform.
       reYunUtil.exit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void sendInfoAboutGame(String action, HashMap<String, String> payInfo) {
        // The base handler runs first for every action. Only createRoleInfo and enterGameView
        // report the role to vivo, and createRoleInfo also sends the ReYun register event.
        super.sendInfoAboutGame(action, payInfo);
        // 选择角色以及角色信息改变后需要上报信息
        if ("loginServer".equals(action)) {
        } else if ("createRoleInfo".equals(action)) {
            // Role data uses the same payInfo keys as payments, plus serverId.
            VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(payInfo.get("roleid"), payInfo.get("roleLevel"), payInfo.get("rolename"), payInfo.get("serverId"), payInfo.get("serverName")));
            reYunUtil.setRigster();
        } else if ("postRoleLevel".equals(action)) {//修改角色等级

        } else if ("enterGameView".equals(action)) {
            VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(payInfo.get("roleid"), payInfo.get("roleLevel"), payInfo.get("rolename"), payInfo.get("serverId"), payInfo.get("serverName")));
        }
    }

    @Override
    protected void game_more_realname() {
        //暂不使用
    }

    @Override
    protected void game_more_realname_login(Bundle info, int changeNameOrLogin) {
        //暂不使用
    }

    @Override
    protected void overTimePlatfromDeal() {

    }

    @Override
    protected void polling_judge() {

    }

    /************************************************
     * @此处方法描述 注销
     ***************************************************/
    public void logoutget(final TgPlatFormListener tgPlatFormListener) {
        // The token is passed to the logout request before it is cleared below, so the request
        // still carries the old value.
        requestManager.logout(LoginInfomayi.zhognshangToken, new RequestCallBack() {
            @Override
            public void onRequestTimeout(String timeoutMsg) {

            }

            @Override
            public void onRequestSuccess(String content) {
                System.out.println("注销Token成功");
            }

            @Override
            public void onRequestError(String errorMsg) {

            }
        }, false);

        // 同时统计在线离线情况
        requestManager.statisticsOnline(false, context, init, new RequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
            }

            @Override
            public void onRequestError(String errorMsg) {

            }

            @Override
            public void onRequestTimeout(String timeoutMsg) {

            }
        });
        // The token is cleared and ExitCallback code 1 is sent right away, without waiting for
        // either request, so exit reports success whatever those requests return.
        LoginInfomayi.zhognshangToken = "";
        tgPlatFormListener.ExitCallback(1, new Bundle());
    }


    @Override
    public void tgpla_qq_members(HashMap<String, String> infos, TgQQvipListener listener) {

    }

    @Override
    public void openLeDouUserCenter(Context context) {

    }

    /**
     * 防沉迷提示：1 为疲劳提示，2 为提示后按下中间按钮退出游戏
     *
     * @param type
     * @param content
     */
    public void executeInstruction(int type, String content) {
        // Only types 1 and 2 act; any other value shows nothing.
        switch (type) {
            case 1:
                // Fatigue tip with fixed text; each button only dismisses the dialog.
                QAntiAddictTipDialog antiAddictTipDialog = new QAntiAddictTipDialog(context, new TgSdkResultListener() {
                    @Override
                    public void onCallback(int code, Bundle data) {
                        switch (code) {
                            case 1:
                                break;
                        }
                    }
                }, 1, "亲爱的玩家，您已经进入疲劳游戏时间，为了您的健康，请尽快下线休息，做适当身体活动，合理安排学习生活");
                if (!antiAddictTipDialog.isShowing()) {
                    antiAddictTipDialog.show();
                }
                break;
            case 2:
                // Both cases build the dialog with show_type 1, so view2 is the visible button
                // group.
                QAntiAddictTipDialog antiAddictTipDialog2 = new QAntiAddictTipDialog(context, new TgSdkResultListener() {
                    @Override
                    public void onCallback(int code, Bundle data) {
                        switch (code) {
                            case 1:
                                break;
                            case 2:
                                break;
                            case 3:
                                // The third button ends the whole process after the dialog has
                                // been dismissed.
                                System.exit(0);
                                break;
                        }
                    }
                }, 1, content);
                if (!antiAddictTipDialog2.isShowing()) {
                    antiAddictTipDialog2.show();
                }
                break;
        }
    }

}
