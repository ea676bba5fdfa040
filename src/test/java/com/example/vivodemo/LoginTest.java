/*
 * Tests login and account switching through the channel stub and the local SdkServer. Some tests
 * change the stub's public fields before pressing a button: age makes the user a minor, realName
 * makes them not real-named. Others stop the server inside a try whose finally calls serverUp. The
 * checks read the uid and token the SDK keeps in LoginInfomayi and compare them with the server's
 * uidOfToken map.
 */
package com.example.vivodemo;

import static com.example.vivodemo.AppLauncher.press;
import static com.example.vivodemo.AppLauncher.printed;
import static com.example.vivodemo.AppLauncher.printedSoon;
import static com.example.vivodemo.AppLauncher.serverUp;
import static com.example.vivodemo.AppLauncher.settle;
import static com.example.vivodemo.AppLauncher.start;
import static com.example.vivodemo.AppLauncher.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lanvadex.msdk.api.LoginInfomayi;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginKeepsTheServersUidAndToken() throws Exception {
        press(start(true).get(), "loginBtn");
        assertTrue(printedSoon("登陆成功"));
        assertFalse(LoginInfomayi.zhognshangUid.isEmpty());
        // The server maps the token the SDK kept to the uid it kept, so both must come from the
        // same login answer.
        assertEquals(LoginInfomayi.zhognshangUid, SdkServer.uidOfToken.get(LoginInfomayi.zhognshangToken));
    }

    @Test
    public void switchKeepsTheUserWithANewToken() throws Exception {
        MainActivity app = start(true).get();
        press(app, "loginBtn");
        assertTrue(printedSoon("登陆成功"));
        // Saved before the switch so the test can compare the values before and after it.
        String uid = LoginInfomayi.zhognshangUid;
        String token = LoginInfomayi.zhognshangToken;
        press(app, "logoutaccount");
        assertTrue(printedSoon("切换账号成功"));
        assertEquals(uid, LoginInfomayi.zhognshangUid);
        // The stub's login makes a new auth token on each call, and the switch must store a new
        // server token while the uid stays the same.
        assertNotEquals(token, LoginInfomayi.zhognshangToken);
    }

    @Test
    public void minorGetsTheAntiAddictionDialogAndNoLogin() throws Exception {
        MainActivity app = start(true).get();
        // Set after start but before the press, because the stub reads age only when
        // getRealNameInfo is called; 16 replaces the default of 30.
        VivoUnionSDK.age = 16;
        press(app, "loginBtn");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.findViewById(R.id.hxmayi_id_dialog_message)).getText().toString().contains("未成年人"));
        // Neither outcome may be printed, because a minor's login is held at the dialog.
        assertFalse(printed().contains("登陆成功") || printed().contains("登陆失败"));
    }

    @Test
    public void notRealNamedFails() throws Exception {
        MainActivity app = start(true).get();
        // With realName false, the stub also answers age 0.
        VivoUnionSDK.realName = false;
        press(app, "loginBtn");
        assertTrue(printedSoon("登陆失败"));
        // The token is left as an empty string, not null.
        assertEquals("", LoginInfomayi.zhognshangToken);
    }

    @Test
    public void serverDownFailsLoginAndSwitch() throws Exception {
        MainActivity app = start(true).get();
        // Stopped after start, so init has already finished and only the login and switch requests
        // fail.
        SdkServer.stop();
        try {
            press(app, "loginBtn");
            assertTrue(printedSoon("登陆失败"));
            press(app, "logoutaccount");
            assertTrue(printedSoon("切换账号失败"));
        } finally {
            serverUp();
        }
    }

    @Test
    public void channelLogoutLogsInAgain() throws Exception {
        MainActivity app = start(true).get();
        press(app, "loginBtn");
        assertTrue(printedSoon("登陆成功"));
        // The stub only posts onVivoAccountLogout(0) to the main looper, so settle comes before
        // the check.
        VivoUnionSDK.logout();
        settle();
        assertTrue(printedSoon("注销成功"));
        // The second indexOf searches from the logout line onward. With "登陆成功…注销成功" it gives -1
        // and the wait goes on; once a later "登陆成功" is printed it gives a positive index.
        assertTrue(until(() -> printed().indexOf("登陆成功", printed().indexOf("注销成功")) > 0, 5000));
    }
}
