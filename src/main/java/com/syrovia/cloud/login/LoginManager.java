/*
 * Keeps the app's cloud login state in one static LoginStatus, guarded by DzApplication.lock, and
 * runs the server calls that change it: login (which can first match a cached status on disk), a
 * daily hello report and a version check. Each state change is announced through piLoginChanged
 * and persisted by saveLoginStatus. That method merges writes into one delayed job, which writes a
 * private copy and a copy under the logged-in user's remote folder. init must run first: it loads
 * the saved status, sends hello and registers the handler that repeats hello once per day. fini
 * flushes any pending save and unregisters that handler. When versions or the login change,
 * UserManager, ModelManager and LabelsManager are told through onLoginChanged.
 */
package com.syrovia.cloud.login;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.net.NetworkUtil;
import app.resources.ResourceIds;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.model.ModelManager;
import com.syrovia.cloud.print.Print;
import com.syrovia.cloud.user.UserManager;
import com.syrovia.common.BitCounter;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzConfig;
import com.syrovia.common.DzString;
import com.syrovia.common.DzTime;
import com.syrovia.common.DzToast;
import com.syrovia.common.FileUtils;
import com.syrovia.common.FlexibleBoolean;
import com.syrovia.common.MessageDispatcher;
import com.syrovia.data.DzPrinterInfo;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.manager.PrinterManagerListener;
import com.syrovia.printer.BluetoothPrinter;
import com.syrovia.view.AppResources;
import com.syrovia.view.BusyPopupView;
import com.syrovia.view.MainHandler;
import com.syrovia.view.WindowHelper;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * All members shown are static and share one process-wide login state, so nothing here needs an
 * instance.
 */
public abstract class LoginManager implements PrinterManagerListener {
    /**
     * Handler registered by init that answers message what 2 by re-sending hello; fini unregisters
     * it and sets this back to null.
     */
    protected static Handler sAutoHelloHandler;
    /**
     * Pending delayed save created by saveLoginStatus; while it is non-null a write is already
     * queued, so further saves are merged into it.
     */
    protected static Runnable sAutoSaveRunnable;
    /**
     * Day stamp of the last hello sent, read and written under DzApplication.lock and compared
     * with today's stamp so the handler sends hello at most once per day.
     */
    protected static String sLastHelloDate;

    /**
     * 登录信息改变，参数为{@link Login.LoginResult}
     */
    public static final int WhatLoginInfo = 12;
    /**
     * 登录状态改变
     */
    public static final int WhatLoginState = 11;
    /**
     * 型号信息改变
     */
    public static final int WhatModelChanged = 51;
    /**
     * 用户信息改变
     */
    public static final int WhatUserChanged = 52;
    /**
     * 登录状态保存的文件名
     */
    public static final String fnLoginStatus = "LoginStatus.bin";

    /**
     * Query key under which version() sends the current login ID.
     */
    public static final String sLoginIDName = "loginID";

    // 云服务网址；系统属性 cloud.url（明文，如 http://127.0.0.1:8080）优先
    public static final String sCloudURL = System.getProperty("cloud.url", DzString.substituteAlphabet(DzConfig.getStringOrDefault(ResourceIds.cloud_url,
            DzString.substituteAlphabet("https://cloud.example:3643"))));

    /**
     * 消息定义
     */
    public static final MessageDispatcher piLoginChanged = new MessageDispatcher();

    /**
     * The single login request in flight. A newer login cancels it, and the listener ignores any
     * response whose request is no longer this one.
     */
    protected static Request<String> sLoginRequest = null;
    /**
     * Busy popup shown while a login without a cached match runs; cleared when the request ends or
     * the user cancels.
     */
    protected static BusyPopupView sLoginBusyView = null;

    /**
     * 0 before init, 1 while init reads the saved file, 2 once loaded; setLoginResult skips
     * persisting while this is below 2.
     */
    protected static volatile int sInitStage = 0;
    /**
     * Shared current state. Code here reads loginResult without a null check, so any status stored
     * here needs a non-null loginResult; init supplies one for a loaded file.
     */
    protected static Login.LoginStatus sLoginStatus = new Login.LoginStatus();

