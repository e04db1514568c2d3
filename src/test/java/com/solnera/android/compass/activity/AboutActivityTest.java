/*
 * Drives the about screen under Robolectric. It checks the version text, that each of the two
 * links starts the web page activity with its expected page, the analytics events in order, and
 * that the back view finishes the activity. The logs helper is shared with other tests.
 */
package com.solnera.android.compass.activity;

import android.widget.TextView;

import com.solnera.android.compass.R;
import com.solnera.android.compass.Singletons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solnera.android.tools.activity.StartingActivityTest.assertWebPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTheVersionOpensTheLinksAndSendsItsEvents() throws Exception {
        // Reset first, so the app's singletons and SDK flags belong to this test's application.
        Singletons.reset();
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity activity = controller.get();
        assertEquals("版本：1.0.0", ((TextView) activity.findViewById(R.id.id_about_version)).getText().toString());

        activity.findViewById(R.id.id_about_privacy).performClick();
        assertWebPage(shadowOf(activity).getNextStartedActivity(), "https://app-docs.example/privacy-policy");
        activity.findViewById(R.id.id_about_law).performClick();
        assertWebPage(shadowOf(activity).getNextStartedActivity(), "https://app-docs.example/terms-of-use");
        // A pause and resume repeats the screen's view event, which is why the expected list ends
        // with a second clickAboutApp.
        controller.pause().resume();
        assertEquals(Arrays.asList("onEvent More clickAboutApp", "onEvent More clickPrivacyPolicy",
                "onEvent More clickTermsOfUse", "onEvent More clickAboutApp"), logs("MobclickAgent"));

        activity.findViewById(R.id.activity_about_back_view).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * The messages logged under the tag, oldest first.
     */
    public static List<String> logs(String tag) {
        // ShadowLog keeps each tag's entries in logging order, so the list can be compared whole.
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }
}
