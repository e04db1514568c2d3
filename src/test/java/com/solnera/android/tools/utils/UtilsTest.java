/*
 * Checks the Utils helpers (direction names, a low-pass filter and font-size limiting) and the
 * getters and setters of SharedPreferencesHelper. The font test runs with a system font scale of
 * 1.5, so a TextView's sp sizes come out scaled by it.
 */
package com.solnera.android.tools.utils;

import android.app.Application;
import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void headingsNameTheNearestDirection() {
        // 0 degrees gives north and 90 gives east. 350 lies 10 degrees from north across the 0/360
        // wrap, so it still gives north.
        assertEquals("北", Utils.headingsToDirections(0));
        assertEquals("东", Utils.headingsToDirections(90));
        assertEquals("北", Utils.headingsToDirections(350));
    }

    @Test
    public void lowPassMovesATenthOfTheWay() {
        // The first array is the new input and the second the previous value: 10 + 0.1·(20 − 10) =
        // 11. The second component stays at 0.
        assertArrayEquals(new float[]{11, 0}, Utils.lowPass(new float[]{20, 0}, new float[]{10, 0}), 0.001f);
    }

    @Test
    @Config(fontScale = 1.5f)
    public void fontSizesStopAtATextScaleOf1point3() {
        // At scale 1.5 a size of 30 is cut back to 30 / 1.5 · 1.3 = 26. At 1.2 it stays at 30. At
        // 0.8 the scale is undone, 24 / 0.8 = 30, just as at a scale of 1.
        assertEquals(26, Utils.limitTextSize(30, 1.5f), 0.001);
        assertEquals(30, Utils.limitTextSize(30, 1.2f), 0.001);
        assertEquals(30, Utils.limitTextSize(24, 0.8f), 0.001);
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // getTextSize returns pixels that already include the configured 1.5 scale, so after
        // limitFontSize the size must equal that value divided by 1.5 and multiplied by 1.3.
        float scaled = view.getTextSize();
        Utils.limitFontSize(view);
        assertEquals(scaled / 1.5f * 1.3f, view.getTextSize(), 0.001);
    }

    @Test
    public void preferencesReadBackWhatWasSet() {
        Application app = RuntimeEnvironment.getApplication();
        // The agreement flag starts out true and reads back false once it is set to false.
        assertTrue(SharedPreferencesHelper.isAgreementPopEverShow(app));
        SharedPreferencesHelper.setAgreementPopEverShow(false, app);
        assertFalse(SharedPreferencesHelper.isAgreementPopEverShow(app));

        assertTrue(SharedPreferencesHelper.getIsCurrentVersionFirstRun(app));
        // Storing null makes the current run read as not first; storing the older version "0.9"
        // makes it read as first again.
        SharedPreferencesHelper.setIsCurrentVersionFirstRun(null, app);
        assertFalse(SharedPreferencesHelper.getIsCurrentVersionFirstRun(app));
        SharedPreferencesHelper.setIsCurrentVersionFirstRun("0.9", app);
        assertTrue(SharedPreferencesHelper.getIsCurrentVersionFirstRun(app));

        // Setting a list replaces the one stored before: after "a","b" and then "c", only "c" is
        // read back. Order is kept, as "d","e" shows.
        SharedPreferencesHelper.setGotoAllowList(new ArrayList<>(Arrays.asList("a", "b")), app);
        SharedPreferencesHelper.setGotoAllowList(new ArrayList<>(Arrays.asList("c")), app);
        assertEquals(Arrays.asList("c"), SharedPreferencesHelper.getGotoAllowList(app));
        SharedPreferencesHelper.setDownloadAllowList(new ArrayList<>(Arrays.asList("d", "e")), app);
        assertEquals(Arrays.asList("d", "e"), SharedPreferencesHelper.getDownloadAllowList(app));
    }
}
