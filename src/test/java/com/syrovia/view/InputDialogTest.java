/*
 * Checks InputDialog against one shared callback that records each confirmed value, and each
 * cancel as "cancel", in got. The first test reads the input type and hint that the dialog shows,
 * then confirms once with empty text and once with "12". The second test ends one dialog with its
 * negative button and another with cancel(), and expects exactly one report from each.
 */
package com.syrovia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;

import com.syrovia.common.DzToast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {
    final List<String> got = new ArrayList<>();

    // Refuses an empty value the way the app's callers do: a toast and false.
    final InputDialog.InputDialogCallback callback = new InputDialog.InputDialogCallback() {
        @Override
        public boolean onConfirm(InputDialog dialog) {
            String s = dialog.editText.getText().toString();
            // Returning false here is what keeps the dialog open after an empty confirm, as the
            // first test asserts.
            if (TextUtils.isEmpty(s)) {
                DzToast.showResourceText(StringResources.app_name);
                return false;
            }
            got.add(s);
            return true;
        }

        @Override
        public void onCancel(InputDialog dialog) {
            got.add("cancel");
        }
    };

    @Test
    public void typedValueGoesToTheCallbackAndAnEmptyOneIsRefused() {
        Activity activity = Robolectric.setupActivity(DzListViewActivity.class);
        // The assertions expect the number input type given in the params and a hint reading the
        // text of str_ok.
        InputDialog input = InputDialog.show(activity, StringResources.app_name, StringResources.str_ok,
                new InputDialog.InputDialogParams(StringResources.app_name, "", "name", InputType.TYPE_CLASS_NUMBER), callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.editText.getInputType());
        assertEquals(AppResources.getString(StringResources.str_ok), input.editText.getHint().toString());

        // The text is still empty, so onConfirm refuses it: the dialog stays and nothing is
        // recorded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(input.isShowing());
        assertTrue(got.isEmpty());

        input.editText.setText("12");
        // With "12" typed, onConfirm returns true, the dialog closes and the value is recorded
        // once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(input.isShowing());
        assertEquals("[12]", got.toString());
    }

    @Test
    public void cancelOrBackReportsOnceAndKeepsTheGivenText() {
        Activity activity = Robolectric.setupActivity(DzListViewActivity.class);
        // Null title and button arguments are accepted; "Label 1" from the params shows as the
        // field's starting text.
        InputDialog input = InputDialog.show(activity, null, null,
                new InputDialog.InputDialogParams(1, "Label 1", "name"), callback);
        assertEquals("Label 1", input.editText.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal reach the dialog before isShowing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(input.isShowing());

        InputDialog second = InputDialog.show(activity, null, null, new InputDialog.InputDialogParams(1, "x", "name"), callback);
        // cancel() takes the same route as back; together with the negative button it must give
        // exactly two "cancel" entries.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertEquals("[cancel, cancel]", got.toString());
    }
}
