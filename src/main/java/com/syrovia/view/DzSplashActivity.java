/*
 * Abstract splash screen that gates startup on a privacy agreement: a dialog is shown until
 * acceptance is stored in SharedPreferences, after which message 0 goes to a SplashCheckHandler. A
 * numeric pendingAction records what to do next; dispatchPendingAction hands codes 1 and 3 to the
 * subclass's onPermissionResult, shows a rationale dialog for 2, and then resets it. Returning
 * from request codes 0 and 1 reruns the agreement check, and code 0 first re-checks that GPS or
 * network location is enabled.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovia.common.DzString;
import com.syrovia.common.GpsHelper;
import com.syrovia.common.ResourceIds;

import java.util.Locale;

public abstract class DzSplashActivity extends DzActivity {

    /**
     * Both fields are filled from overridable methods during field initialization, before any
     * subclass constructor body runs, so overrides must not read subclass fields, which still hold
     * default values at that point.
     */
    protected final int splashDelay = getSplashDelay();
    protected final int shortDelay = getShortDelay();
    /**
     * Codes: 0 means none, 1 and 3 go to onPermissionResult, 2 shows the permission rationale, and
     * -1 is set after a dispatch or a back press.
     */
    protected int pendingAction = 0;
    protected boolean agreed = false;
    protected final String[] requiredPermissions;
    protected final String[] optionalPermissions;


    public DzSplashActivity(String[] requiredPermissions, String[] optionalPermissions) {
        super();
        this.requiredPermissions = requiredPermissions;
        this.optionalPermissions = optionalPermissions;
    }

    protected int getSplashDelay() {
        return 1500;
    }

    protected int getShortDelay() {
        return 800;
    }


    /**
     * 显示一个隐私协议对话框
     */
    private void showPrivacyDialog(Handler splashHandler) {
        // 先获取偏好设置，如果同意了就不在弹框
        SharedPreferences isfer = getSharedPreferences("DzSplashActivity", Context.MODE_PRIVATE);
        // The flag defaults to true, so the dialog appears on a first run and keeps appearing
        // until false is stored under this key; the agree listener receives these preferences.
        boolean iffer = isfer.getBoolean("isfer", true);
        if (iffer) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The dialog is shown before its window content is replaced, because AlertDialog
            // installs its own content when first shown and would otherwise overwrite the custom
            // layout.
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setContentView(LayoutIds.layout_dialog_yinsi);
                window.setGravity(Gravity.CENTER);
                TextView tv_content = window.findViewById(ViewIds.tv_content);
                TextView tv_cancel = window.findViewById(ViewIds.tv_cancel);
                TextView tv_agree = window.findViewById(ViewIds.tv_agree);

                String content = String.format(AppResources.getString(StringResources.dzview_splash_agreement_content), AppResources.getString(StringResources.app_name), AppResources.getString(StringResources.privacy_mail));
                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                spannableString.append(content);
                // 获取 Locale 对象
                Configuration configuration = getResources().getConfiguration();
                Locale locale = configuration.locale;

                // 获取语言标识符
                String languageCode = locale.getLanguage();
                // The link runs from the start marker up to the end marker's index: in English
                // from the start of the phrase to just before the text that follows it, otherwise
                // from 《 up to but not including 》. Both markers must occur in the formatted text
                // for the range to be valid.
                int bIndex = content.indexOf(DzString.equalsNullSafe("en", languageCode) ? "Privacy Policy and User Agreement" : "《");
                int eIndex = content.indexOf(DzString.equalsNullSafe("en", languageCode) ? " before using our products" : "》");
                // 设置点击事件
                spannableString.setSpan(new SplashLinkSpan(this), bIndex, eIndex, 0);
                tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                tv_content.setText(spannableString, TextView.BufferType.SPANNABLE);

                tv_cancel.setOnClickListener(new DismissFinishClickListener(this, dialog));
                tv_agree.setOnClickListener(new AgreeClickListener(this, isfer, dialog, splashHandler));
            }
        } else {
            // Already agreed, so the handler is signalled right away.
            splashHandler.sendEmptyMessage(0);
        }
    }


    @SuppressLint("HandlerLeak")
    protected void checkAgreement(boolean check) {
        // Kept so that onActivityResult can rerun the check with the same value.
        agreed = check;
        Handler splashHandler = new SplashCheckHandler(this);
        showPrivacyDialog(splashHandler);
    }

    protected void showPermissionRationale(int pendingAction) {
        DialogUtils.createCloseDialog(this, Integer.valueOf(StringResources.app_name), AppResources.formatString(ResourceIds.DzCommon_shouldShowRequestPermissionRationale, new Object[]{AppResources.getString(StringResources.DzCommon_readWriteExternalStorage)}), new FinishClickListener(this));
    }

    protected abstract void onPermissionResult(int pendingAction);

    protected void dispatchPendingAction() {
        switch (pendingAction) {
            case 1:
                onPermissionResult(pendingAction);
                break;
            case 2:
                // 没有读写权限了
                showPermissionRationale(pendingAction);
                break;
            case 3:
                onPermissionResult(pendingAction);
                break;
            default:
                break;
        }
        // Reset after every dispatch, whatever the code was.
        pendingAction = -1;
    }

    public void showPrivacyPolicy() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(LayoutIds.layout_dialog_web);
            window.setGravity(Gravity.CENTER);
            WebView webView = window.findViewById(ViewIds.webview);
            // 获取屏幕信息
            DisplayMetrics dm = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // 高度设为屏幕高度的 60%
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // For example, a 1920-pixel-tall screen gives a 1152-pixel web view; the cast requires
            // the web view's parent in this layout to be a LinearLayout.
            layoutParams.height = (int) (height * 0.6);
            webView.setLayoutParams(layoutParams);
            webView.setWebViewClient(new WebViewClient());
            String url = AppResources.getString(StringResources.privacy_url);
            webView.loadUrl(url);
            TextView textView = window.findViewById(ViewIds.tv_agree);
            textView.setOnClickListener(new DismissButtonListener(this, dialog));
        }
    }

    @Override
    public void onBackPressed() {
        // The pending action is cleared first, and the activity then finishes through a runnable
        // posted 10 ms later on the main handler.
        pendingAction = -1;
        Handler handler = MainHandler.getHandler();
        handler.postDelayed(new SplashFinishRunnable(this), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 0:
                // Returning from location settings: while neither GPS nor network location is on,
                // the dialog is shown again with code 0; once one is enabled, the agreement check
                // runs.
                if (!GpsHelper.isGpsOrNetworkEnabled(this)) {
                    GpsHelper.showGpsDisabledDialog(this, 0);
                } else {
                    checkAgreement(agreed);
                }
                break;
            case 1:
                checkAgreement(agreed);
                break;
            default:
                // Other codes carry a listener, such as the permission recheck after app settings.
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * 有待处理的动作时，延时投递处理
     */
    public void onSplashClick(View v) {
        // Any non-zero code, including -1, posts SplashInitRunnable 10 ms later.
        if (pendingAction != 0) {
            Handler handler = MainHandler.getHandler();
            handler.postDelayed(new SplashInitRunnable(this), 10);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 以 FLAG_ACTIVITY_BROUGHT_TO_FRONT 启动时直接结束当前 Activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(LayoutIds.activity_splash);
    }
}
