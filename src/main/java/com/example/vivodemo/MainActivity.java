/*
 * A demo activity that drives a game SDK through the ZSwanCore singleton: each button triggers one
 * SDK call, and every lifecycle event is forwarded to it. onCreate inflates the layout, registers
 * this activity as the click handler for the buttons, then calls init with a listener whose
 * callbacks treat code 1 as success and anything else as failure. After a successful login or
 * account switch the listener calls showFolatcent. After a successful logout it starts login
 * again. The isexit flag, set only by a successful init, decides whether the logout button asks
 * the SDK to exit.
 */
package com.example.vivodemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;

import java.util.HashMap;

public class MainActivity  extends Activity  implements View.OnClickListener {
    View main;
    /**
     * Stays false unless InitCallback gets code 1 and the bundle's "isexit" is true. The logoutBtn
     * case reads it to decide whether to call exitGame.
     */
    private boolean isexit = false;
    /**
     * Holds this activity so the anonymous listener's LoginOutCallback can pass it to login.
     */
    private Context context;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout and most ids come from the library's R class. The R in this package defines
        // only q_antiaddict_tip_dialog under layout.
        main = LayoutInflater.from(this).inflate(com.example.library_mayi_2_1_3_qmzg.R.layout.activity_main, null);
        context=this;
        setContentView(main);