    /**
     * 释放LoginManager相关资源
     */
    public static void fini() {
        // Runs a queued save at once instead of waiting for the delayed post, so the last change
        // is written; the runnable re-enters this same lock, which Java monitors allow.
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable != null) {
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }

            // After removal, message what 2 no longer triggers hello.
            DzApplication.handlerHub.removeHandler(sAutoHelloHandler);
            sAutoHelloHandler = null;
        }
    }

    /**
     * 返回标签模板当前是否能删除
     */
    public static boolean canDeleteTemplate() {
        // Deletion follows the upload rule: allowed only for login types 1, 2 and 3.
        return canUploadTemplate();
    }

    /**
     * 返回标签模板当前是否能删除本地的
     */
    public static boolean canDeleteLocalTemplate() {
        return true;
    }

    /**
     * 返回标签模板当前是否能删除云的
     */
    public static boolean canDeleteOnlineTemplate() {
        // 不支持删除云的
        return false;
    }

    /**
     * 返回标签模板当前是否能上传
     */
    public static boolean canUploadTemplate() {
        synchronized (DzApplication.lock) {
            // Any other type denies upload, including 0 set by logout or a failed hello, and 90
            // set while a login is pending.
            int loginType = sLoginStatus.loginResult.loginType;
            return loginType == 1 || loginType == 2 || loginType == 3;
        }
    }

    /**
     * 返回app的名字
     */
    public static String getAppName() {
        return AppResources.getString(ResourceIds.app_name);
    }

    /**
     * 返回app的版本
     */
    public static String getAppVersion() {
        // Prefixes the version name with And_, so the server gets the platform tag and version in
        // one string.
        return "And_" + DzApplication.getVersionName(false);
    }

    /**
     * 返回客户端的标识
     */
    public static String getClientID() {
        DisplayMetrics dm = DzApplication.getContext().getResources().getDisplayMetrics();
        // Joins device ID, Build.DISPLAY, manufacturer and screen size with @; for example, a 1080
        // by 2340 display makes the ID end in @1080x2340.
        return DzApplication.getDeviceId2() + "@" + Build.DISPLAY + "@" + Build.MANUFACTURER + "@" + dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * 返回客户端的操作系统
     */
    public static String getClientOS() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 返回客户端的型号
     */
    public static String getClientType() {
        return Build.MODEL;
    }

    /**
     * 获取模板对应的工厂和用户ID的信息
     * @param filePath 模板云数据相对{@link EditorPaths#PATH_REMOTE}目录的文件存储位置
     */
    public static boolean getCloudTemplateInfo(String filePath, Print.TemplateInfo info) {
        // Reads the LoginStatus.bin saved in the template's remote folder and copies its factory
        // and user IDs into info. Returns false when the path is empty, info is null, or the parse
        // yields no status with a login result.
        if (TextUtils.isEmpty(filePath) || info == null) return false;
        Login.LoginStatus status = Base.parse(FileUtils.readText(FileUtils.ensureTrailingSeparator(EditorPaths.PATH_REMOTE + filePath) + fnLoginStatus), Login.LoginStatus.class);
        if (status == null || status.loginResult == null) return false;
        info.factoryID = status.loginResult.factoryID;
        info.userID = status.loginResult.userID;
        return true;
    }

    /**
     * 获取当前登录的工厂ID
     */
    public static String getLoginFactoryID() {
        synchronized (DzApplication.lock) {
            // Yields null unless isSuccessLogin holds, so a logged-out status that still stores a
            // factory ID returns null.
            return sLoginStatus.loginResult.isSuccessLogin() ? sLoginStatus.loginResult.factoryID : null;
        }
    }

    /**
     * 获取当前的登录号
     */
    public static String getLoginID() {
        synchronized (DzApplication.lock) {
            return sLoginStatus.loginResult.isSuccessLogin() ? sLoginStatus.loginResult.loginID : null;
        }
    }

    /**
     * 获取当前的登录结果
     */
    public static Login.LoginResult getLoginResult() {
        // Returns the shared LoginResult object itself. The lock covers only this read, so any
        // change a caller makes to it happens outside the lock.
        synchronized (DzApplication.lock) {
            return sLoginStatus.loginResult;
        }
    }

    /**
     * 获取当前显示的账号名称
     */
    public static String getLoginShown() {
        synchronized (DzApplication.lock) {
            // Type 1 logins show the factory name, every other successful type shows the user
            // name, and null means not logged in.
            if (!sLoginStatus.loginResult.isSuccessLogin()) {
                return null;
            } else if (sLoginStatus.loginResult.loginType != 1) {
                return sLoginStatus.loginResult.username;
            } else {
                return sLoginStatus.loginResult.factoryName;
            }
        }
    }

    /**
     *  获取当前的登录信息
     */
    public static Login.LoginStatus getLoginStatus() {
        synchronized (DzApplication.lock) {
            return sLoginStatus;
        }
    }

    /**
     * 获取当前的登录类型
     */
    public static int getLoginType() {
        synchronized (DzApplication.lock) {
            return sLoginStatus.loginResult.loginType;
        }
    }

    /**
     * 获取当前的登录用户ID
     */
    public static String getLoginUserID() {
        synchronized (DzApplication.lock) {
            // Type 1 logins use the factory ID as their user ID. saveLoginStatus uses this value
            // as the folder name under PATH_REMOTE, so a type 1 status is saved in a folder named
            // after the factory.
            if (!sLoginStatus.loginResult.isSuccessLogin()) {
                return null;
            } else if (sLoginStatus.loginResult.loginType != 1) {
                return sLoginStatus.loginResult.userID;
            } else {
                return sLoginStatus.loginResult.factoryID;
            }
        }
    }

    /**
     * 获取打印机所属的工厂ID
     * @param printerSerialNo 打印机序列号
     */
    public static Login.LoginResult getPrinterFactoryID(String printerSerialNo) {
        // Finds the printer's factory through ModelManager, then looks for a cached login that
        // belongs to that factory; with no factory ID the answer is null.
        String factoryID = ModelManager.getPrinterFactoryID(printerSerialNo);
        if (TextUtils.isEmpty(factoryID)) return null;

        try {
            // First tries the folder named after the factory ID, where a type 1 login's status is
            // saved because getLoginUserID returns the factory ID for that type.
            Login.LoginStatus status = Base.parse(FileUtils.readText(FileUtils.ensureTrailingSeparator(EditorPaths.PATH_REMOTE + factoryID) + fnLoginStatus), Login.LoginStatus.class);
            if (status != null && status.loginResult != null) return status.loginResult;

            // Otherwise scans each cached user folder and takes the first status whose factoryID
            // matches ignoring case; for example, ABC matches abc.
            for (String userID : LabelsManager.listCloudUserIDs()) {
                status = Base.parse(FileUtils.readText(FileUtils.ensureTrailingSeparator(EditorPaths.PATH_REMOTE + userID) + fnLoginStatus), Login.LoginStatus.class);
                if (status != null && status.loginResult != null && DzString.equalsIgnoreCaseNullSafe(factoryID, status.loginResult.factoryID)) {
                    return status.loginResult;
                }
            }
        } catch (Exception e) {
            // Any exception while reading or parsing ends the search with null instead of
            // propagating.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 返回最近连接的打印机序列号
     */
    public static String getPrinterSerialNo() {
        DzPrinterInfo lastPrinterInfo = DzPrinterInfo.getLastPrinterInfo();
        // The device name of the last printer stands as its serial number; null when no printer
        // was recorded.
        return lastPrinterInfo == null ? null : lastPrinterInfo.mDeviceName;
    }

    /**
     * 上报连接过的打印机序列号信息
     */
    public static boolean hello() {
        Login.HelloRequest params = new Login.HelloRequest();
        // The login ID is null when not logged in, so hello is also sent for logged-out clients.
        params.loginID = getLoginID();
        params.clientID = getClientID();
        params.clientOS = getClientOS();
        params.clientType = getClientType();
        params.appName = getAppName();
        params.appVersion = getAppVersion();
        params.printerSerialNo = getPrinterSerialNo();
        // The day stamp is set before the request goes out, so a failed or slow hello still counts
        // for today and the daily handler won't repeat it until the date changes.
        synchronized (DzApplication.lock) {
            sLastHelloDate = DzTime.now(DzTime.TimeFormat.Day);
        }
        // The return value says whether ApiResult.request produced a request object, not whether
        // the server answered.
        return ApiResult.request(sCloudURL + "/api/login/hello", params, RequestMethod.GET, Login.HelloResult.class,
                // 结果返回
                new ApiResult.Listener<Login.HelloResult>() {

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onFailed(ApiResult error) {
                        // Failures matter only while logged in; a logged-out client ignores them.
                        if (!isLoginCloud()) return;
                        // 以下状态码时退出登录
                        switch (error.statusCode) {
                            // Only these four status codes log the user out; all others are
                            // dropped without reaching super.onFailed.
                            case 9:
                            case 12:
                            case 19:
                            case 20:
                                super.onFailed(error);
                                synchronized (DzApplication.lock) {
                                    // Checked under the lock so that a logout that has already
                                    // happened sends no second state message.
                                    if (sLoginStatus.loginResult.loginType != 0) {
                                        sLoginStatus.loginResult.loginType = 0;
                                        piLoginChanged.sendWhat(WhatLoginState);
                                        saveLoginStatus();
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucceed(Login.HelloResult result) {
                        super.onSucceed(result);

                        // Both tokens are parsed from hex and go to BluetoothPrinter only when
                        // both parse. This happens before the login check, so logged-out clients
                        // set the keys too.
                        byte[] pubKey = BitCounter.parseHex(result.helloToken);
                        byte[] priKey = BitCounter.parseHex(result.loginToken);
                        if (pubKey != null && priKey != null) {
                            BluetoothPrinter.setKeys(pubKey, priKey);
                        }

                        if (!isLoginCloud()) return;
                        // A change in any of the three data versions, compared ignoring case,
                        // refreshes the stored login and tells the managers. For example, a local
                        // templateVersion of 5 against a server value of 6 takes this branch.
                        if (!DzString.equalsIgnoreCaseNullSafe(result.userVersion, sLoginStatus.loginResult.userVersion)
                                || !DzString.equalsIgnoreCaseNullSafe(result.modelVersion, sLoginStatus.loginResult.modelVersion)
                                || !DzString.equalsIgnoreCaseNullSafe(result.templateVersion, sLoginStatus.loginResult.templateVersion)) {
                            Login.LoginResult loginResult;
                            synchronized (DzApplication.lock) {
                                loginResult = sLoginStatus.loginResult;
                                loginResult.loginID = result.loginID;
                                loginResult.userVersion = result.userVersion;
                                loginResult.modelVersion = result.modelVersion;
                                loginResult.templateVersion = result.templateVersion;
                                piLoginChanged.sendWhatObject(WhatLoginInfo, loginResult);
                                saveLoginStatus();
                            }
                            // The managers are called after the lock is released, with the same
                            // shared LoginResult object that was just updated.
                            UserManager.sUserManager.onLoginChanged(loginResult);
                            ModelManager.sModelManager.onLoginChanged(loginResult);
                            LabelsManager.sCloudLabels.onLoginChanged(loginResult);
                        } else if (!DzString.equalsIgnoreCaseNullSafe(result.loginID, sLoginStatus.loginResult.loginID)) {
                            synchronized (DzApplication.lock) {
                                sLoginStatus.loginResult.loginID = result.loginID;
                                piLoginChanged.sendWhatObject(WhatLoginInfo, sLoginStatus.loginResult);
                                saveLoginStatus();
                            }
                        }
                    }
                }
        ) != null;
    }

    /**
     * 借用该函数初始化LoginManager
     */
    public static void init(Context context) {
        // Stage 1 marks that the saved status is being read.
        sInitStage = 1;
        // Reads the status that saveLoginStatus writes to the private folder; if parsing yields
        // null, the default empty status stays.
        Login.LoginStatus status = Base.parse(FileUtils.readText(GlobalManager.sPrivatePath + fnLoginStatus), Login.LoginStatus.class);
        if (status != null) {
            // A parsed status without loginResult gets an empty one, since every reader here
            // dereferences loginResult directly.
            if (status.loginResult == null) status.loginResult = new Login.LoginResult();
            sLoginStatus = status;
        }

        // From stage 2 on, setLoginResult also persists results.
        sInitStage = 2;
        // 每日启动软件更新比较数据的版本
        hello();
        // 每天第一次启动检测版本更新
        DzApplication.registerHandler(sAutoHelloHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2: {
                        // hello is repeated only while the app is visible and the last hello was
                        // on another day. The check holds the lock, and hello re-takes it when it
                        // stamps the date.
                        if (DzApplication.getVisibility() == DzApplication.Visibility.Visible) {
                            synchronized (DzApplication.lock) {
                                if (!DzString.equalsNullSafe(sLastHelloDate, DzTime.now(DzTime.TimeFormat.Day))) {
                                    hello();
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 当前是否是登录状态
     */
    public static boolean isLoginCloud() {
        synchronized (DzApplication.lock) {
            return sLoginStatus.loginResult.isSuccessLogin();
        }
    }

    /**
     * 登录
     * @param factory 工厂名字
     * @param username 用户名
     * @param password 密码，尚未哈希处理过
     * @return 登录请求是否成功发起
     */
    public static boolean login(String factory, String username, String password) {
        // Manual login: with autoLogin false the cached-status match is skipped and changed inputs
        // are always recorded.
        return login(factory, username, password, false);
    }

    /**
     * 登出
     */
    public static void logout() {
        // Does nothing when already logged out, so no duplicate state message is sent.
        if (!isLoginCloud()) return;
        synchronized (DzApplication.lock) {
            // Only loginType is cleared; IDs, versions and stored inputs stay in the status and
            // are written to disk.
            sLoginStatus.loginResult.loginType = 0; // 未登录
            piLoginChanged.sendWhat(WhatLoginState);
            saveLoginStatus();
        }
    }

    /**
     * 用于保存LoginStatus.bin
     */
    protected static void saveLoginStatus() {
        synchronized (DzApplication.lock) {
            // One pending runnable at a time: calls made before it runs are covered by the same
            // write, which takes its snapshot at run time.
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String userID;
                        String text;
                        synchronized (DzApplication.lock) {
                            // Cleared first under the lock, so a change made after this snapshot
                            // queues a new save instead of being lost.
                            sAutoSaveRunnable = null;
                            userID = getLoginUserID();
                            // The text is taken under the lock and written after it is released,
                            // keeping file I/O outside the lock.
                            text = sLoginStatus.toString(false);
                        }
                        FileUtils.writeText(GlobalManager.sPrivatePath + fnLoginStatus, text);
                        // With a user ID, the same text also goes to that user's remote folder,
                        // which login's cache match and getPrinterFactoryID later read.
                        if (!TextUtils.isEmpty(userID)) {
                            String path = FileUtils.ensureTrailingSeparator(EditorPaths.PATH_REMOTE + userID);
                            FileUtils.ensureDirExists(path);
                            FileUtils.writeText(path + fnLoginStatus, text);
                        }
                    }
                };
                // The 100 ms delay on the main handler merges bursts of saves into one write.
                MainHandler.getInstance().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * 设置登录结果
     */
    public static boolean setLoginResult(Login.LoginResult result) {
        // A null result returns false; every non-null result returns true.
        if (result == null) return false;
        String text = result.toString(false);
        // A changed loginType is announced as a state change, otherwise as an info change. For
        // example, type 0 to type 2 sends WhatLoginState, while a type 2 result with a new user
        // name sends WhatLoginInfo.
        int what = WhatLoginInfo;
        synchronized (DzApplication.lock) {
            if (result.loginType != sLoginStatus.loginResult.loginType) {
                what = WhatLoginState;
            } else if (text.equals(sLoginStatus.loginResult.toString(false))) {
                return true;
            }
            sLoginStatus.loginResult = result;
        }
        // Sent after the lock is released, without the result attached.
        piLoginChanged.sendWhat(what);
        // Before init reaches stage 2, the result changes only memory.
        if (sInitStage >= 2) {
            saveLoginStatus();
        }
        return true;
    }

    /**
     * 查询用户数据版本号信息
     */
    public static boolean version() {
        // Without a login, no request is made and the method returns false.
        if (!isLoginCloud()) return false;
        Map<String, String> params = new HashMap<>();
        params.put(sLoginIDName, getLoginID());
        return ApiResult.request(sCloudURL + "/api/version", params, RequestMethod.GET, Login.UserVersion.class,
                // 结果返回
                new ApiResult.Listener<Login.UserVersion>() {
                    // Only codes 9, 12, 19 and 20 reach super.onFailed; unlike hello, they don't
                    // change the login type here.
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onFailed(ApiResult error) {
                        // 仅对以下状态码做失败处理
                        switch (error.statusCode) {
                            case 9:
                            case 12:
                            case 19:
                            case 20:
                                super.onFailed(error);
                                break;
                        }
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucceed(Login.UserVersion result) {
                        super.onSucceed(result);
                        if (!isLoginCloud()) return;
                        // Same version comparison as in hello's success path, but the login ID is
                        // left unchanged.
                        if (!DzString.equalsIgnoreCaseNullSafe(result.userVersion, sLoginStatus.loginResult.userVersion)
                                || !DzString.equalsIgnoreCaseNullSafe(result.modelVersion, sLoginStatus.loginResult.modelVersion)
                                || !DzString.equalsIgnoreCaseNullSafe(result.templateVersion, sLoginStatus.loginResult.templateVersion)) {
                            Login.LoginResult loginResult;
                            synchronized (DzApplication.lock) {
                                loginResult = sLoginStatus.loginResult;
                                loginResult.userVersion = result.userVersion;
                                loginResult.modelVersion = result.modelVersion;
                                loginResult.templateVersion = result.templateVersion;
                                piLoginChanged.sendWhatObject(WhatLoginInfo, loginResult);
                                saveLoginStatus();
                            }
                            UserManager.sUserManager.onLoginChanged(loginResult);
                            ModelManager.sModelManager.onLoginChanged(loginResult);
                            LabelsManager.sCloudLabels.onLoginChanged(loginResult);
                        }
                    }
                }
        ) != null;
    }

    /**
     * 登录，支持登录历史查询
     * @param factory 工厂名称
     * @param username 用户名称
     * @param password 密码，尚未哈希处理
     * @param autoLogin 是否是自动登录
     * @return 该请求是否发起成功
     */
    public static boolean login(final String factory, final String username, String password, final boolean autoLogin) {
        // Cancels any earlier login and closes its popup, so at most one login request and one
        // popup exist at a time.
        if (sLoginRequest != null) {
            sLoginRequest.cancel();
            sLoginRequest = null;
        }
        if (sLoginBusyView != null) {
            sLoginBusyView.pop(true);
            sLoginBusyView = null;
        }
        // 密码为空时改用缺省值
        if (TextUtils.isEmpty(password)) password = DzString.hashWithSuffix((String) null);
        // 将当前登录状态保存起来，用于失败或取消的时候回退数据
        final Login.LoginStatus prevLoginStatus = (Login.LoginStatus) getLoginStatus().clone();

        // 首先启动本地登录
        final FlexibleBoolean cacheUsed = new FlexibleBoolean();
        // By here an empty password has become DzString.hashWithSuffix of null, and
        // prevLoginStatus holds a clone for rollback. The cache is tried only for an auto login
        // with a user name, reading each cached user folder's status.
        if (autoLogin && !TextUtils.isEmpty(username)) {
            for (String userID : LabelsManager.listCloudUserIDs()) {
                Login.LoginStatus status = Base.parse(FileUtils.readText(FileUtils.ensureTrailingSeparator(EditorPaths.PATH_REMOTE + userID) + fnLoginStatus), Login.LoginStatus.class);
                // Skipped unless the status is a successful login that matches. With no factory,
                // the user name must equal the cached factoryName and the cached username must be
                // empty; with a factory, both names must match. The password always matches
                // against inputPassword, all ignoring case.
                if (status == null || status.loginResult == null || !status.loginResult.isSuccessLogin()
                        || (TextUtils.isEmpty(factory)
                            ? (!DzString.equalsIgnoreCaseNullSafe(status.loginResult.factoryName, username)
                            || !TextUtils.isEmpty(status.loginResult.username)
                            || !DzString.equalsIgnoreCaseNullSafe(status.inputPassword, password))
                            : (!DzString.equalsIgnoreCaseNullSafe(status.loginResult.factoryName, factory)
                            || !DzString.equalsIgnoreCaseNullSafe(status.loginResult.username, username)
                            || !DzString.equalsIgnoreCaseNullSafe(status.inputPassword, password)))) continue;
                // 发现合适的登录用户，则直接使用吧
                synchronized (DzApplication.lock) {
                    // The cached status replaces the current one wholesale, and the managers
                    // switch to it at once.
                    sLoginStatus = status;
                }
                UserManager.sUserManager.onLoginChanged(status.loginResult);
                ModelManager.sModelManager.onLoginChanged(status.loginResult);
                LabelsManager.sCloudLabels.onLoginChanged(status.loginResult);

                piLoginChanged.sendWhat(WhatLoginState);

                // 如果网络是正常的，则需要继续网络登录，否则直接返回
                if (!NetworkUtil.isNetworkConnected(null)) return true;
                // Offline, the cached login is the final result and no request is sent. Online,
                // cacheUsed marks that the network login only refreshes it, which suppresses the
                // ongoing toast, the busy popup and the rollback on a silent failure.
                cacheUsed.value = true;
                break;
            }
        }

        // 然后启动网络登录
        final Login.LoginRequest params = new Login.LoginRequest();
        // The raw inputs go into the request; the password is either the caller's or the default
        // hash set above.
        params.factoryName = factory;
        params.username = username;
        params.password = password;
        params.loginAuto = autoLogin;
        params.clientID = getClientID();
        params.clientOS = getClientOS();
        params.clientType = getClientType();
        params.appName = getAppName();
        params.appVersion = getAppVersion();
        params.printerSerialNo = getPrinterSerialNo();

        // ApiResult.request may return null; that case is handled after this call.
        sLoginRequest = ApiResult.request(sCloudURL + "/api/login", params, Login.LoginResult.class,
                // 结果返回
                new ApiResult.Listener<Login.LoginResult>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucceed(Login.LoginResult result) {
                        // A response from a cancelled or superseded request is ignored, because
                        // sLoginRequest no longer points at it.
                        if (sLoginRequest != mRequest) return;
                        sLoginRequest = null;
                        if (sLoginBusyView != null) {
                            sLoginBusyView.pop();
                            sLoginBusyView = null;
                        }
                        super.onSucceed(result);
                        // setLoginResult returns false only for a null result, which shows the
                        // unknown-error toast instead.
                        if (setLoginResult(result)) {
                            UserManager.sUserManager.onLoginChanged(result);
                            ModelManager.sModelManager.onLoginChanged(result);
                            // The toast depends on whether the label manager reports a sync; the
                            // success-only toast is skipped when a cached login was already
                            // applied.
                            if (LabelsManager.sCloudLabels.onLoginChanged(result)) {
                                DzToast.showResourceText(ResourceIds.msg_login_success_sync);
                            } else if (!cacheUsed.value) {
                                DzToast.showResourceText(ResourceIds.msg_login_success_only);
                            }
                            piLoginChanged.sendWhat(WhatLoginState);
                            // Any save already queued by setLoginResult merges with this one.
                            saveLoginStatus();
                        } else {
                            DzToast.showResourceText(ResourceIds.DzCommon_unknownError);
                            piLoginChanged.sendWhat(WhatLoginState);
                        }
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onFailed(ApiResult error) {
                        if (sLoginRequest != mRequest) return;
                        sLoginRequest = null;
                        if (sLoginBusyView != null) {
                            sLoginBusyView.pop();
                            sLoginBusyView = null;
                        }
                        // 自动登录且状态码不小于90的时候，不报失败信息
                        if (autoLogin && error.statusCode >= 90) {
                            // Without a cached login, the pre-login status is restored, including
                            // its earlier loginType. With one, the cached login stays and nothing
                            // is announced.
                            if (!cacheUsed.value) {
                                synchronized (DzApplication.lock) {
                                    sLoginStatus = prevLoginStatus;
                                    saveLoginStatus();
                                }
                                piLoginChanged.sendWhat(WhatLoginState);
                            }
                            return;
                        }
                        super.onFailed(error);
                        // A reported failure sets loginType to 91 for status code 11 and to 0 for
                        // any other code; for example, code 3 gives 0.
                        int loginType = error.statusCode == 11 ? 91 : 0;
                        synchronized (DzApplication.lock) {
                            if (sLoginStatus.loginResult.loginType != loginType) {
                                sLoginStatus.loginResult.loginType = loginType;
                                saveLoginStatus();
                            }
                        }
                        piLoginChanged.sendWhat(WhatLoginState);
                    }
                }
        );

        // With no request object, an error is shown, the state is announced and false is returned,
        // with the stored inputs left as they were.
        if (sLoginRequest == null) {
            DzToast.showResourceText(ResourceIds.DzCommon_unknownError);
            piLoginChanged.sendWhat(WhatLoginState);
            return false;
        }

        synchronized (DzApplication.lock) {
            if (!cacheUsed.value) sLoginStatus.loginResult.loginType = 90; // 准备登录中
            // Inputs are recorded for manual logins, or for auto logins when no input user name is
            // stored yet, and only when factory, user name or password differs exactly (case
            // counts here).
            if ((!autoLogin || TextUtils.isEmpty(sLoginStatus.inputUserName))
                    && (!DzString.equalsNullSafe(sLoginStatus.inputFactory, params.factoryName)
                    || !DzString.equalsNullSafe(sLoginStatus.inputUserName, params.username)
                    || !DzString.equalsNullSafe(sLoginStatus.inputPassword, params.password))) {
                // A changed clone replaces the current status instead of editing it, so objects
                // handed out earlier by getLoginStatus keep their old inputs.
                Login.LoginStatus status = (Login.LoginStatus) sLoginStatus.clone();
                status.inputFactory = params.factoryName;
                status.inputUserName = params.username;
                status.inputPassword = params.password;
                sLoginStatus = status;
                saveLoginStatus();
            }
        }

        // The toast and popup appear only for a network-only login; a refresh after a cache match
        // runs without them.
        if (!cacheUsed.value) {
            DzToast.showResourceText(ResourceIds.msg_login_ongoing);
            piLoginChanged.sendWhat(WhatLoginState);
            // With no top activity no popup is shown, so the pending login can't be cancelled from
            // it.
            Activity activity = WindowHelper.getTopActivity();
            if (activity != null) {
                sLoginBusyView = new BusyPopupView(activity, Integer.valueOf(ResourceIds.msg_login_ongoing)) {
                    @Override
                    public void onCancelPressed() {
                        // Cancel clears sLoginRequest so any late callback fails the mRequest
                        // check, then restores the pre-login status, saves it and announces the
                        // state.
                        super.onCancelPressed();
                        sLoginBusyView = null;
                        if (sLoginRequest != null) {
                            sLoginRequest.cancel();
                            sLoginRequest = null;
                        }
                        synchronized (DzApplication.lock) {
                            sLoginStatus = prevLoginStatus;
                            saveLoginStatus();
                        }
                        piLoginChanged.sendWhat(WhatLoginState);
                    }
                };
                sLoginBusyView.push(activity);
            }
        }
        return true;
    }

    /**
     * Parses serialized text and applies it; empty text returns false, and so does a parse that
     * yields null, through the overload's null check.
     */
    public static boolean setLoginResult(String loginResult) {
        if (TextUtils.isEmpty(loginResult)) return false;
        Login.LoginResult result = Base.parse(loginResult, Login.LoginResult.class);
        return setLoginResult(result);
    }
}
