/*
 * Checks the choice screen that ChoiceActivity.open starts with a title, an optional subtitle,
 * three items and a preselected index. Each test opens the screen, builds the started activity by
 * hand and taps rows. Every result passed to the callback's onOk lands in results, so the
 * assertions can read which index came back and whether the screen finished.
 */
package com.syrovia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {
    final List<Object> results = new ArrayList<>();

    /**
     * The subtitle picks the mode the tests rely on: with null the first tap returns and closes;
     * with a text the tap only checks the row until the title-bar option is clicked.
     */
    private DzListViewActivity open(Object subtitle) {
        // Index 1 is preselected, which is why the first test finds "English" checked before any
        // tap.
        ChoiceActivity.ChoiceData data = new ChoiceActivity.ChoiceData("Language", subtitle, 1);
        data.setItems(Arrays.asList("Auto", "English", "Chinese"));
        ChoiceActivity.open(RuntimeEnvironment.getApplication(), data, new DzActivity.Callback() {
            @Override
            public void onOk(Activity act, Object result) {
                results.add(result);
            }
        });
        // Under Robolectric, open only records the intent, so the activity is built from it here;
        // idling the main looper then runs posted setup before any tap.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DzListViewActivity activity = Robolectric.buildActivity(DzListViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Finds the row's adapter position by its name and turns it into a child index by subtracting
     * the first visible position; the 100 ms idle lets delayed click handling reach the callback.
     */
    private static void tap(DzListView list, String name) {
        int position = 0;
        while (!name.equals(((ItemAdapter) list.getAdapter()).getItems().get(position).itemName)) position++;
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void aTapReturnsTheChosenIndexAndCloses() {
        DzListViewActivity activity = open(null);
        DzListView list = (DzListView) activity.findViewById(ViewIds.lv_listview);
        assertEquals("English", ((MenuItem) list.getCheckedItem()).itemName);
        tap(list, "Chinese");
        // "Chinese" is at index 2 of the items, so the callback got 2.
        assertEquals("[2]", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withAConfirmButtonATapOnlyChecksUntilConfirmed() {
        DzListViewActivity activity = open("OK");
        DzListView list = (DzListView) activity.findViewById(ViewIds.lv_listview);
        tap(list, "Auto");
        assertFalse(activity.isFinishing());
        // The title-bar option confirms the checked row, "Auto" at index 0, and only then does the
        // screen finish.
        activity.findViewById(ViewIds.title_option).performClick();
        assertEquals("[0]", results.toString());
        assertTrue(activity.isFinishing());
    }
}
