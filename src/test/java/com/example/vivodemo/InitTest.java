/*
 * A single test covers the work done at app start. It checks the init success line, the private
 * isexit flag, that the account callback reached the channel stub, and that channel info was asked
 * for. It then waits for the analytics init and checks its key and channel.
 */
package com.example.vivodemo;

import static com.example.vivodemo.AppLauncher.printedSoon;
import static com.example.vivodemo.AppLauncher.start;
import static com.example.vivodemo.AppLauncher.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.reyun.tracking.sdk.Tracking;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void startInitialisesTheChannelAndAnalytics() throws Exception {
        // Cleared first so the wait below can only pass on a value set during this start.
        Tracking.initParameters = null;
        MainActivity app = start(true).get();
        assertTrue(printedSoon("初始化成功"));
        // Read by reflection under the name isexit, so renaming that field breaks this test.
        assertTrue((Boolean) ReflectionHelpers.getField(app, "isexit"));
        assertNotNull(VivoUnionSDK.accountCallback);
        assertTrue(VivoUnionSDK.channelInfoAsked);
        // ReYunUtil waits six seconds for a device id before it starts analytics.
        assertTrue(until(() -> Tracking.initParameters != null, 9000));
        assertEquals("YOUR_RY_APPKEY", Tracking.initParameters.appKey);
        // The channel stub answers getChannelInfo with an empty string, and this expects _default_
        // as the channel id for that answer.
        assertEquals("_default_", Tracking.initParameters.channelId);
    }
}
