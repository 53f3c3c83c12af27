/*
 * Builds, shows and restyles AlertDialogs with fixed button sets (yes/no, close, ok/cancel,
 * three-button), plus progress, loading and share dialogs. Each create method gets its title and
 * message from createDialogBuilder, adds its buttons, creates the dialog and hands it to
 * showDialog. showDialog shows the dialog, makes a cancel click the visible negative button,
 * optionally starts a countdown that auto-clicks one button, and restyles the dialog when
 * DzActivity.isIosTitleStyle is true. Button lookups through getButton only find buttons once the
 * dialog has been shown, so the countdown, styling and setButtonText/setButtonVisible all work on
 * a shown dialog.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrovia.common.DzString;

@SuppressLint("DefaultLocale")
public abstract class DialogUtils {

	/** 不做任何操作的点击事件监听接口对象 */
	public static DialogInterface.OnClickListener noOpListener = new NoOpClickListener();

	/**
	 * Receives the share dialog's choice through ShareOptionListener: the first list item (index
	 * 0) calls onLabel and the second (index 1) calls onBitmap.
	 */
	public static interface ShareCallback {
		public abstract void onLabel();

		public abstract void onBitmap();
	}

	/**
	 * Runnable that reposts itself on the button's queue, showing the button's first text plus the
	 * seconds left, then clicking the button. For seconds = 3, the runs show 3, 2, 1 and 0 a
	 * second apart. After 0, secondsLeft is -1, the next run comes 100 ms later and performs the
	 * click.
	 */
	static class CountdownButtonTask implements Runnable {
		final Button button;
		int secondsLeft;
		CharSequence originalText;

		public CountdownButtonTask(Button button, int seconds) {
			this.button = button;
			secondsLeft = seconds;
		}

		@Override
		public void run() {
			if (secondsLeft < 0) {
				button.performClick();
			} else {
				// The text is captured only on the first run, so later runs format from the first
				// label and not from the already formatted one. Null text becomes "" before it is
				// formatted.
				if (originalText == null) {
					originalText = button.getText();
					if (originalText == null)
						originalText = "";
				}

				String text = DzString.formatResource(button.getContext(), StringResources.DzCommon_autoCommit_format, //
						originalText, secondsLeft);
				button.setText(text);
				secondsLeft--;
				button.postDelayed(this, secondsLeft < 0 ? 100 : 1000);
			}
		}
	}

	/**
	 * Does nothing when seconds <= 0, or when the button identified by which (a
	 * DialogInterface.BUTTON_* constant) is missing or not visible. showDialog(dlg) passes 0
	 * seconds, so it never starts a countdown.
	 */
	public static void setButtonCountdown(AlertDialog dlg, int which, int seconds) {
		if (seconds > 0) {
			Button button = dlg.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE)
				button.post(new CountdownButtonTask(button, seconds));
		}
	}

	public static AlertDialog showDialog(AlertDialog dlg) {
		return showDialog(dlg, 0, 0);
	}

	/**
	 * 显示对话框
	 */
	public static AlertDialog showDialog(AlertDialog dlg, int autoCommitButton, int countdownSeconds) {
		// Show comes first because getButton, used by the countdown and the styling below, only
		// finds buttons on a shown dialog.
		dlg.show();
		// Replaces any cancel listener set earlier. From now on, a cancel by the back key or an
		// outside touch clicks the negative button if it is visible, so the negative listener
		// runs.
		dlg.setOnCancelListener(new NegativeButtonCancelListener());
		setButtonCountdown(dlg, autoCommitButton, countdownSeconds);
		styleDialogButtons(dlg);
		return dlg;
	}

	/**
	 * 根据平台风格调整所有按钮
	 */
	public static void styleDialogButtons(AlertDialog dlg) {
		// Without the iOS title style, the dialog keeps the theme's default look.
		if (!DzActivity.isIosTitleStyle(dlg.getContext()))
			return;

		Resources res = dlg.getContext().getResources();
		// The title and message views are looked up by the framework ids "alertTitle" and
		// "message". When a layout lacks them, the null checks skip centering.
		TextView title = (TextView)dlg.findViewById(res.getIdentifier("alertTitle", "id", "android"));
		if (title != null) {
			title.setGravity(Gravity.CENTER);
		}

		TextView message = (TextView)dlg.findViewById(res.getIdentifier("message", "id", "android"));
		if (message != null) {
			message.setGravity(Gravity.CENTER);
		}

		// Only visible buttons are recolored. A button shown later is colored when
		// setButtonVisible calls this method again.
		Button neg = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (neg != null && neg.getVisibility() == View.VISIBLE) {
			neg.setTextColor(res.getColor(ColorIds.iOS_negativeButtonColor));
		}

		Button neu = dlg.getButton(DialogInterface.BUTTON_NEUTRAL);
		if (neu != null && neu.getVisibility() == View.VISIBLE) {
			neu.setTextColor(res.getColor(ColorIds.iOS_neutralButtonColor));
		}

		Button pos = dlg.getButton(DialogInterface.BUTTON_POSITIVE);
		if (pos != null && pos.getVisibility() == View.VISIBLE) {
			pos.setTextColor(res.getColor(ColorIds.iOS_positiveButtonColor));
		}
	}

	/**
	 * 创建 是 or 否 对话框
	 */
	public static AlertDialog createYesNoDialog(Context context, Object title, Object message, //
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		// The positive button is named as the countdown target, but 0 seconds means no countdown
		// starts.
		return createYesNoDialog(context, title, message, AlertDialog.BUTTON_POSITIVE, 0, yesListener, noListener);
	}

	/**
	 * 创建 是 or 否 对话框
	 */
	public static AlertDialog createYesNoDialog(Context context, Object title, Object message, //
			int autoCommitButton, int countdownSeconds, //
			DialogInterface.OnClickListener yesListener, DialogInterface.OnClickListener noListener) {
		AlertDialog.Builder builder = createDialogBuilder(context, title, message);
		builder.setCancelable(true);
		// "No" is the negative button, so cancelling the dialog also calls noListener.
		builder.setNegativeButton(StringResources.str_no, noListener);
		builder.setPositiveButton(StringResources.str_yes, yesListener);
		AlertDialog dlg = builder.create();
		// A touch outside cancels the dialog only while a countdown is used. That cancel then
		// clicks the negative button.
		dlg.setCanceledOnTouchOutside(countdownSeconds > 0 ? true : false);
		showDialog(dlg, autoCommitButton, countdownSeconds);
		return dlg;
	}

	/**
	 * 创建 关闭 对话框
	 */
	public static AlertDialog createCloseDialog(Context context, Object title, Object message, //
			DialogInterface.OnClickListener closeListener) {
		return createCloseDialog(context, title, message, 0, closeListener);
	}

	/**
	 * 创建 关闭 对话框
	 */
	public static AlertDialog createCloseDialog(Context context, Object title, Object message, //
			int countdownSeconds, DialogInterface.OnClickListener closeListener) {
		// The only button is the negative one, so the countdown, the back key and (with a
		// countdown) an outside touch all end in closeListener.
		AlertDialog.Builder builder = createDialogBuilder(context, title, message);
		builder.setCancelable(true);
		builder.setNegativeButton(StringResources.str_close, closeListener);
		AlertDialog dlg = builder.create();
		dlg.setCanceledOnTouchOutside(countdownSeconds > 0 ? true : false);
		showDialog(dlg, AlertDialog.BUTTON_NEGATIVE, countdownSeconds);
		return dlg;
	}

	/**
	 * 创建 确定 or 取消 对话框
	 */
	public static AlertDialog createOkCancelDialog(Context context, Object title, Object message, //
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		return createOkCancelDialog(context, title, message, AlertDialog.BUTTON_POSITIVE, 0, okListener,
				cancelListener);
	}

	/**
	 * 创建 确定 or 取消 对话框
	 */
	public static AlertDialog createOkCancelDialog(Context context, Object title, Object message, //
			int autoCommitButton, int countdownSeconds, //
			DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
		// Same layout as yes/no: cancelling clicks "cancel" and so calls cancelListener.
		AlertDialog.Builder builder = createDialogBuilder(context, title, message);
		builder.setCancelable(true);
		builder.setNegativeButton(StringResources.str_cancel, cancelListener);
		builder.setPositiveButton(StringResources.str_ok, okListener);
		AlertDialog dlg = builder.create();
		dlg.setCanceledOnTouchOutside(countdownSeconds > 0 ? true : false);
		showDialog(dlg, autoCommitButton, countdownSeconds);
		return dlg;
	}

	/*
	 * 创建三按钮的提示框
	 */
	public static AlertDialog createThreeButtonDialog(Context context, Object title, Object message, //
			DialogInterface.OnClickListener yesListener, //
			DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener cancelListener) {
		return createThreeButtonDialog(context, title, message, //
				AlertDialog.BUTTON_POSITIVE, 0, //
				yesListener, noListener, cancelListener);
	}

	/*
	 * 创建三按钮的提示框
	 */
	public static AlertDialog createThreeButtonDialog(Context context, Object title, Object message, //
			int autoCommitButton, int countdownSeconds, //
			DialogInterface.OnClickListener yesListener, //
			DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = createDialogBuilder(context, title, message);
		builder.setCancelable(true);
		// Cancel is the negative button and "no" is neutral here, so the back key calls
		// cancelListener and not noListener.
		builder.setNegativeButton(StringResources.str_cancel, cancelListener);
		builder.setNeutralButton(StringResources.str_no, noListener);
		builder.setPositiveButton(StringResources.str_yes, yesListener);
		AlertDialog dlg = builder.create();
		dlg.setCanceledOnTouchOutside(countdownSeconds > 0 ? true : false);
		showDialog(dlg, autoCommitButton, countdownSeconds);
		return dlg;
	}

	/**
	 * 创建自定义 progressbar 对话框
	 */
	public static ProgressDialogHolder createProgressDialog(Context context, Object title, Object message, //
			Object negativeLabel, DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = createDialogBuilder(context, title, message);
		builder.setCancelable(true);
		// Unlike the other builders, the button label goes through AppResources.getString, so
		// negativeLabel may be whatever that accepts.
		builder.setNegativeButton(AppResources.getString(negativeLabel), cancelListener);

		LayoutInflater inflater = LayoutInflater.from(context);
		View content = inflater.inflate(LayoutIds.layout_progressbar, null);
		ProgressBar progressBar = (ProgressBar) content.findViewById(ViewIds.dzview_progressbar);
		TextView hintView = (TextView) content.findViewById(ViewIds.dzview_progresshint);
		builder.setView(content);

		AlertDialog dlg = builder.create();
		// An outside touch is ignored, but the back key still cancels and so clicks the negative
		// button.
		dlg.setCanceledOnTouchOutside(false);

		showDialog(dlg);
		if ( null == dlg ) {
			return null;
		}
		ProgressDialogHolder holder = new ProgressDialogHolder(dlg, progressBar, hintView);
		// Starts the hint at "0%" and the bar at 0.
		holder.setProgress(0);

		return holder;
	}

	/**
	 * Keeps the shown dialog and its progress views so callers can update progress later. The
	 * views are null if the layout lacks their ids, and setProgress checks for that.
	 */
	public static class ProgressDialogHolder {
		public final AlertDialog dialog;
		public final ProgressBar progressBar;
		public final TextView hintView;
		
		public ProgressDialogHolder(AlertDialog dlg, ProgressBar p, TextView h) {
			dialog = dlg;
			progressBar = p;
			hintView = h;
		}
		
		/**
		 * The value is used as given, with no clamping: 42 gives the hint "42%" and bar progress
		 * 42 out of the bar's max.
		 */
		public void setProgress(int percent) {
			if (hintView != null)
				hintView.setText(percent + "%");
			
			if ( progressBar != null ) {
				progressBar.setProgress(percent);
			}
		}
	}

	/**
	 * Builds a full-size, non-cancelable loading dialog with a running animation and a message,
	 * but does not show it. The caller must call show() and dismiss().
	 */
	public static Dialog createLoadingDialog(Context context, Object msg) {

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(LayoutIds.layout_dialog_loading, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(ViewIds.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(ViewIds.dialog_rotate_img);
		TextView tipTextView = (TextView) v.findViewById(ViewIds.dialog_tip_conent);// 提示文字
		// 加载动画
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context,AnimationResources.dialog_loading_anim);
		// 使用ImageView显示动画
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText(AppResources.getString(msg));// 设置加载信息

		Dialog loadingDialog = new Dialog(context, StyleIds.loading_dialog);// 创建自定义样式dialog
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	
	/**
	 * Shows a two-item list right away through builder.show(), without showDialog. It gets no
	 * cancel-to-negative mapping, no countdown and no iOS styling.
	 */
	public static void showShareDialog(final Context context, final ShareCallback callback) {
		String[] shareInfos = new String[] {
			context.getResources().getString(StringResources.dzview_share_dialog_label),
			context.getResources().getString(StringResources.dzview_share_dialog_bitmap), }; //
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(StringResources.dzview_share_dialog_title));
		builder.setItems(shareInfos, new ShareOptionListener(callback));
		builder.show();
	}

	/**
	 * 设置对话框指定按钮的显示内容，(button.setText/setCompoundDrawable)
	 */
	public static void setButtonText(AlertDialog dlg, int which, Object label) {
		setButtonText(dlg, which, label, null, null);
	}

	/**
	 * 设置按钮显示内容，设置按钮点击事件处理对象
	 */
	public static void setButtonText(AlertDialog dlg, int which, Object label, DialogInterface.OnClickListener listener) {
		setButtonText(dlg, which, label, null, listener);
	}

	/**
	 * 设置按钮显示内容，设置按钮点击事件处理对象
	 */
	public static void setButtonText(AlertDialog dlg, int which, Object label, Object compoundRes, DialogInterface.OnClickListener listener) {
		// Returns silently when the dialog has no such button, for example before it has been
		// shown.
		Button btn = dlg.getButton(which);
		if (btn == null)
			return;

		// The listener is registered through setButton with empty text. The label is then set
		// directly on the button below.
		if (listener != null)
			dlg.setButton(which, "", listener);

		// With neither a label nor a drawable, the button is hidden and its text cleared.
		// setTextContent stores the null placeholder tag for it.
		if (label == null && compoundRes == null) {
			setButtonVisible(dlg, which, false);
			ViewUtils.setTextContent(btn, null);
		} else {
			// Content is set before the button is made visible, so the restyling inside
			// setButtonVisible colors the final button.
			ViewUtils.setTextAndCompoundContent(btn, label, compoundRes);
			setButtonVisible(dlg, which, true);
		}
	}

	/**
	 * 设置对话框指定按钮是否可见
	 */
	public static void setButtonVisible(AlertDialog dlg, int which, boolean visible) {
		// Hiding uses GONE, so the button takes no space. Showing runs styleDialogButtons again,
		// because that method skips hidden buttons.
		Button btn = dlg.getButton(which);
		if (btn == null)
			return;

		if (visible) {
			btn.setVisibility(View.VISIBLE);
			styleDialogButtons(dlg);
		} else {
			btn.setVisibility(View.GONE);
		}
		btn.requestLayout();
	}

	public static AlertDialog.Builder createDialogBuilder(Context context, Object title, Object message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A title that resolves to null falls back to the app_name resource. A null message
		// argument becomes an empty message.
		String textTitle = AppResources.getString(title);
		if (textTitle == null)
			builder.setTitle(StringResources.app_name);
		else
			builder.setTitle(textTitle);

		String textMessage = AppResources.getString(message);
		if (message == null)
			builder.setMessage("");
		else
			builder.setMessage(textMessage);
		return builder;
	}

	/**
	 * Clicks the button only when it exists and is visible, and returns whether a click happened.
	 * NegativeButtonCancelListener calls it on cancel.
	 */
	static boolean clickButton(AlertDialog dlg, int which) {
		Button btn = dlg.getButton(which);
		if (btn != null && btn.getVisibility() == View.VISIBLE) {
			btn.performClick();
			return true;
		}

		return false;
	}

}
