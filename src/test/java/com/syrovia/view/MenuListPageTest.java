/*
 * Checks that a MenuListPage shows rows for four kinds of menu item and that tapping each one
 * changes it. Page adds the items once the page is created and keeps them in its own list, so the
 * test can find the row for an item by identity. Each step taps a row or one of its controls,
 * finds the row again after idling, and reads both the item's state and the row's text.
 */
package com.syrovia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syrovia.view.ios.IOSSegmentView;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.view.menu.NameValueItem;
import com.syrovia.view.menu.SegmentValueItem;
import com.syrovia.view.menu.StepperItem;
import com.syrovia.view.menu.SwitcherItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuListPageTest {
    static class Page extends MenuListPage {
        /**
         * Holds the same item objects given to setItems, so row() can match a row to its item by
         * reference.
         */
        final List<MenuItem> items = new ArrayList<>();
        final List<String> events = new ArrayList<>();

        Page() {
            super(null);
        }

        @Override
        public void onPostCreate(DzActivity act, Bundle savedInstanceState) {
            super.onPostCreate(act, savedInstanceState);
            items.add(new NameValueItem("Paper", "A4") {
                @Override
                public void onClick(View v) {
                    // A tap changes the value from "A4" to "A5"; the test reads the new text from
                    // a row looked up again.
                    setValue("A5");
                }
            });
            items.add(new SwitcherItem(null, "Sound", false, true) {
                @Override
                protected void onSwitched(View v, boolean on, IOSStyleView.OnChangeType type) {
                    // Logs each change; the test expects one entry, "switch true", after a single
                    // tap.
                    events.add("switch " + on);
                }
            });
            // Starts at 5; the test expects one increment to reach 6 and then disable the
            // increment button, so 6 is the top of the range.
            items.add(new StepperItem("Copies", 5, 1, 6));
            // The comma list gives one segment per entry, three here, as the assertion on the
            // child count shows.
            items.add(new SegmentValueItem(null, 0, "L,C,R"));
            setItems(items);
        }
    }

    private static View row(DzListView list, MenuItem item) {
        // Idles first so rows rebuilt after a change are laid out, then matches by item identity
        // through MenuItem.getData; fails with the item's name if no visible row holds it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MenuItem.getData(list.getChildAt(i)) == item) return list.getChildAt(i);
        }
        throw new AssertionError("no row for " + item.itemName);
    }

    @Test
    public void rowsShowTheirValuesAndATapChangesEach() {
        Page page = new Page();
        DzListViewActivity.start(RuntimeEnvironment.getApplication(), page);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DzListViewActivity activity = Robolectric.buildActivity(DzListViewActivity.class, started).setup().get();
        DzListView list = (DzListView) activity.findViewById(ViewIds.lv_listview);
        // The system bars take the title bar's colour.
        int titleBar = activity.getResources().getColor(ColorIds.background_titlebar);
        assertEquals(titleBar, activity.getWindow().getStatusBarColor());
        assertEquals(titleBar, activity.getWindow().getNavigationBarColor());

        NameValueItem name = (NameValueItem) page.items.get(1);
        View nameRow = row(list, name);
        assertEquals("A4", ((TextView) nameRow.findViewById(ViewIds.listitem_value)).getText().toString());
        // Finds the row again after the click because the shown value comes from the row as it is
        // laid out now.
        nameRow.performClick();
        assertEquals("A5", ((TextView) row(list, name).findViewById(ViewIds.listitem_value)).getText().toString());

        SwitcherItem switcher = (SwitcherItem) page.items.get(2);
        // Clicking the switch view turns the item on and runs onSwitched once.
        row(list, switcher).findViewById(ViewIds.listitem_switcher).performClick();
        assertTrue(switcher.isOn());
        assertEquals("[switch true]", page.events.toString());

        StepperItem stepper = (StepperItem) page.items.get(3);
        IOSSegmentView buttons = (IOSSegmentView) row(list, stepper).findViewById(ViewIds.listitem_stepper);
        // Segment 1 of the stepper's buttons is the increment.
        buttons.getSegmentView(1).performClick();
        assertEquals(6, stepper.getValue());
        assertEquals("6", ((TextView) row(list, stepper).findViewById(ViewIds.listitem_value)).getText().toString());
        // At the maximum the increment is disabled and a tap changes nothing.
        assertTrue(!buttons.getSegmentView(1).isEnabled());

        SegmentValueItem segment = (SegmentValueItem) page.items.get(4);
        IOSSegmentView segments = (IOSSegmentView) row(list, segment).findViewById(ViewIds.listitem_segment);
        assertEquals(3, segments.getChildCount());
        // Clicking the third child selects index 2.
        segments.getChildAt(2).performClick();
        assertEquals(2, segment.getSelectedIndex());
    }
}
