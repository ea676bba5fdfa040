/*
 * Tests the gift panel that appears once the user logs in, with the local SdkServer standing in
 * for the backend. Each test logs in through panelAfterLogin. The first reads the panel's list
 * against the server's gift file. The second points SdkServer.giftFile at an empty file. The third
 * stops the server and opens the float center. The two tests that change static server state put
 * it back in a finally block, so the tests after them start from the normal setup.
 */
package com.example.vivodemo;

import static com.example.vivodemo.AppLauncher.press;
import static com.example.vivodemo.AppLauncher.printedSoon;
import static com.example.vivodemo.AppLauncher.serverUp;
import static com.example.vivodemo.AppLauncher.settle;
import static com.example.vivodemo.AppLauncher.start;
import static com.example.vivodemo.AppLauncher.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library_mayi_2_1_3_qmzg.R;
import com.lanvadex.floatViewTg.TgFloat_gift2;
import com.lanvadex.msdk.ZSwanCore;
import com.tgsdkUi.view.com.TgFloatShowActionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest {

    /**
     * Shared login step: it presses the login button, waits for the success line, then takes the
     * newest dialog and insists it is a showing TgFloat_gift2.
     */
    private static Dialog panelAfterLogin() throws Exception {
        press(start(true).get(), "loginBtn");
        assertTrue(printedSoon("登陆成功"));
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof TgFloat_gift2 && panel.isShowing());
        return panel;
    }

    @Test
    public void loginOpensThePanelListingTheGifts() throws Exception {
        ListView list = panelAfterLogin().findViewById(R.id.MyListView);
        // The adapter is set only after the panel has shown, so the test waits for it instead of
        // reading it at once.
        assertTrue(until(() -> list.getAdapter() != null, 5000));
        ListAdapter gifts = list.getAdapter();
        // Two is the gift count of the server's default gift file; only the first row's name and
        // description are checked.
        assertEquals(2, gifts.getCount());
        View item = gifts.getView(0, null, list);
        assertEquals("新手礼包", ((TextView) item.findViewById(R.id.tg_gift_name)).getText().toString());
        assertEquals("金币x1000，体力药水x5", ((TextView) item.findViewById(R.id.tg_gift_desc)).getText().toString());
    }

    @Test
    public void noGiftsShowsTheTips() throws Exception {
        // Files.createTempFile makes a file of zero bytes, so the server has no gifts to hand out
        // from it.
        Path empty = Files.createTempFile("gifts", ".json");
        Path gifts = SdkServer.giftFile;
        // The swap must come before the login that opens the panel, and the finally restores the
        // original path even when the assertion fails.
        SdkServer.giftFile = empty;
        try {
            TextView tips = panelAfterLogin().findViewById(R.id.tv_tg_tips);
            assertTrue(until(() -> tips.getVisibility() == View.VISIBLE, 5000));
        } finally {
            SdkServer.giftFile = gifts;
        }
    }

    @Test
    public void serverDownSaysNetworkError() throws Exception {
        // The test logs in while the server is up and only then stops it, so just the float-center
        // request meets the dead server.
        panelAfterLogin();
        SdkServer.stop();
        try {
            ZSwanCore.getInstance().showFolatcent();
            assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof TgFloatShowActionDialog, 5000));
            settle();
            ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
            assertEquals("网络错误", ((TextView) content.getChildAt(0)).getText().toString());
        } finally {
            // Restarts the server for the tests that follow, whatever happened above.
            serverUp();
        }
    }
}
