package com.example.vivodemo;

import static com.example.vivodemo.AppLauncher.press;
import static com.example.vivodemo.AppLauncher.printedSoon;
import static com.example.vivodemo.AppLauncher.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.sdk.Vivo;
import com.lanvadex.msdk.api.sdk.VivoSign;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static MainActivity loggedIn() throws Exception {
        MainActivity app = start(true).get();
        press(app, "loginBtn");
        assertTrue(printedSoon("登陆成功"));
        return app;
    }

    @Test
    public void paidOrderReportsSuccess() throws Exception {
        MainActivity app = loggedIn();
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
        assertTrue(order.getVivoSignature().matches("[0-9a-f]{32}"));
    }

    @Test
    public void serverRefusesAnOrderBeforeLogin() throws Exception {
        press(start(true).get(), "payBtn");
        assertTrue(printedSoon("支付失败"));
        assertNull(VivoUnionSDK.lastPayInfo);
    }

    @Test
    public void moneyInYuanIsSentInFen() throws Exception {
        Vivo vivo = new Vivo(RuntimeEnvironment.getApplication(), new InitBeanmayi("", new Properties()), null);
        HashMap<String, String> payInfo = new HashMap<String, String>();
        payInfo.put("money", "6");
        assertEquals("600", VivoSign.createPayInfo("open", vivo.getOrderBean(payInfo, "ZS1", "url")).get("orderAmount"));
        payInfo.put("money", "6.5");
        assertThrows(NumberFormatException.class, () -> vivo.getOrderBean(payInfo, "ZS1", "url"));
    }
}
