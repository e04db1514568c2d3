/*
 * Checks that the third bottom tab of the main screen holds a list with exactly one row, that the
 * row shows the About caption, and that clicking it starts the About screen.
 */
package com.solnera.android.compass.activity.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.solnera.android.compass.R;
import com.solnera.android.compass.Singletons;
import com.solnera.android.compass.activity.AboutActivity;
import com.solnera.android.compass.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    @Test
    public void theOneRowOpensAbout() throws Exception {
        // Clears shared app state so that earlier tests cannot change what the main screen builds.
        Singletons.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.bottom_tab_layout)).getTabAt(2).select();
        // The line above selects tab index 2, so this lookup finds the list that page inflates.
        ListView list = activity.findViewById(R.id.more_page_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("关于林子手电筒", ((TextView) row.findViewById(R.id.item_title)).getText().toString());

        // Clicking position 0 with id 0 runs the list's item-click listener. Robolectric records
        // the start request instead of launching anything, and getNextStartedActivity reads that
        // request back.
        list.performItemClick(row, 0, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