        // This id is resolved at run time by name, with resource type "id" and this app's package
        // name. The other buttons use compile-time constants.
        findViewById(OutilTool.getIdByName("loginBtn", "id", getPackageName(), this)).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.payBtn).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.logoutBtn).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.loginserver).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.logincreate).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.loginRoleLevel).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.loginRoleInfo).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.zhuxiao).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.loginServerBefore).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.enterGameView).setOnClickListener(this);
        findViewById(com.example.library_mayi_2_1_3_qmzg.R.id.logoutaccount).setOnClickListener(this);

        // The second argument is an empty string. Every callback in this listener only logs,
        // except the login, account-change and logout success branches, which call back into the
        // SDK.
        ZSwanCore.getInstance().init(this,"",new TgPlatFormListener() {
            @Override
            public void InitCallback(int code, Bundle msg) {
                if (code == 1){
                    System.out.println("初始化成功");
                    // The flag is copied only on success. After a failed init the logout button
                    // does nothing.
                    isexit = msg.getBoolean("isexit");
                }
                else{
                    System.out.println("初始化失败");
                }
            }

            @Override
            public void ExitCallback(int code, Bundle msg){
                if (code == 1){
                    System.out.println("退出成功");
                }
                else{
                    System.out.println("退出失败");
                }
            }
            @Override
            public void ChangeAccountCallback(int code, Bundle msg) {
                if (code == 1){
                    // After a successful switch, showFolatcent is called again, as in
                    // LoginCallback.
                    ZSwanCore.getInstance().showFolatcent();
                    System.out.println("切换账号成功");
                }
                else{
                    System.out.println("切换账号失败");
                }
            }

            @Override
            public void LoginCallback(int code, Bundle msg) {
                if (code == 1){
                    System.out.println("登陆成功");
                    ZSwanCore.getInstance().showFolatcent();
                }
                else{
                    System.out.println("登陆失败");
                }
            }

            @Override
            public void payCallback(int code,Bundle msg) {
                if (code == 1){
                    System.out.println("支付成功");
                }
                else{
                    System.out.println("支付失败");
                }
            }

            @Override
            public void LoginOutCallback(int code, Bundle msg) {
                if (code == 1){
                    System.out.println("注销成功");
                    // 注销后重新走登陆流程
                    ZSwanCore.getInstance().login(context);
                }
                else{
                    System.out.println("注销失败");
                }
            }

            // This method and LeDouNotify have no @Override and no body, so these events are
            // ignored.
            public void LeDouRealnameCallback(int code, int state, String str, Object obj) {

            }

            public void LeDouNotify(int code, String str, Object obj) {

            }
        });
    }
    @Override
    public void onClick(View view){
        // Any id without a case here falls through the switch and has no effect.
        switch (view.getId()){
            case  com.example.library_mayi_2_1_3_qmzg.R.id.loginBtn:
                ZSwanCore.getInstance().login(this);
                break;
            case com.example.library_mayi_2_1_3_qmzg.R.id.payBtn:
                // The current time in milliseconds is turned into a decimal string, e.g. 1234567
                // becomes "1234567".
                String orderNo = System.currentTimeMillis()+""; // 商家自己生成的订单号
                String amount = "1"; // 价格
                String goodsId = "1"; // 游戏商品的ID
                String goodsName = "钻石"; // 游戏商品名称
                String goodsDesc = "钻石"; // 游戏商品描述
                String goodsNum = "1"; // 商品数量
                String roleId = "1"; // 游戏角色的ID
                String roleName = "小李"; // 角色名字
                String roleLevel = "1"; // 角色等级
                // Gives "1", which is stored under both "server" and "serverName" below.
                String serverName = ""+1; // 游戏服务器名称
                String vipLevel = "1"; // 会员等级
                // Every key and value is a String, so numbers such as money are passed as text.
                HashMap<String,String> payInfo=new HashMap<String, String>();
                payInfo.put("gameOrder",orderNo);//商家订单号
                payInfo.put("server",serverName);
                payInfo.put("money",amount);//价格
                payInfo.put("goodsId",goodsId);//商品id
                payInfo.put("goodName",goodsName);
                payInfo.put("gooddescribe",goodsDesc);
                payInfo.put("goodsNum",goodsNum);
                payInfo.put("roleLevel",roleLevel);//角色等级
                payInfo.put("rolename",roleName);//角色名
                payInfo.put("roleid",roleId);
                payInfo.put("serverName",serverName);
                // The extra field is sent as an empty string rather than left out.
                payInfo.put("pext","");
                payInfo.put("vipLevel",vipLevel);
                ZSwanCore.getInstance().pay(this, payInfo);
                break;
            case  com.example.library_mayi_2_1_3_qmzg.R.id.logoutBtn:
                System.out.println("logoutBtnlogoutBtn");
                // Exit is requested only if init succeeded and reported isexit true.
                if (isexit){
                    ZSwanCore.getInstance().exitGame(this);
                }
                break;
            case com.example.library_mayi_2_1_3_qmzg.R.id.loginserver:
                // Each reporting case gets a fresh map from sendinfo(), so changes made by the SDK
                // to one map do not carry over to the next call.
                ZSwanCore.getInstance().sendInfoAboutGame("loginServer", sendinfo());
                break;
            case  com.example.library_mayi_2_1_3_qmzg.R.id.logincreate:
                ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo", sendinfo());
                break;
            case  com.example.library_mayi_2_1_3_qmzg.R.id.loginRoleLevel:
                ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel", sendinfo());
                break;
            case  com.example.library_mayi_2_1_3_qmzg.R.id.loginServerBefore:
                // This event carries only serverId, unlike the others, which send the full role
                // map.
                HashMap<String,String> infos=new HashMap<String, String>();
                infos.put("serverId","1");
                ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore", infos);
                break;
            case  com.example.library_mayi_2_1_3_qmzg.R.id.logoutaccount:
                // This case and the zhuxiao case below make the same call.
                ZSwanCore.getInstance().zhuxiao(this);
                break;
            case  com.example.library_mayi_2_1_3_qmzg.R.id.zhuxiao:
                ZSwanCore.getInstance().zhuxiao(this);
                break;
            case com.example.library_mayi_2_1_3_qmzg.R.id.enterGameView:
                ZSwanCore.getInstance().sendInfoAboutGame("enterGameView", sendinfo());
            break;

        }
    }
    /**
     * Each lifecycle method calls super first and then the SDK method of the same name, so the SDK
     * sees events after the activity has handled them.
     */
    public void onStart() {
        super.onStart();
        ZSwanCore.getInstance().onStart();
    }
    public void onRestart() {
        super.onRestart();
        ZSwanCore.getInstance().onRestart();
    }
    public void onResume() {
        super.onResume();
        ZSwanCore.getInstance().onResume();
    }
    public void onPause() {
        super.onPause();
        ZSwanCore.getInstance().onPause();
    }
    public void onStop() {
        super.onStop();
        ZSwanCore.getInstance().onStop();
    }
    public void onDestroy() {
        super.onDestroy();
        ZSwanCore.getInstance().onDestroy();
    }
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, intent);
    }
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZSwanCore.getInstance().onNewIntent(intent);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ZSwanCore.getInstance().onConfigurationChanged(configuration);
    }
    /**
     * Builds the role and server data for the sendInfoAboutGame events. Numbers are turned into
     * strings, e.g. ""+1 gives "1". roleCTime and roleLevelMTime get the same value.
     */
    private HashMap<String,String> sendinfo() {
        HashMap<String,String> infos=new HashMap<String,String>();
        infos.put("serverId", ""+1);
        infos.put("serverName", "风云再起");
        infos.put("roleid", "3");
        infos.put("rolename", "啦啦");
        infos.put("roleLevel", "2");
        infos.put("roleCTime","" + 1477895887);
        infos.put("roleLevelMTime","" + 1477895887);
        infos.put("vip","1");
        return infos;
    }
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the first press of back, with a repeat count of 0, is handled, so a held key does not
        // start several exits.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        // Returning true without calling super skips the activity's own back handling, so whether
        // to close is left to exitGame.
        ZSwanCore.getInstance().exitGame(this);
        return true;
    }

}
