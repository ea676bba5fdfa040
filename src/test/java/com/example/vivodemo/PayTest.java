/*
 * Tests payment through the payBtn button or a direct ZSwanCore.pay call. The server creates and
 * signs the order, and the channel stub's payV2 stores that order in lastPayInfo. The stub answers
 * unpaid unless the test sets paid. Each check reads lastPayInfo or the printed result.
 */
package com.example.vivodemo;

import static com.example.vivodemo.AppLauncher.press;
import static com.example.vivodemo.AppLauncher.printedSoon;
import static com.example.vivodemo.AppLauncher.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvadex.msdk.ZSwanCore;
import com.reyun.tracking.sdk.Tracking;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Shared setup: start the app and log in; the server must hold a session before it creates
     * orders.
     */
    private static MainActivity loggedIn() throws Exception {
        MainActivity app = start(true).get();
        press(app, "loginBtn");
        assertTrue(printedSoon("登陆成功"));
        return app;
    }

    @Test
    public void paidOrderReportsSuccess() throws Exception {
        MainActivity app = loggedIn();
        // Set before the press because payV2 reads paid at the moment it is called.
        VivoUnionSDK.paid = true;
        press(app, "payBtn");
        assertTrue(printedSoon("支付成功"));
    }

    @Test
    public void unpaidOrderReportsFailureWithTheServersSignedOrder() throws Exception {
        press(loggedIn(), "payBtn");
        assertTrue(printedSoon("支付失败"));
        VivoPayInfo order = VivoUnionSDK.lastPayInfo;
        assertTrue(order.get("cpOrderNumber").startsWith("ZS"));
        assertEquals("100", order.get("orderAmount"));
        // Thirty-two lowercase hex characters, the shape of an MD5 hex digest.
        assertTrue(order.getVivoSignature().matches("[0-9a-f]{32}"));
    }

    @Test
    public void serverRefusesAnOrderBeforeLogin() throws Exception {
        press(start(true).get(), "payBtn");
        assertTrue(printedSoon("支付失败"));
        // A null here shows payV2 was never reached, since the server refused before any order
        // went to the channel.
        assertNull(VivoUnionSDK.lastPayInfo);
    }

    @Test
    public void decimalMoneyIsOrderedAndSentInFen() throws Exception {
        MainActivity app = loggedIn();
        HashMap<String, String> payInfo = new HashMap<String, String>();
        payInfo.put("gameOrder", "G1");
        payInfo.put("money", "6.5");
        ZSwanCore.getInstance().pay(app, payInfo);
        assertTrue(printedSoon("支付失败"));
        // 6.5 yuan times 100 gives 650 fen, the unit the order carries to the channel.
        assertEquals("650", VivoUnionSDK.lastPayInfo.get("orderAmount"));
        // The analytics event carries the game's own order id and the amount in yuan: setOrder
        // formats the float 6.5 as "6.5" and puts the currency last.
        assertTrue(Tracking.events.contains("order G1 6.5 CNY"));
    }
}
