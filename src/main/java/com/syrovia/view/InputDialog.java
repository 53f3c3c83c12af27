/*
 * show builds the dialog around a DzEditText filled from the params. Once the dialog is showing,
 * it replaces the positive button's listener so that handleViewClick decides whether to close. A
 * close through dismiss reaches handleDismiss via the dismiss listener. handleDismiss marks the
 * dialog finished, hides the keyboard and calls onCancel unless confirmed was set first. The
 * confirmed and finished flags order these paths between the button, the dismiss listener and the
 * callback.
 */
package com.syrovia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

/**
 * 文本输入对话框：确认时交给回调检查，回调返回 false 时对话框保持打开。
 */
public class InputDialog {
    /**
     * 输入参数：key 标识输入项，text 为初始文本，name 为输入项名称，inputType 为 0 时使用普通文本。
     */
    public static class InputDialogParams {
        public final Object key;
        public final String text;
        public final String name;
        public final int inputType;

        public InputDialogParams(Object key, String text, String name) {
            this(key, text, name, 0);
        }

        public InputDialogParams(Object key, String text, String name, int inputType) {
            this.key = key;
            this.text = text;
            this.name = name;
            this.inputType = inputType;
        }
    }

    /**
     * 输入回调：onConfirm 返回 true 时关闭对话框；取消或关闭而未确认时调用 onCancel。
     */
    public static abstract class InputDialogCallback {
        public abstract boolean onConfirm(InputDialog dialog);

        public void onCancel(InputDialog dialog) {
        }
    }

    public final EditText editText;
    public final InputDialogParams params;
    protected final InputDialogCallback callback;
    protected AlertDialog dialog;
    protected boolean confirmed;
    protected boolean finished;

    /**
     * Creates only the input view; nothing is shown until showDialog, which show calls next.
     */
    protected InputDialog(Context context, InputDialogParams params, InputDialogCallback callback) {
        this.params = params;
        this.callback = callback;
        this.editText = new DzEditText(context);
    }

    public static InputDialog show(Context context, Object title, Object hint, InputDialogParams params, InputDialogCallback callback) {
        InputDialog ret = new InputDialog(context, params, callback);
        ret.showDialog(context, title, hint);
        return ret;
    }

    protected void showDialog(Context context, Object title, Object hint) {
        editText.setSingleLine(true);
        // With no params, or with an inputType of 0, the input falls back to plain text.
        editText.setInputType(params != null && params.inputType != 0 ? params.inputType : InputType.TYPE_CLASS_TEXT);
        // The hint may be text or a string id, and AppResources.getString(Object) resolves either
        // one.
        editText.setHint(AppResources.getString(hint));
        if (params != null && params.text != null) {
            editText.setText(params.text);
            // Places the cursor after the initial text: a 5-character text puts it at 5.
            editText.setSelection(editText.getText().length());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String textTitle = AppResources.getString(title);
        // A title that resolves to null, from a null argument or a missing string id, falls back
        // to the app name.
        builder.setTitle(textTitle != null ? textTitle : AppResources.getString(StringResources.app_name));
        builder.setView(editText);
        builder.setCancelable(true);
        builder.setNegativeButton(StringResources.str_cancel, new DialogClickListener(this));
        // The positive button gets its own click listener below, so a refused value keeps the dialog.
        builder.setPositiveButton(StringResources.str_ok, null);
        dialog = builder.create();
        // Touches outside the dialog are ignored, while Back still cancels because setCancelable
        // is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogDismissListener(this));
        DialogUtils.showDialog(dialog);
        // getButton works only once the dialog is shown, so this step follows showDialog.
        // Replacing the listener also removes AlertDialog's automatic dismiss for this button.
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ok.setOnClickListener(new ViewClickListener(this));
        editText.requestFocus();
        KeyboardUtils.showKeyboardDelayed(editText);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 确认按钮：回调接受输入后关闭对话框。
     */
    void handleViewClick() {
        // Once handleDismiss has run, further taps are ignored and onConfirm is not called again.
        if (finished) {
            return;
        }
        // With no callback, any input is accepted. confirmed is set before dismiss so that
        // handleDismiss skips onCancel.
        if (callback == null || callback.onConfirm(this)) {
            confirmed = true;
            dismiss();
        }
    }

    /**
     * 取消按钮或对话框关闭：只处理一次，未确认时通知回调取消。
     */
    void handleDismiss() {
        if (finished) {
            return;
        }
        // Set first so that a later dismiss or cancel returns early and onCancel fires at most
        // once.
        finished = true;
        KeyboardUtils.hideKeyboardView(editText);
        if (!confirmed && callback != null) {
            callback.onCancel(this);
        }
    }
}
