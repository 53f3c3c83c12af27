/*
 * Runs after KeyboardUtils.showKeyboardDelayed. It makes the view focusable and focuses it, moves
 * an EditText's cursor to the end, and asks InputMethodManager to show the keyboard for that view.
 */
package com.syrovia.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 显示键盘通知
 *
 */
final class ShowKeyboardRunnable implements Runnable {
    final View view;

    ShowKeyboardRunnable(View view) {
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        //尝试直接显示键盘。
        try {
            // The view is focused before showSoftInput, which acts on the focused view. Any error
            // is printed and swallowed.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.requestFocusFromTouch();

            if (view instanceof EditText) {
                EditText editText = (EditText) view;
                // The cursor is placed after the last character.
                editText.setSelection(editText.getText().length());
            }

            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.showSoftInput(view, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
