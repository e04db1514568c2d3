/*
 * Covers the agreement dialog on the launch screen. On first launch the dialog shows two clickable
 * titles that open web pages. Agreeing closes it, clears the stored flag and moves to the main
 * screen. Cancelling finishes without moving on, so the dialog returns on the next launch. When
 * the flag is already false before launch, the dialog is skipped entirely. setUp resets the shared
 * singletons, and assertWebPage is public so that other tests can reuse its Intent check.
 */
package com.solnera.android.tools.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.solnera.android.compass.R;
import com.solnera.android.compass.Singletons;
import com.solnera.android.compass.activity.MainActivity;
import com.solnera.android.tools.utils.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {
    @Before
    public void setUp() throws Exception {
        Singletons.reset();
    }

    @Test
    public void firstLaunchShowsAgreementAndAgreeOpensMainScreen() {
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
        // ShadowDialog keeps the last dialog shown in the process, which is why the cancel test
        // resets it before building a second activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.dialog_content);
        Spanned text = (Spanned) content.getText();
        // The test relies on links[0] covering the privacy policy title and links[1] covering the
        // user agreement title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());

        // Calling onClick directly runs the span's action without a touch event. Each span must
        // start the web page activity with its own address and with the toolbar hidden.
        links[0].onClick(content);
        assertWebPage(shadowOf(activity).getNextStartedActivity(), "https://docs.example/privacy-policy");
        links[1].onClick(content);
        assertWebPage(shadowOf(activity).getNextStartedActivity(), "https://docs.example/terms-of-use");

        // Agreeing closes the dialog, sets the stored flag to false so later launches skip the
        // dialog, starts the main screen and finishes this activity.
        dialog.findViewById(R.id.dialog_btn_sure).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(SharedPreferencesHelper.isAgreementPopEverShow(activity));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesAndTheDialogComesAgain() {
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
        // Cancelling finishes the activity, starts nothing and leaves the flag true.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(SharedPreferencesHelper.isAgreementPopEverShow(activity));

        // Without this reset, getLatestDialog would still return the first activity's dialog, and
        // the check below could pass even if no new dialog appeared.
        ShadowDialog.reset();
        Robolectric.buildActivity(StartingActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchGoesStraightToMainScreen() {
        // With the flag set to false before launch, no dialog is built, so getLatestDialog stays
        // null and the main screen starts straight away.
        SharedPreferencesHelper.setAgreementPopEverShow(false, RuntimeEnvironment.getApplication());
        StartingActivity activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Checks that the Intent targets WebViewActivity, carries the given "url" extra and has
     * "hideToolBar" set to true. Because the default passed is false, a missing extra fails the
     * check.
     */
    public static void assertWebPage(Intent intent, String url) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertTrue(intent.getBooleanExtra("hideToolBar", false));
    }
}
