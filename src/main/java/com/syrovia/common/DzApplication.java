/*
 * Application subclass that holds process-wide static state and helpers: the current Application
 * (from the constructor, or by reflection on ActivityThread if asked for earlier), the chosen and
 * applied language, screen visibility tracking, storage and temp paths, small private-file
 * helpers, and debug-build detection. onCreate runs its steps in order: logging levels, WebView
 * warm-up, crash handler, recording the system default locale, applying the language, scheduling
 * the first visibility check, and registering the screen receivers. The single object `lock`,
 * which is also `handlerHub`, guards the registration flag, the delay counter and the temp-file
 * counter. setLanguage saves the preference, reapplies it, and restarts the process when the
 * effective language or the system default locale has changed.
 */
package com.syrovia.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.syrovia.view.AppResources;
import com.syrovia.view.CmActivity;
import com.syrovia.view.MainHandler;
import com.syrovia.view.WindowHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

import javax.security.auth.x500.X500Principal;

/**
 * 应用程序类
 * <p>
 * 保存应用程序的全局变量、消息处理程序等
 */
@SuppressLint("NewApi")
public class DzApplication extends Application implements CmActivity.PendingToken {

    public static final Logger LOG = Logger.get("DzApplication");

    /**
     * Handlers added through registerHandler are collected here; the same instance doubles as the
     * class-wide monitor below.
     */
    public static final MessageDispatcher handlerHub = new MessageDispatcher();
    /**
     * An alias of handlerHub, so synchronizing on either name uses the same monitor.
     */
    public static final Object lock = handlerHub;

    /**
     * Set by the constructor when the framework instantiates the app; getApplication fills it by
     * reflection if it is still null.
     */
    public static Application currentApplication = null;
    protected static volatile int instanceCount = 0;

    /**
     * Publishing the instance here, before onCreate, lets the static helpers work from
     * attachBaseContext onward.
     */
    public DzApplication() {
        currentApplication = this;
        LOG.debug("Application initialized.");
    }

    /**
     * accessible=true gives the app-specific external directory named by DzCommon_app_path (or
     * app_name if that is empty); accessible=false gives the private app_data directory. Any
     * Throwable on the external path, such as getExternalFilesDir returning null, falls back to
     * the internal files directory. The external branch runs the migration below on every call,
     * and the result always ends with a separator.
     */
    public static String getStoragePath(boolean accessible) {
        String ret;
        if (accessible) {
            try {
                String appPath = AppResources.getString(R.string.DzCommon_app_path);
                if (TextUtils.isEmpty(appPath)) {
                    appPath = AppResources.getString(R.string.app_name);
                }
                // Android/data/<package>/files/<appPath>/
                ret = FileUtils.ensureTrailingSeparator(getContext().getExternalFilesDir(appPath).getAbsolutePath());
                // Each of the up to three legacy names is resolved under ret and moved onto ret
                // only when that old directory exists and ret does not; empty names are skipped.
                String oldPath = AppResources.getString(R.string.DzCommon_old_path1);
                if (!TextUtils.isEmpty(oldPath)) {
                    oldPath = ret + oldPath;
                    if (DirectoryUtils.isExistingDirectory(oldPath) && !DirectoryUtils.isExistingDirectory(ret)) {
                        DirectoryUtils.moveDirectory(oldPath, ret);
                    }
                }
                oldPath = AppResources.getString(R.string.DzCommon_old_path2);
                if (!TextUtils.isEmpty(oldPath)) {
                    oldPath = ret + oldPath;
                    if (DirectoryUtils.isExistingDirectory(oldPath) && !DirectoryUtils.isExistingDirectory(ret)) {
                        DirectoryUtils.moveDirectory(oldPath, ret);
                    }
                }
                oldPath = AppResources.getString(R.string.DzCommon_old_path3);
                if (!TextUtils.isEmpty(oldPath)) {
                    oldPath = ret + oldPath;
                    if (DirectoryUtils.isExistingDirectory(oldPath) && !DirectoryUtils.isExistingDirectory(ret)) {
                        DirectoryUtils.moveDirectory(oldPath, ret);
                    }
                }
            }
            catch (Throwable t) {
                // /data/data/<package>/files/
                ret = getContext().getFilesDir().getAbsolutePath();
            }
        }
        else {
            // /data/data/<package>/app_data/
            ret = getContext().getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
        }
        return FileUtils.ensureTrailingSeparator(ret);
    }

