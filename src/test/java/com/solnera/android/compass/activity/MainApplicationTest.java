/*
 * Starts MainApplication twice by hand on the test's base context and reads the SDK start messages
 * from the log. No messages are expected before the agreement preference is set, and one analytics
 * init and one ad SDK init after it.
 */
package com.solnera.android.compass.activity;

import android.content.Context;

import com.solnera.android.compass.Singletons;
import com.solnera.android.tools.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        // Clears the messages from Robolectric's own start of the application, so only this test's
        // starts are counted.
        ShadowLog.clear();
    }

    @Test
    public void sdksStartOnlyOnceTheAgreementWasAccepted() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        start(base);
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").isEmpty());

        SharedPreferencesHelper.setAgreementPopEverShow(false, base);
        start(base);
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").get(0).msg.startsWith("init appKey=YOUR_UMENG_APP_KEY "));
        assertEquals(1, ShadowLog.getLogsForTag("TTAdSdk").size());
    }

    private static void start(Context base) {
        MainApplication application = new MainApplication();
        // Called directly in the order the framework uses: base context first, then onCreate.
        application.attachBaseContext(base);
        application.onCreate();
    }
}
