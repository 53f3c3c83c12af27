/*
 * Gives every screen a shared base that passes a result callback from the launching code to the
 * launched screen, styles the title bar and system bars, keeps text at the default font scale, and
 * reports lifecycle events to the application object when it is a DzApplication. The launch
 * helpers store the callback in the static pendingCallback just before startActivity. The next
 * DzActivity to run onCreate moves it into its own callback field and clears the slot. finishOk
 * and finishCancel set the result code and notify that callback, and onDestroy reports a cancel if
 * no OK result was set. All title bar helpers find their views under the title_main view through
 * getTitleMainView.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.syrovia.common.DzApplication;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzToast;
import com.syrovia.common.ReflectUtils;

@SuppressLint({"HandlerLeak", "NewApi"})
public abstract class DzActivity extends CmActivity implements OnClickListener {

    /*--------------------------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------------------------*/
    /*                                当前 Activity 的回调，处理 Activity 的返回结果                     */
    /*--------------------------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------------------------*/

    public static class Callback {
        /**
         * 当前界面退出时的返回结果
         * 
         * @param act
         *            - 进行回调的 Activity
         * @param result
         *            - 当前界面返回的结果
         */
        public void onOk(Activity act, final Object result) {
        }

        /**
         * 当前界面退出时的返回取消
         * 
         * @param act
         *            - 进行回调的 Activity
         */
        public void onCancel(Activity act) {
        }

        /**
         * 后台耗时任务处理进度更新
         * 
         * @param act
         *            - 进行回调的 Activity
         * @param progress
         *            - 进度描述（可以是一个字符串，或者int 型的资源 Id）
         * @return 当前的后台耗时任务是否取消了
         */
        public boolean onProgress(Activity act, final Object progress) {
            // The default answer is false, meaning the background task was not cancelled;
            // ChainedCallback ORs this with its delegate's answer.
            return false;
        }

        /**
         * 界面 Create 之后的回调，可以在这里调用 {@link DzActivity#setTitleText(Object)} 等方法设置标题栏上的内容
         * 
         * @param act
         *            - 进行回调的 Activity
         * @param savedInstanceState
         *            - 界面的 Create 参数
         */
        public void onPostCreate(DzActivity act, final Bundle savedInstanceState) {
        }

        /**
         * 界面即将被销毁的回调
         * 
         * @param act
         *            - 进行回调的 Activity
         */
        public void onPrevDestroy(DzActivity act) {
        }

        /**
         * 界面显示之后回调
         * 
         * @param act
         *            - 进行回调的 Activity
         */
        public void onResume(DzActivity act) {
        }
    }

    // Wraps another Callback so a subclass can add behaviour and still reach the wrapped one. Each
    // hook first runs the inherited no-op and then forwards to the delegate when one is set.
    public static class ChainedCallback extends Callback {
        /**
         * May be null; every hook checks it before forwarding.
         */
        protected final Callback delegate;

        public ChainedCallback(Callback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onOk(Activity act, final Object result) {
            super.onOk(act, result);

            if (delegate != null) {
                delegate.onOk(act, result);
            }
        }

        @Override
        public void onCancel(Activity act) {
            super.onCancel(act);

            if (delegate != null) {
                delegate.onCancel(act);
            }
        }

        @Override
        public boolean onProgress(Activity act, final Object progress) {
            boolean ret = super.onProgress(act, progress);

            if (delegate != null) {
                // The non-short-circuit | makes sure the delegate is always called, and a cancel
                // from either side wins: false | true gives true.
                ret = delegate.onProgress(act, progress) | ret;
            }
            return ret;
        }

        @Override
        public void onPostCreate(DzActivity act, final Bundle savedInstanceState) {
            super.onPostCreate(act, savedInstanceState);

            if (delegate != null) {
                delegate.onPostCreate(act, savedInstanceState);
            }
        }

        @Override
        public void onPrevDestroy(DzActivity act) {
            super.onPrevDestroy(act);

            if (delegate != null) {
                delegate.onPrevDestroy(act);
            }
        }

        @Override
        public void onResume(DzActivity act) {
            super.onResume(act);

            if (delegate != null) {
                delegate.onResume(act);
            }
        }
    }

    // Filled from pendingCallback in onCreate and cleared in onDestroy, so it lives only as long
    // as this screen.
    public Callback callback;

    // 下次启动的 Activity 的回调处理
    protected static Callback pendingCallback = null;

    /**
     * 启动一个新的 Activity，并指定回调
     * 
     * @param theClass
     *            - 即将打开的 Activity 类名
     * @param currentActivity
     *            - 进行此次操作的 Activity
     * @param callback
     *            - 新 Activity 的回调处理
     */
    public static void launchWithCallback(Class<?> theClass, Context currentActivity, Callback callback) {
        Intent intent = new Intent();
        intent.setClass(currentActivity, theClass);
        // NEW_TASK lets currentActivity be any Context, such as the Application, since Android
        // requires this flag when an activity is started from outside an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithCallback(intent, currentActivity, callback);
    }

    /**
     * 当前所在界面通过 Activity.setResult(Activity.RESULT_CANCELED); 返回结果，一般在用户取消操作时调用
     */
    public void finishCancel() {
        // Sets the result only; the screen stays open, and the callback hears onCancel at once.
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onCancel()", getClass().getSimpleName());
        }

        // The result code is read through getResultCode, and setResult is only called when it is
        // not already RESULT_CANCELED.
        if (getResultCode() != Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
        }

        // This also runs from onDestroy whenever the result is still cancelled, so a callback may
        // get onCancel from both paths.
        if (callback != null) {
            callback.onCancel(this);
        }
    }

    /**
     * 当前所在界面通过 Activity.setResult(Activity.RESULT_OK); 返回结果，一般在用户操作正常执行时调用
     * 
     * @param result
     *            - 需要返回的数据
     */
    public void finishOk(final Object result) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onOk(..)", getClass().getSimpleName());
        }

        // A canceled result is only raised to RESULT_OK. A code set earlier, for example
        // RESULT_FIRST_USER, is kept, and the callback still receives the result object.
        if (getResultCode() == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_OK);
        }

        if (callback != null) {
            callback.onOk(this, result);
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------------------------*/
    /*                                       当前 Activity 的样式设置                              */
    /*--------------------------------------------------------------------------------------------*/
    /*--------------------------------------------------------------------------------------------*/
    // 设备系统栏的处理工具
    protected TranslucentBarHelper systemBarHelper = null;

    /**
     * 获取选中时的颜色值，默认实现会到当前界面的资源中获取 ColorIds.iOS_selectedColor 颜色
     * 
     * @return 选中时的颜色值
     */
    protected int getSelectedColor() {
        // Used as the navigation bar color when the translucent navigation bar setting is Yes.
        return getResources().getColor(ColorIds.iOS_selectedColor);
    }

    /**
     * 获取标题栏的背景颜色，默认实现会在 title_main 所指向控件的背景取颜色，如果不是则返回 ColorIds.background_titlebar 颜色
     * 
     * @return 标题栏的背景颜色
     */
    protected int getTitleBarBackgroundColor() {
        // Only a plain ColorDrawable background gives a color. A gradient, image or missing title
        // bar falls back to the background_titlebar resource.
        View titleMainView = getTitleMainView(0);
        if (titleMainView != null) {
            Drawable titleBackground = titleMainView.getBackground();
            if (titleBackground instanceof ColorDrawable) {
                return ((ColorDrawable) titleBackground).getColor();
            }
        }

        return getResources().getColor(ColorIds.background_titlebar);
    }

    /**
     * 使用沉浸式系统状态栏，并把状态栏与标题栏同色。可以通过 dzview_translucent_statusbar 配置关闭。
     * 
     * @return 是否支持沉浸式系统状态栏，即 Android 4.4 以上系统，系统状态栏同标题栏同色
     */
    public boolean setTranslucentSystemBar() {
        // Translucent system bars need Android 4.4 (KITKAT); older systems return false without
        // touching the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
            try {
                // With the status bar setting turned off, the color is 0 instead of the title bar
                // color.
                int statusBarColor = DzConfig.getBooleanOrDefault(StringResources.dzview_translucent_statusbar, true) ? getTitleBarBackgroundColor() : 0;
                int navigationBarColor = 0;
                // The setting defaults to Triple. Yes uses the selected color, Triple copies the
                // status bar color, and any other state leaves the navigation bar color at 0.
                switch (DzConfig.getTripleState(StringResources.dzview_translucent_navigationbar, DzConfig.TripleState.Triple)) {
                    case Yes:
                        navigationBarColor = getSelectedColor();
                        break;
                    case Triple:
                        navigationBarColor = statusBarColor;
                        break;
                    default:
                        break;
                }
                // Always forced here, so the colors are applied again even when they look
                // unchanged to the helper.
                return setTranslucentSystemBar(statusBarColor, navigationBarColor, true);
            } catch (Throwable e) {
                LOG.error("", "%s.setTranslucentSystemBar() failed!", getClass().getSimpleName());
            }
        }

        return false;
    }

    /**
     * 设置沉浸式系统状态栏的颜色
     * 
     * @param statusBarColor
     *            - 沉浸式状态栏的颜色
     * @param navigationBarColor
     *            - 沉浸式导航栏的颜色
     * @param force
     *            - 是否强制设置
     * @return 是否支持沉浸式系统状态栏，即 Android 4.4 以上系统
     */
    public boolean setTranslucentSystemBar(int statusBarColor, int navigationBarColor, boolean force) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
            try {
                // Created once per activity instance, here or through the no-argument overload.
                // onCreate and onDestroy reset it, and onWindowFocusChanged only applies colors
                // again after it exists.
                if (systemBarHelper == null) {
                    systemBarHelper = new TranslucentBarHelper(this, true, true);
                }
                if (force) {
                    systemBarHelper.apply(this, statusBarColor, navigationBarColor, true);
                } else {
                    systemBarHelper.apply(this, statusBarColor, navigationBarColor);
                }
                return true;
            } catch (Throwable e) {
                LOG.error("", "%s.setTranslucentSystemBar() failed!", getClass().getSimpleName());
            }
        }

        return false;
    }

    // 缓存的资源，字体缩放已重置为默认值
    protected Resources cachedResources;

    @Override
    public Resources getResources() {
        // Returns the cached instance once it has been normalized, so the font check below runs
        // only on the first call or after onConfigurationChanged clears the cache.
        Resources ret = cachedResources;
        if (ret != null) {
            return ret;
        }

        // App-wide resources from AppResources are preferred; the activity's own resources are
        // used only when those are null.
        ret = AppResources.getResources();
        if (ret == null) {
            ret = super.getResources();
        }

        // Make sure that the font size not scaled by system
        if (Math.abs(ret.getConfiguration().fontScale - 1.0f) >= 0.001) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            ret.updateConfiguration(newConfig, ret.getDisplayMetrics());
        }

        // The normalized instance is cached and returned in the same step.
        return cachedResources = ret;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        super.onApplyThemeResource(theme, resid, first);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Attaching a fragment dismisses toasts this activity owns, the same as onPause does.
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onAttachFragment.v4()", getClass().getSimpleName());
        }

        // Cancel shown toasts
        DzToast.cancelIfOwner(this);

        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The window now exists, so the bar colors are applied here. This also creates
        // systemBarHelper, which turns on the re-apply in onWindowFocusChanged.
        setTranslucentSystemBar();
    }

    // Created lazily by showPopup; stays null until the first popup is shown.
    protected DzPopupViews popupViews;

    @Override
    public void onBackPressed() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onBackPressed()", getClass().getSimpleName());
        }

        // An open quick popup takes the back press first; only when none is popped does normal
        // back handling run.
        if (popupViews != null && popupViews.popTop()) {
            return;
        }

        // Both branches end in the platform back handling. The branch with no fragment back stack
        // goes through superBackPressed so a subclass can override just that case.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            superBackPressed();
        }
    }

    /**
     * onBackPressed 的默认处理
     */
    public void superBackPressed() {
        // Calls the platform handling directly, skipping the popup and back stack checks in
        // onBackPressed.
        super.onBackPressed();
    }

    @Override
    protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
        super.onChildTitleChanged(childActivity, title);
    }

    @Override
    public void onClick(View v) {
        if (LOG.isDebugEnabled()) {
            // A null view is logged with id 0.
            LOG.debug("", "%s.onClick(%d)", getClass().getSimpleName(), v != null ? v.getId() : 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Dropping the cache only for a non-default scale makes the next getResources call reset
        // the scale to 1 again.
        if (Math.abs(newConfig.fontScale - 1.0f) >= 0.001) {
            cachedResources = null; // Reset
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        super.onContextMenuClosed(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform onCreate runs first; the callback handoff and window setup follow.
        super.onCreate(savedInstanceState);

        // Reset so the bar colors are worked out again for this instance.
        systemBarHelper = null;
        // Takes over the callback stored by startActivityWithCallback or setPendingCallback.
        callback = pendingCallback;
        // Clearing the static slot makes sure only one newly created screen receives each pending
        // callback.
        pendingCallback = null;

        // The keyboard starts hidden, and the window is not resized or panned when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Lifecycle events go to the application only when it is a DzApplication; every other
        // lifecycle method here uses the same check.
        Application application = DzApplication.currentApplication;
        if (application instanceof DzApplication) {
            ((DzApplication) application).onActivityCreated(this, savedInstanceState);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onCreate()", getClass().getSimpleName());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public CharSequence onCreateDescription() {
        return super.onCreateDescription();
    }

    @Override
    public void onCreateNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onCreateNavigateUpTaskStack(builder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onDestroy()", getClass().getSimpleName());
        }

        // If no OK result was set, finishCancel runs so the callback hears onCancel before
        // onPrevDestroy.
        if (getResultCode() == Activity.RESULT_CANCELED) {
            finishCancel();
        }

        if (callback != null) {
            callback.onPrevDestroy(this);
        }

        // Drops the helper and callback references before the application is notified and the
        // platform teardown runs.
        systemBarHelper = null;
        callback = null;

        Application application = DzApplication.currentApplication;
        if (application instanceof DzApplication) {
            ((DzApplication) application).onActivityDestroyed(this);
        }

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUpFromChild(Activity child) {
        return super.onNavigateUpFromChild(child);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    protected void onPause() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onPause()", getClass().getSimpleName());
        }

        // Cancel shown toasts
        DzToast.cancelIfOwner(this);

        Application application = DzApplication.currentApplication;
        if (application instanceof DzApplication) {
            ((DzApplication) application).onActivityPaused(this);
        }

        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The title bar is styled after the content view exists. The callback then runs, so it can
        // change the title text that initTitleBar has already styled.
        initTitleBar(savedInstanceState);

        if (callback != null) {
            callback.onPostCreate(this, savedInstanceState);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    @Deprecated
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onPrepareNavigateUpTaskStack(TaskStackBuilder builder) {
        super.onPrepareNavigateUpTaskStack(builder);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public void onProvideAssistData(Bundle data) {
        super.onProvideAssistData(data);
    }

    @Override
    protected void onRestart() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onRestart()", getClass().getSimpleName());
        }
        super.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onRestoreInstanceState(..)", getClass().getSimpleName());
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onResume()", getClass().getSimpleName());
        }

        super.onResume();

        // The callback runs after the platform resume and before the application is notified.
        if (callback != null) {
            callback.onResume(this);
        }

        Application application = DzApplication.currentApplication;
        if (application instanceof DzApplication) {
            ((DzApplication) application).onActivityResumed(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onSaveInstanceState(..)", getClass().getSimpleName());
        }

        super.onSaveInstanceState(outState);

        Application application = DzApplication.currentApplication;
        if (application instanceof DzApplication) {
            ((DzApplication) application).onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    public boolean onSearchRequested() {
        return super.onSearchRequested();
    }

    @Override
    protected void onStart() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onStart()", getClass().getSimpleName());
        }

        super.onStart();

        // The same delayed task is scheduled on both start and stop, with the same argument of
        // 100.
        DzApplication.scheduleDelayedTask(100L);

        Application application = DzApplication.currentApplication;
        if (application instanceof DzApplication) {
            ((DzApplication) application).onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        if (LOG.isDebugEnabled()) {
            LOG.debug("", "%s.onStop()", getClass().getSimpleName());
        }

        DzApplication.scheduleDelayedTask(100L);

        Application application = DzApplication.currentApplication;
        if (application instanceof DzApplication) {
            ((DzApplication) application).onActivityStopped(this);
        }

        super.onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
    }

    // 0 表示未检测，1 表示 iOS 样式标题栏，2 表示非 iOS 样式
    protected int iosTitleState;

    // Runs from onPostCreate in three steps: apply the shared title bar layout, style and wire the
    // back area, then recolor the title text.
    protected void initTitleBar(Bundle savedInstanceState) {
        {
            // 统一设置支持样式
            View titleView = findViewById(ViewIds.title_main);
            if (titleView != null) {
                TitleBarLayoutHelper.applyTitleBarLayout(titleView, this);
            }
        }

        {
            // 处理标题栏的按钮
            View mainLeft = getTitleMainView(ViewIds.title_main_left);
            // Only a back area that is not already clickable gets tinted and gets the back
            // listener, so a layout that sets its own click handling keeps it.
            if (mainLeft != null && !mainLeft.isClickable()) {
                // A gray value above 128 counts as a light background. A white bar, gray 255,
                // switches the back icon and text to the foreground_on_light color.
                if (DzBitmap.colorToGray(getTitleBarBackgroundColor()) > 128) { // 界面亮色模式
                    ImageView imageView = (ImageView) mainLeft.findViewById(ViewIds.title_backicon);
                    TextView textView = (TextView) mainLeft.findViewById(ViewIds.title_backtext);
                    // ImageView.setImageTintList exists only from API 21. Older systems instead
                    // tint a wrapped copy of the back icon.
                    if (android.os.Build.VERSION.SDK_INT < 21) {
                    	Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(DrawableResources.icon_title_back));
                    	// mutate keeps the tint on this drawable and off the drawable state shared
                    	// with other users of the same resource.
                    	drawable.mutate();
						DrawableCompat.setTint(drawable, AppResources.getColor(ColorIds.foreground_on_light));
                        imageView.setImageDrawable(drawable);
                        imageView.requestLayout();
                    } else {
                    	imageView.setImageTintList(ColorStateList.valueOf(AppResources.getColor(ColorIds.foreground_on_light)));
                    }
					textView.setTextColor(AppResources.getColor(ColorIds.foreground_on_light));
                }

                mainLeft.setOnClickListener(new BackClickListener(this));
            }
        }

        {
            // 处理标题栏的标题
            TextView titleView = (TextView) getTitleMainView(ViewIds.title_mainname);
            if (titleView != null) {
                // Uses the same brightness test as the back area, so a light bar gets dark title
                // text.
                if (DzBitmap.colorToGray(getTitleBarBackgroundColor()) > 128) { // 界面亮色模式，改为黑色字体
                    titleView.setTextColor(AppResources.getColor(ColorIds.foreground_on_light));
                }
            }
        }
    }

    public boolean isIosTitleStyle() {
        // 0 means not checked yet, 1 means an iOS-style title bar is present, and 2 means it is
        // not. If the lookup throws, the state stays 0 and is checked again next time.
        if (iosTitleState == 0) {
            try {
                iosTitleState = ViewUtils.findViewById(this, ViewIds.title_main_ios) != null ? 1 : 2;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return iosTitleState == 1;
    }

    // Accepts a DzActivity or a ContextWrapper whose direct base context is one. Only one wrapper
    // layer is unwrapped, and any other context gives false.
    public static boolean isIosTitleStyle(Context activity) {
        if (activity == null) {
            return false;
        } else if (activity instanceof DzActivity) {
            return ((DzActivity) activity).isIosTitleStyle();
        } else if (activity instanceof ContextWrapper) {
            Context context = ((ContextWrapper) activity).getBaseContext();
            if (context instanceof DzActivity) {
                return ((DzActivity) context).isIosTitleStyle();
            }
        }

        return false;
    }

    /**
     * 标题栏左侧返回图标的点击响应处理，缺省实现调用 {@link #onBackPressed()}
     * 
     * @param view
     *            - 标题栏左侧返回图标指向的控件
     */
    public void onTitleLeftClick(View view) {
        // Goes through onBackPressed, so open popups and the fragment back stack are handled
        // first.
        onBackPressed();
    }

    /**
     * 标题栏右侧操作按钮的点击响应处理，缺省实现不做任何处理，需要子类进行覆盖实现。
     * 
     * @param view
     *            - 标题栏右侧操作按钮指向的控件
     */
    public void onTitleOptionClick(View view) {
    }

    /**
     * 标题栏第二个右侧操作按钮的点击响应处理，缺省实现不做任何处理，需要子类进行覆盖实现。
     * 
     * @param view
     *            - 标题栏第二个右侧操作按钮指向的控件
     */
    public void onTitleOption2Click(View view) {
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Colors are applied again only after the first apply has created the helper, because the
        // system can reset the bars when focus returns.
        if (hasFocus && systemBarHelper != null) {
            setTranslucentSystemBar();
        }
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        return super.onWindowStartingActionMode(callback);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sends platform title changes through setTitleText so the title bar text view is updated
        // as well.
        setTitleText(title);
    }

    /**
     * 设置界面的标题
     * 
     * @param name
     *            - 界面的标题，可以是字符串，也可以是字符串的资源 Id
     */
    public void setTitleText(Object name) {
        // null clears the title, an Integer is treated as a string resource id, and anything else
        // uses toString. The original object is then handed on to the title view.
        if (name == null) {
            super.setTitle(null);
        } else if (name instanceof Integer) {
            super.setTitle((Integer) name);
        } else {
            super.setTitle(name.toString());
        }

        TextView titleView = (TextView) getTitleMainView(ViewIds.title_mainname);

        ViewUtils.setTextContent(titleView, name);
    }

    /**
     * @see #setTitleText(Object)
     */
    public void setTitleValue(Object value) {
        setTitleText(value);
    }

    @Override
    @Deprecated
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);
    }

    @Override
    public void setTitle(int titleId) {
        // An int title resource id is boxed to an Integer, which setTitleText treats as a resource
        // id.
        setTitleText(titleId);
    }

    /**
     * 启动一个 Activity，并指定回调，只支持简单类型的返回数据
     * 
     * @param intent
     *            - 要启动的 Activity 说明
     * @param currentActivity
     *            - 进行此次操作的 Activity
     * @param callback
     *            - 新 Activity 的回调处理
     */
    public static void startActivityWithCallback(final Intent intent, final Context currentActivity, final Callback callback) {
        // The callback is stored before startActivity so that the next DzActivity to run onCreate
        // picks it up. There is one slot, so a second launch before that onCreate replaces the
        // first callback.
        setPendingCallback(callback);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        currentActivity.startActivity(intent);
    }

    /**
     * 设置主图标，主图标可以设置为自己的图标，可以是资源 Id，也可以是图像地址
     * 
     * @param icon
     *            - 主图标对象，可以为自己的图标，可以是资源 Id，也可以是图像地址
     */
    public void setMainIcon(Object icon) {
        setMainIconWithListener(icon, null);
    }

    /**
     * 设置主图标，主图标可以设置为自己的图标，可以是资源 Id，也可以是图像地址
     * 
     * @param icon
     *            - 主图标对象，可以为自己的图标，可以是资源 Id，也可以是图像地址
     * @param iconListener
     *            - 主图标的点击响应处理
     */
    public void setMainIconWithListener(Object icon, OnClickListener iconListener) {
        View v1 = getTitleMainView(ViewIds.title_mainicon);
        if (v1 != null) {
            // The icon view is shown only when the content could be set. Without an icon view, the
            // icon goes onto the back text as a compound drawable.
            v1.setVisibility(ViewUtils.setImageContent((ImageView)v1, icon) ? View.VISIBLE : View.GONE);
        } else {
            v1 = getTitleMainView(ViewIds.title_backtext);
            if (v1 != null) {
                v1.setVisibility(ViewUtils.setCompoundContent((TextView) v1, icon) ? View.VISIBLE : View.GONE);
            }
        }

        // The listener is attached only when the icon ended up visible. It goes on the whole left
        // area when that exists, otherwise on the view that shows the icon.
        if (iconListener != null && v1 != null && v1.getVisibility() == View.VISIBLE) {
            View v2 = getTitleMainView(ViewIds.title_main_left);
            if (v2 == null) {
                v2 = v1;
            }
            v2.setOnClickListener(iconListener);
        }
    }

    /**
     * 设置返回键的文字描述
     * 
     * @param backText
     *            - 返回按钮的文字描述，可以是字符串，也可以是资源 Id
     * @param showBackIcon
     *            - 是否显示返回图标
     */
    public void setBackText(Object backText, boolean showBackIcon) {
        TextView backTextView = (TextView) getTitleMainView(ViewIds.title_backtext);
        ImageView backIconView = (ImageView) getTitleMainView(ViewIds.title_backicon);

        if (backTextView != null) {
            // The back text view is hidden with GONE when no text could be set.
            backTextView.setVisibility(ViewUtils.setTextContent(backTextView, backText) ? View.VISIBLE : View.GONE);
        }

        // INVISIBLE hides the icon but keeps its space, so the back text does not move.
        if (!showBackIcon) {
            backIconView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置界面的右侧按钮
     * 
     * @param optionText
     *            - 右侧按钮的文字描述，可以是字符串，也可以是资源 Id
     */
    public void setOptionText(Object optionText) {
        setOptionTextWithListener(optionText, null);
    }

    /**
     * 设置界面的右侧按钮
     * 
     * @param optionText
     *            - 右侧按钮的文字描述，可以是字符串，也可以是资源 Id
     * @param optionListener
     *            - 右侧按钮的点击响应处理
     */
    public void setOptionTextWithListener(Object optionText, OnClickListener optionListener) {
        TextView optionTextView = (TextView) getTitleMainView(ViewIds.title_opttext);
        if (optionTextView != null) {
            // The option text view shows only when text could be set.
            optionTextView.setVisibility(ViewUtils.setTextContent(optionTextView, optionText) ? View.VISIBLE : View.GONE);
        }

        // The listener goes on the title_option container when it exists, otherwise on the text
        // view itself, and only while the text is visible.
        if (optionListener != null && optionTextView != null && optionTextView.getVisibility() == View.VISIBLE) {
            View v = getTitleMainView(ViewIds.title_option);
            if (v == null) {
                v = optionTextView;
            }
            v.setOnClickListener(optionListener);
        }
    }

    /**
     * 设置界面右侧的操作按钮图标或者文字，而且只能二选一。同时，如果 clickListener 不为空，直接设置右侧操作按钮的点击响应。
     * 
     * @param optionItem
     *            - 右侧按钮的文字描述或者图标，可以是字符串或者图像文件 Url，也可以是字符串的资源 Id或者图像资源 Id
     * @param optionListener
     *            - 右侧按钮的点击响应处理
     */
    public void setOptionIcon(Object optionItem, OnClickListener optionListener) {
        // An icon view is preferred. Without one, the item goes onto the option text view as a
        // compound drawable, so the icon and the text cannot both be used.
        View optionView = getTitleMainView(ViewIds.title_opticon);
        if (optionView != null) {
            optionView.setVisibility(ViewUtils.setImageContent((ImageView) optionView, optionItem) ? View.VISIBLE : View.GONE);
        } else {
            optionView = getTitleMainView(ViewIds.title_opttext);
            if (optionView != null) {
                optionView.setVisibility(ViewUtils.setCompoundContent((TextView) optionView, optionItem) ? View.VISIBLE : View.GONE);
            }
        }

        if (optionListener != null && optionView != null && optionView.getVisibility() == View.VISIBLE) {
            View v = getTitleMainView(ViewIds.title_option);
            if (v == null) {
                v = optionView;
            }
            v.setOnClickListener(optionListener);
        }
    }

    /**
     * 设置右侧按钮的状态
     * 
     * @param enabled
     *            - 右侧按钮的状态
     */
    public void setOptionEnabled(boolean enabled) {
        // Only the option text view is enabled or disabled; the title_option container and the
        // icon view are not touched.
        TextView optionTextView = (TextView) getTitleMainView(ViewIds.title_opttext);
        if (optionTextView != null) {
            optionTextView.setEnabled(enabled);
        }
    }

    /**
     * 注册回调时，设置待启动 Activity 的回调信息
     * 
     * @param cb
     *            - 待启动 Activity 的回调信息
     */
    protected static void setPendingCallback(Callback cb) {
        // Read and cleared by the next DzActivity.onCreate.
        pendingCallback = cb;
    }

    /**
     * 获取当前结果对应的 Code
     * 
     * @return 当前结果对应的 Code
     */
    public int getResultCode() {
        // Reads the value last given to setResult from the field mResultCode. The trailing 0
        // equals Activity.RESULT_CANCELED, the code an activity starts with.
        return ReflectUtils.getIntField(DzActivity.class, this, "mResultCode", 0);
    }

    /**
     * 获取标题栏中指定的子控件。如果标题栏本身未设置，则直接返回空。
     * 
     * @param id
     *            - 当前标题栏中的控件 Id，为 0 时返回标题栏本身
     * @return 控件 Id 对应的子控件，如果不存在则返回空。
     */
    public View getTitleMainView(int id) {
        // Each call searches again from the activity for the title bar. Without a title bar, every
        // child lookup returns null.
        View titleBar = ViewUtils.findViewById(this, ViewIds.title_main);
        if (titleBar == null) {
            return null;
        }

        // Id 0 means the title bar itself; getTitleBarBackgroundColor relies on this.
        if (id == 0) {
            return titleBar;
        } else {
            return ViewUtils.findViewById(titleBar, id);
        }
    }

    /**
     * 显示快速弹出界面
     * 
     * @param popup
     *            - 待显示的快速弹出界面
     * @return 为空时返回 false，否则返回快速弹出界面管理的处理结果
     */
    public boolean showPopup(DzPopupViews.Popup popup) {
        if (popup == null) {
            return false;
        }

        // Created on first use so that activities without popups do not allocate a manager.
        if (popupViews == null) {
            popupViews = new DzPopupViews(this);
        }

        return popupViews.push2(popup);
    }

    /**
     * 投递消息，优先交给快速弹出界面处理，否则投递到主线程的消息队列。
     * 
     * @param runnable
     *            - 待处理的消息
     * @return 是否由快速弹出界面处理
     */
    public boolean postRunnable(Runnable runnable) {
        // When the popup manager takes the runnable while closing its popups, it is not also
        // posted; otherwise it runs later on the main thread and the method returns false.
        if (popupViews != null && popupViews.popAll(runnable)) {
            return true;
        }

        MainHandler.post(runnable);

        return false;
    }
}