    /**
     * With the flag set the result looks like "1.2.3(45)"; it is null when package info cannot be
     * read.
     */
    public static String getVersionName(boolean versionCode) {
        PackageInfo pkgInfo = getCurrentPackageInfo();
        if (pkgInfo == null) {
            return null;
        }
        else if (!versionCode) {
            return pkgInfo.versionName;
        }
        else {
            return pkgInfo.versionName + "(" + pkgInfo.versionCode + ")";
        }
    }

    /**
     * Reflection calls the static ActivityThread.currentApplication() and caches the result;
     * failures are logged and leave the return value null.
     */
    public static Application getApplication() {
        if (currentApplication == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentApplicationMethod = ReflectUtils.findMethod(activityThreadClass, "currentApplication", null);
                if (currentApplicationMethod == null) {
                    LOG.error("Get method android.app.ActivityThread.currentApplication failed!");
                }
                else {
                    currentApplication = (Application) currentApplicationMethod.invoke(null, (Object[]) null);
                }
            }
            catch (ClassNotFoundException e) {
                LOG.error("ClassNotFoundException: android.app.ActivityThread");
            }
            catch (Throwable t) {
                LOG.error("", "DzApplication.getApplication() failed for %s", t.toString());
            }
        }
        return currentApplication;
    }

    public static Context getContext() {
        return getApplication();
    }

    /**
     * AUTO carries a null locale, meaning follow the system; the other constants pair a concrete
     * locale with a short code and the charset name that getCharsetName returns.
     */
    public enum Language {
        AUTO(null, R.string.DzCommon_language_auto, null, null),
        SIMPLIFIED_CHINESE(Locale.SIMPLIFIED_CHINESE, R.string.DzCommon_language_SIMPLIFIED_CHINESE, "zh", "GBK"),
        TRADITIONAL_CHINESE(Locale.TRADITIONAL_CHINESE, R.string.DzCommon_language_TRADITIONAL_CHINESE, "tc", "BIG5"),
        ENGLISH(Locale.US, R.string.DzCommon_language_ENGLISH, "en", "ISO8859-1"),;

        public final Locale locale;
        public final int nameResId;
        public final String code;
        public final String charsetName;

        Language(Locale locale, int nameResId, String code, String charsetName) {
            this.locale = locale;
            this.nameResId = nameResId;
            this.code = code;
            this.charsetName = charsetName;
        }

        /**
         * Matches on language and country only, so zh_CN gives SIMPLIFIED_CHINESE, while plain
         * "zh" (empty country) or en_GB give null. AUTO never matches a non-null locale because
         * its own locale is null.
         */
        public static Language fromLocale(Locale locale) {
            if (locale != null) {
                for (Language lang : values()) {
                    if (isSameLocale(locale, lang.locale)) {
                        return lang;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns the effective language chosen by applyLanguage from configuration, which can differ
     * from the saved preference.
     */
    public static Language getLanguage() {
        return language;
    }

    /**
     * Hidden means the screen is off, Locked means it is on behind the keyguard, Visible means it
     * is on and unlocked.
     */
    public enum Visibility {
        Hidden,
        Visible,
        Locked,
    }

    /**
     * Preference key "dz_language"; defaults to AUTO when nothing is stored.
     */
    public static Language loadSavedLanguage() {
        Language savedLanguage = Preferences.getInstance().getEnum(Language.values(), "dz_language", Language.AUTO);
        return savedLanguage;
    }

    public static PackageInfo getCurrentPackageInfo() {
        return getPackageInfo2(getContext());
    }

    /**
     * Returns an empty string when the number is missing, the permission is absent, or any call
     * throws.
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumber() {
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String phoneNumber = tm.getLine1Number();
            return DzString.nullToEmpty(phoneNumber);
        }
        catch (Throwable t) {
            return "";
        }
    }

    /**
     * Queries PowerManager and KeyguardManager at call time, unlike getVisibility, which returns
     * the stored field.
     */
    public static Visibility getScreenVisibility() {
        PowerManager pm = (PowerManager) getApplication().getSystemService(Context.POWER_SERVICE);
        if (pm.isScreenOn()) {
            KeyguardManager km = (KeyguardManager) getApplication().getSystemService(Context.KEYGUARD_SERVICE);
            if (km.inKeyguardRestrictedInputMode()) {
                return Visibility.Locked;
            }
            else {
                return Visibility.Visible;
            }
        }
        else {
            return Visibility.Hidden;
        }
    }

    /**
     * Uses the hardware serial (Build.getSerial on Q and later, which throws without permission;
     * Build.SERIAL before that). If the serial is empty or "UNKNOWN", it builds "QDUMS" followed
     * by thirteen digits, each the length mod 10 of a Build field. A non-empty phone number is
     * then prefixed with "=" as separator, giving "<number>=<serial>".
     */
    public static String getDeviceId2() {
        String ret = "UNKNOWN";
        String serial = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                serial = Build.getSerial();
            }
            else {
                serial = Build.SERIAL;
            }
        }
        catch (Throwable e) {
        }
        if (TextUtils.isEmpty(serial) || "UNKNOWN".equalsIgnoreCase(serial)) {
            try {
                ret = "QDUMS" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + //
                        Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10 + //
                        Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + //
                        Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + //
                        Build.USER.length() % 10;
            }
            catch (Throwable e) {
            }
        }
        else {
            ret = serial;
        }

        if (TextUtils.isEmpty(getPhoneNumber())) {
            return ret;
        }
        else {
            return getPhoneNumber() + "=" + ret;
        }
    }

    /**
     * On N and later, the first locale in the user's list that maps to a Language wins. For
     * example, [fr_FR, zh_TW] gives TRADITIONAL_CHINESE. ENGLISH is the fallback in both branches,
     * so the result is never null.
     */
    public static Language getSystemLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = LocaleList.getDefault();
            for (int i = 0; i < localeList.size(); i++) {
                Language lang = Language.fromLocale(localeList.get(i));
                if (lang != null) {
                    return lang;
                }
            }
            return Language.ENGLISH;
        }
        else {
            Language lang = Language.fromLocale(Locale.getDefault());
            if (lang == null) {
                lang = Language.ENGLISH;
            }
            return lang;
        }
    }

    /**
     * Returns 0 when package info is unavailable.
     */
    public static int getTargetSdkVersion() {
        PackageInfo pi = getCurrentPackageInfo();
        if (pi == null) {
            return 0;
        }
        return pi.applicationInfo.targetSdkVersion;
    }

    /**
     * Returns the stored field, which starts as Visible.
     */
    public static Visibility getVisibility() {
        return visibility;
    }

    /**
     * Reads FLAG_DEBUGGABLE from the manifest; false before the instance exists or on any error.
     */
    public static boolean isDebuggable() {
        if (currentApplication == null) {
            return false;
        }
        try {
            boolean _DEBUG = (currentApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            return _DEBUG;
        }
        catch (Throwable t) {
        }
        return false;
    }

    /**
     * Compares the package of the top task's top activity with ours. An empty task list gives
     * false, while any exception gives true.
     */
    public static boolean isAppInForeground() {
        try {
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()) {
                return false;
            }
            ActivityManager.RunningTaskInfo top = tasks.get(0);
            return top.topActivity.getPackageName().equals(getContext().getPackageName());
        }
        catch (Throwable t) {
            return true;
        }
    }

    /**
     * Checks in order: manifest debuggable flag, the DzCommon_debuggable config flag, then the
     * signing certificate, which is the costliest check.
     */
    public static boolean isDebugMode() {
        if (currentApplication == null) {
            return false;
        }
        else if (isDebuggable()) {
            return true;
        }
        else if (isDebuggableFlag()) {
            return true;
        }
        else {
            return isDebugSigned();
        }
    }

    protected static final X500Principal DEBUG_CERT_PRINCIPAL = new X500Principal("CN=Android Debug,O=Android,C=US");

    /**
     * Parses each signing certificate as X.509; any one whose subject equals DEBUG_CERT_PRINCIPAL
     * makes the result true. Lookup or parsing errors give false.
     */
    public static boolean isDebugSigned() {
        if (currentApplication == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = currentApplication.getPackageManager().getPackageInfo(currentApplication.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for (int i = 0; i < signatures.length; i++) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signatures[i].toByteArray()));
                X500Principal certPrinci = cert.getSubjectX500Principal();
                if (certPrinci.equals(DEBUG_CERT_PRINCIPAL)) {
                    return true;
                }
            }
        }
        catch (Throwable t) {
            return false;
        }
        return false;
    }

    public static boolean isDebuggableFlag() {
        if (currentApplication == null) {
            return false;
        }
        return DzConfig.getBoolean(R.string.DzCommon_debuggable);
    }

    /**
     * The BLE feature constant exists from API 18, so older releases report false without asking.
     */
    public static boolean hasBluetoothLe() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        else {
            return getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        }
    }

    /**
     * Created only below API 14, where ActivityLifecycleCallbacks is unavailable;
     * registerScreenReceivers posts it instead of registering a listener.
     */
    protected static Runnable legacyRunnable = Build.VERSION.SDK_INT >= 14 ? null : new PeriodicTask();
    /**
     * scheduleDelayedTask does nothing while this is positive and sets it to 5 before posting.
     */
    protected static int delayCounter = 0;

    @Override
    protected void attachBaseContext(Context base) {
        LOG.debug("Application attachBaseContext()");
        super.attachBaseContext(base);
        // MultiDex must be installed after the base context is attached and before any class from
        // a secondary dex is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate so that log levels are in force for everything logged during
        // startup.
        Logger.applyLevels();

        super.onCreate();
        // Creating and destroying a WebView here means that any locale change from WebView's first
        // initialisation happens before applyLanguage sets the app locale.
        new WebView(this).destroy();
        LOG.debug("Application onCreate()");
        CrashHandler.install(null);
        Reflection.unseal(this);
        // Captured before applyLanguage; setLanguage compares the later default against it to
        // detect a system locale change.
        defaultLocale = Locale.getDefault();
        applyLanguage();
        scheduleDelayedTask(2000);
        registerScreenReceivers();
    }

    @Override
    public void onTerminate() {
        LOG.debug("Application onTerminate()");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LOG.debug("Application onLowMemory()");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LOG.debug("Application onConfigurationChanged()");
        // The process restarts only when following the system (AUTO) and the supported language
        // the system now gives differs from the one applied. An explicit language ignores system
        // locale changes.
        if (loadSavedLanguage() == Language.AUTO && appLocale != null && !appLocale.equals(getSystemLanguage().locale)) {
            // The system locale changed while following it automatically: close everything and exit.
            WindowHelper.finishAll();
            // Unlike restartApp, this does not relaunch; the process simply ends.
            killApp();
        }
        else {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * A saved AUTO, whose locale is null, falls back to the system language's locale, which is
     * never null. Resources are updated only when the locale differs from the current
     * configuration. The effective `language` is then read from the DzCommon_actual_language
     * setting after that update, defaulting to SIMPLIFIED_CHINESE.
     */
    protected static void applyLanguage() {
        appLocale = loadSavedLanguage().locale;
        if (appLocale == null) {
            appLocale = getSystemLanguage().locale;
        }

        Resources res = getApplication().getResources();
        Configuration conf = res.getConfiguration();
        if (appLocale != null && !appLocale.equals(conf.locale)) {
            conf.locale = appLocale;
            res.updateConfiguration(conf, res.getDisplayMetrics());
        }

        language = DzConfig.getEnumOrDefault(Language.values(), R.string.DzCommon_actual_language, Language.SIMPLIFIED_CHINESE);
        if (language == null || language == Language.AUTO) {
            // The default language must be an actual one.
            language = Language.SIMPLIFIED_CHINESE;
        }
    }

    /**
     * The flag is tested and set under the lock so that concurrent callers register only once; the
     * actual registration happens outside the lock. It returns without registering if no
     * Application can be found, so a later call can retry.
     */
    public static void registerScreenReceivers() {
        synchronized (lock) {
            if (receiverRegistered) {
                return;
            }
            else if (getApplication() == null) {
                return;
            }
            receiverRegistered = true;
        }

        IntentFilter filter = new IntentFilter(); // 创建IntentFilter对象
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        getApplication().registerReceiver(screenReceiver = new ScreenActionReceiver(), filter);

        if (Build.VERSION.SDK_INT >= 14) {
            // ActivityLifecycleCallbacks exist from API 14; the reference is kept so that
            // unregisterScreenReceivers can remove it.
            getApplication().registerActivityLifecycleCallbacks(lifecycleListener = new ActivityLifecycleListener());
        }
        else if (legacyRunnable != null) {
            MainHandler.getInstance().postDelayed(legacyRunnable, 20);
        }
    }

    /**
     * Undoes registerScreenReceivers; a later registerScreenReceivers or registerHandler registers
     * them again.
     */
    public static void unregisterScreenReceivers() {
        BroadcastReceiver receiver;
        Application.ActivityLifecycleCallbacks listener;
        // The references are taken and cleared under the lock, and unregistering happens outside
        // it, so a concurrent register sees a consistent flag.
        synchronized (lock) {
            if (!receiverRegistered) {
                return;
            }
            receiverRegistered = false;
            receiver = screenReceiver;
            listener = lifecycleListener;
            screenReceiver = null;
            lifecycleListener = null;
        }
        if (receiver != null) {
            getApplication().unregisterReceiver(receiver);
        }
        if (listener != null) {
            getApplication().unregisterActivityLifecycleCallbacks(listener);
        }
    }

    /**
     * Guarded by lock; true between a successful registerScreenReceivers and the next
     * unregisterScreenReceivers.
     */
    protected static boolean receiverRegistered = false;
    protected static BroadcastReceiver screenReceiver = null;
    protected static Application.ActivityLifecycleCallbacks lifecycleListener = null;
    protected static Visibility visibility = Visibility.Visible;
    protected static Activity topActivity = null;

    /**
     * CLEAR_TASK together with NEW_TASK starts the launcher activity in a fresh task. If there is
     * no launch intent, the resulting exception is only printed and the process is not killed.
     */
    public static void restartApp() {
        try {
            // Relaunch the app in a new task, then kill the current process.
            Context ctx = getContext();
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(intent);

            killApp();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * System default locale recorded in onCreate.
     */
    protected static Locale defaultLocale = null;
    /**
     * Locale applied to the app resources by applyLanguage.
     */
    protected static Locale appLocale = null;
    /**
     * Effective language; getCharsetName reads it. For example, ENGLISH gives "ISO8859-1".
     */
    protected static Language language = Language.SIMPLIFIED_CHINESE;

    public static String getCharsetName() {
        // A null or AUTO language falls back to "GBK".
        if (language == null || language == Language.AUTO) {
            return "GBK";
        }
        return language.charsetName;
    }

    /**
     * The file-name encoding of zip archives that give none.
     */
    public static String getZipPassword() {
        return getCharsetName();
    }

    /**
     * Creates the Temp directory on each call and ignores whether mkdirs succeeded.
     */
    public static String getTempPath(boolean accessible) {
        String path = getStoragePath(accessible) + "Temp/";
        new File(path).mkdirs();
        return path;
    }

    public static PackageInfo getPackageInfo2(Context context) {
        if (context == null) {
            return null;
        }
        return getPackageInfoFor(context, context.getPackageName());
    }

    /**
     * Flags 0 return basic info without signatures. A null context falls back to the application
     * context, and an unknown package is logged and gives null.
     */
    public static PackageInfo getPackageInfoFor(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        else if (context == null) {
            context = getContext();
            if (context == null) {
                return null;
            }
        }

        PackageManager pkgMgr = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pkgMgr.getPackageInfo(packageName, 0);
            return pkgInfo;
        }
        catch (PackageManager.NameNotFoundException e) {
            LOG.error("", "DzApplication.getPackageInfo(%s) failed for NameNotFoundException", packageName);
        }
        return null;
    }

    /**
     * Reads an app-private file in one read sized by available() and decodes it as UTF-8; returns
     * null for an empty name or on any error.
     */
    public static String readFile2(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        byte[] buffer = null;
        FileInputStream fin = null;
        try {
            fin = getContext().openFileInput(name);
            int length = fin.available();
            buffer = new byte[length];
            fin.read(buffer);
            fin.close();

            // After closing the file, translate and return
            return new String(buffer, "UTF-8");
        }
        catch (Throwable t) {
        }

        if (fin != null) {
            try {
                fin.close();
            }
            catch (Throwable t) {
            }
        }

        return null;
    }

    /**
     * MODE_PRIVATE replaces any existing content. Returns false if opening or writing fails, but
     * true once the write succeeded, even if close then throws.
     */
    public static boolean writeFile2(String name, String strings) {
        if (TextUtils.isEmpty(name) || strings == null) {
            return false;
        }

        FileOutputStream fout = null;
        try {
            fout = getContext().openFileOutput(name, Context.MODE_PRIVATE);
            byte[] bytes = strings.getBytes("UTF-8");
            fout.write(bytes);
        }
        catch (Throwable t) {
            if (fout != null) {
                try {
                    fout.close();
                }
                catch (Throwable t2) {
                }
            }
            return false;
        }
        if (fout != null) {
            try {
                fout.close();
            }
            catch (Throwable t) {
            }
        }

        return true;
    }


    /**
     * Returns false for an empty name, a missing file, or an exception.
     */
    public static boolean deleteFile2(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        try {
            return getContext().deleteFile(name);
        }
        catch (Throwable t) {
            return false;
        }
    }

    /**
     * Ensures the screen receivers are registered (a no-op if already done) before adding the
     * handler to handlerHub.
     */
    public static void registerHandler(Handler handler) {
        registerScreenReceivers();
        handlerHub.addHandler(handler);
    }

    /**
     * These activity callbacks have empty bodies; lifecycle tracking uses the separate
     * ActivityLifecycleListener registered in registerScreenReceivers.
     */
    public void onActivityStarted(Activity activity) {
    }

    public void onActivityCreated(Activity activity, Bundle saveInstanceState) {

    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivitySaveInstanceState(Activity activity, Bundle saveInstanceState) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * The check-and-set under the lock means only one VisibilityChecker is posted while
     * delayCounter stays positive; later calls are ignored.
     */
    public static void scheduleDelayedTask(long delayInMillis) {
        synchronized (lock) {
            if (delayCounter > 0) {
                return;
            }
            delayCounter = 5;
        }
        MainHandler.getInstance().postDelayed(new VisibilityChecker(), delayInMillis);
    }

    /**
     * Two nulls are equal, and null is never equal to a non-null locale. Only language and country
     * are compared, so a script or variant difference is ignored.
     */
    public static boolean isSameLocale(Locale lft, Locale rht) {
        if (lft == null) {
            return rht == null;
        }
        else if (rht == null) {
            return false;
        }

        if (DzString.equalsNullSafe(lft.getLanguage(), rht.getLanguage())) {
            if (DzString.equalsNullSafe(lft.getCountry(), rht.getCountry())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing happens when the requested language equals the saved one. The effective language is
     * captured before saving, so the restart check below can compare it with the value after
     * applyLanguage.
     */
    public static void setLanguage(Language lang) {
        if (lang == null) {
            return;
        }

        Language savedLanguage = loadSavedLanguage();
        if (lang != savedLanguage) {
            Language currentLanguage = getLanguage();

            Preferences prefs = Preferences.getInstance();
            prefs.putEnum("dz_language", lang);
            prefs.commit();
            applyLanguage();

            // 实际语言或系统默认语言发生变化时，重启APP。
            if (currentLanguage != getLanguage()
                    || !isSameLocale(Locale.getDefault(), defaultLocale)) {
                restartApp();
            }
        }
    }

    /**
     * Starts at 1 in each process and wraps back to 1 after 999999999, so names repeat across
     * runs.
     */
    protected static int tempFileCounter = 1;

    /**
     * The index is read and advanced under the lock, so concurrent callers get different numbers.
     * `ext` is appended as given, so it must include its dot. Any existing file with the same name
     * in `dir` is deleted first; an empty dir skips the deletion.
     */
    public static String createTempName(String dir, String ext) {
        int index;
        synchronized (lock) {
            index = tempFileCounter;
            if (tempFileCounter >= 999999999) {
                tempFileCounter = 1;
            }
            else {
                ++tempFileCounter;
            }
        }
        String fileName = "TEMP_" + IntValue.padLeft(index, 3) + ext;
        if (!TextUtils.isEmpty(dir)) {
            FileUtils.deleteFile(dir + File.separator + fileName);
        }
        return fileName;
    }

    public static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        // Runs only if killProcess has not already ended the process.
        System.exit(1);
    }

}
