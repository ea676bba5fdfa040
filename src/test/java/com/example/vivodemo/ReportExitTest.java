/*
 * Tests the role and server reports and the exit flow. Reports go both to the local SdkServer,
 * which keeps them per uid in SdkServer.reports, and to the channel stub, which keeps only the
 * last role in lastRoleInfo. Exit is reached through the logout button or the back key. The
 * channel stub's exitConfirmed decides whether exit goes ahead.
 */
package com.example.vivodemo;

import static com.example.vivodemo.AppLauncher.press;
import static com.example.vivodemo.AppLauncher.printed;
import static com.example.vivodemo.AppLauncher.printedSoon;
import static com.example.vivodemo.AppLauncher.start;
import static com.example.vivodemo.AppLauncher.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvadex.msdk.api.LoginInfomayi;
import com.reyun.tracking.sdk.Tracking;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ReportExitTest {

    @Test
    public void reportsReachTheServerAndTheChannel() throws Exception {
        MainActivity app = start(true).get();
        press(app, "loginserver");
        // Before login the report fails, and the message names the action.
        assertTrue(printedSoon("上报失败：loginServer"));
        press(app, "loginBtn");
        assertTrue(printedSoon("登陆成功"));
        press(app, "logincreate");
        assertNotNull(VivoUnionSDK.lastRoleInfo);
        // Role creation reaches the channel with role id "3".
        assertEquals("3", VivoUnionSDK.lastRoleInfo.roleId);
        // Cleared so the non-null check below proves a later report also reached the channel.
        VivoUnionSDK.lastRoleInfo = null;
        for (String button : new String[]{"loginserver", "loginRoleLevel", "loginServerBefore", "enterGameView"}) {
            press(app, button);
        }
        assertNotNull(VivoUnionSDK.lastRoleInfo);
        assertTrue(printedSoon("上报成功：enterGameView"));
        List<Map<String, String>> reports = SdkServer.reports.get(LoginInfomayi.zhognshangUid);
        String[] actions = {"createRoleInfo", "loginServer", "postRoleLevel", "loginServerBefore", "enterGameView"};
        for (int i = 0; i < actions.length; i++) {
            // Reads the last five entries: with n reports, index n-5+i, so for n=7 it reads 2 to
            // 6, in the order the buttons were pressed.
            Map<String, String> report = reports.get(reports.size() - actions.length + i);
            assertEquals(actions[i], report.get("action"));
            assertEquals("1", report.get("serverId"));
            // Only loginServerBefore carries no role name.
            assertEquals(actions[i].equals("loginServerBefore") ? null : "啦啦", report.get("rolename"));
        }
        // The register event must carry the stub's device id.
        assertTrue(Tracking.events.contains("register " + Tracking.getDeviceId()));
    }

    @Test
    public void logoutButtonAndBackKeyExitAndEndTheToken() throws Exception {
        MainActivity app = start(true).get();
        // One round with the button and one with the back key; each round logs in again because
        // exit clears the token.
        for (String key : new String[]{"logoutBtn", "back"}) {
            press(app, "loginBtn");
            assertTrue(until(() -> !LoginInfomayi.zhognshangToken.isEmpty(), 5000));
            String token = LoginInfomayi.zhognshangToken;
            String uid = LoginInfomayi.zhognshangUid;
            // With limit -1 the split keeps trailing empty strings, so the length is the match
            // count plus one: "x退出成功" gives ["x", ""], length 2. Counting before the press means
            // the wait passes only on a new exit line.
            int exits = printed().split("退出成功", -1).length;
            press(app, key);
            assertTrue(until(() -> printed().split("退出成功", -1).length > exits, 5000));
            assertEquals("", LoginInfomayi.zhognshangToken);
            // The server must drop the token and set the uid's online flag to "false".
            assertTrue(until(() -> !SdkServer.uidOfToken.containsKey(token) && "false".equals(SdkServer.onlineOf.get(uid)), 5000));
        }
    }

    @Test
    public void cancelledExitKeepsTheGameRunning() throws Exception {
        MainActivity app = start(true).get();
        press(app, "loginBtn");
        assertTrue(printedSoon("登陆成功"));
        // With this false the stub answers onExitCancel.
        VivoUnionSDK.exitConfirmed = false;
        press(app, "logoutBtn");
        // Checked right after the press, with no wait.
        assertFalse(printed().contains("退出"));
        assertFalse(LoginInfomayi.zhognshangToken.isEmpty());
    }
}
