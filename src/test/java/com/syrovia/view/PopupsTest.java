/*
 * Checks popups shown over a DzListViewActivity. ConfirmListPopup is driven through checking a
 * row, the confirm button and back, with onSelect and onCancel logged in events. BusyPopupView is
 * checked for its delayed cancel button, and a loading dialog for its text. Between steps the main
 * looper is idled so the popup's posted show and hide steps run before isAdded is read.
 */
package com.syrovia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syrovia.view.menu.ItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    final List<String> events = new ArrayList<>();

    /**
     * Offers three sizes with index 0 passed in, and logs each select or cancel so the order of
     * calls can be asserted.
     */
    class Choice extends ConfirmListPopup {
        Choice(DzActivity parent) {
            super(parent, "Size", Arrays.asList("S", "M", "L"), 0);
        }

        @Override
        public void onSelect(int index) {
            events.add("select " + index);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void confirmListPopupOpensConfirmsAndBackCancels() {
        DzListViewActivity activity = Robolectric.setupActivity(DzListViewActivity.class);
        Choice choice = new Choice(activity);
        assertTrue(activity.showPopup(choice));
        idle(500);
        assertTrue(choice.isAdded());
        DzListView list = (DzListView) choice.mRoot.findViewById(ViewIds.lv_opt_container);
        // Finds "M" by its adapter index, then subtracts the first visible position to get the
        // child view to click.
        int m = ((ItemAdapter) list.getAdapter()).getItems().indexOf(choice.items.get(1));
        list.performItemClick(list.getChildAt(m - list.getFirstVisiblePosition()), m, m);
        assertEquals(choice.items.get(1), list.getCheckedItem());
        // Confirm reports the checked index 1 through onSelect and takes the popup away.
        choice.mRoot.findViewById(ViewIds.tv_confirm_ok).performClick();
        idle(500);
        assertFalse(choice.isAdded());

        Choice other = new Choice(activity);
        activity.showPopup(other);
        idle(500);
        // Back while a popup is showing goes to the popup: it closes and onCancel is logged, and
        // the activity stays open.
        activity.onBackPressed();
        idle(500);
        assertFalse(other.isAdded());
        assertEquals("[select 1, cancel]", events.toString());
        // With no popup left, back goes on to the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void busyPopupShowsItsAnimationAfterTheDelayAndItsCancelClosesIt() {
        DzListViewActivity activity = Robolectric.setupActivity(DzListViewActivity.class);
        BusyPopupView busy = new BusyPopupView(activity, null);
        activity.showPopup(busy);
        idle(500);
        View cancel = busy.mRoot.findViewById(ViewIds.iv_busy_cancel);
        // Before sShowBusyDelay has passed, the cancel button stays invisible and the busy state
        // is not shown.
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        assertFalse(busy.isBusyShown());
        // Idling for the delay itself makes the cancel button visible, and a click on it removes
        // the popup.
        idle(BusyPopupView.sShowBusyDelay);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        idle(500);
        assertFalse(busy.isAdded());

        // The loading dialog puts the given text into its tip view.
        Dialog loading = DialogUtils.createLoadingDialog(activity, "wait");
        loading.show();
        assertEquals("wait", ((TextView) loading.findViewById(ViewIds.dialog_tip_conent)).getText().toString());
        loading.dismiss();
    }
}
