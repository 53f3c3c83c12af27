/*
 * Keeps user lists in memory, mirrors them to files under GlobalManager.sPrivatePath and refreshes
 * them from the cloud. sUserManager holds the logged-in factory's list, stored as factoryID +
 * fnUsers; sOnlineUserManager holds the list fetched for onlineLoginID, stored as onlineLoginID +
 * fnOnlineUsers. onLoginChanged loads or creates the factory list and calls updateUserInfos when
 * its version differs from the last fetched one, and changes reach disk through saveUserInfos,
 * which keeps at most one delayed write pending. mUserInfos and mAutoSaveRunnable are shared under
 * DzApplication.lock, and fini flushes pending writes.
 */
package com.syrovia.cloud.user;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.common.MessageDispatcher;
import com.syrovia.manager.PrinterManagerListener;
import com.syrovia.view.MainHandler;

import java.util.ArrayList;

public class UserManager implements PrinterManagerListener {
    /**
     * Brings the factory list up to date for the current login, then fetches the online list; its
     * reply replaces sOnlineUserManager's list, schedules a save and sends WhatOnlineUserRequested
     * on piLabelChanged.
     */
    public static void init(Context context) {
        UserManager.sUserManager.onLoginChanged(LoginManager.getLoginResult());

        User.UserInfos.getUserInfos(onlineLoginID, new User.OnComplateRequest() {
            @Override
            public void onComplate(Object object) {
                if(object instanceof User.UserInfos) {
                    UserManager.sOnlineUserManager.mUserInfos = (User.UserInfos) object;
                    UserManager.sOnlineUserManager.saveUserInfos();
                    UserManager.sOnlineUserManager.piLabelChanged.sendWhat(WhatOnlineUserRequested);
                }
            }
        });
    }

    /**
     * Runs pending saves on the calling thread instead of waiting for the handler. The runnable
     * takes the lock again, which works because Java monitors are reentrant, and since run clears
     * mAutoSaveRunnable, the copy still queued on the handler later finds itself stale and writes
     * nothing.
     */
    public static void fini() {
        synchronized (DzApplication.lock) {
            if (UserManager.sUserManager.mAutoSaveRunnable != null) {
                UserManager.sUserManager.mAutoSaveRunnable.run();
                UserManager.sUserManager.mAutoSaveRunnable = null;
            }
            if (UserManager.sOnlineUserManager.mAutoSaveRunnable != null) {
                UserManager.sOnlineUserManager.mAutoSaveRunnable.run();
                UserManager.sOnlineUserManager.mAutoSaveRunnable = null;
            }
        }
    }

    /**
     * Returns the shared object itself; a later fetch replaces the field rather than changing this
     * object, so callers keep the list they received.
     */
    public User.UserInfos getUserInfos() {
        synchronized (DzApplication.lock) {
            return mUserInfos;
        }
    }

    /**
     * A null or empty factoryID returns null without reading, and onLoginChanged then creates an
     * empty list.
     */
    public static User.UserInfos loadUserInfos(String factoryID) {
        String json = null;
        if (TextUtils.isEmpty(factoryID))
            return null;

        json = FileUtils.readText(GlobalManager.sPrivatePath + factoryID + fnUsers);
        return Base.parse(json, User.UserInfos.class);
    }

    public static User.UserInfos loadOnlineUserInfos() {
        String json = null;
        json = FileUtils.readText(GlobalManager.sPrivatePath + onlineLoginID + fnOnlineUsers);
        return Base.parse(json, User.UserInfos.class);
    }

    public static boolean saveUserID(String userID) {
        return FileUtils.writeText(GlobalManager.sPrivatePath + fnLastUserID, userID);
    }

    public static String getLastUserID() {
        return FileUtils.readText(GlobalManager.sPrivatePath + fnLastUserID);
    }

    /**
     * Acts only for a non-null login with a non-zero loginType and a non-empty factoryID, and
     * always returns false. Example: stored version and versionL are both '4' and the login's
     * userVersion is '5'; version becomes '5' and is saved, and since it differs from versionL a
     * fetch starts, which sets versionL so the next login with '5' fetches nothing.
     */
    public boolean onLoginChanged(Login.LoginResult loginInfo) {
        boolean isSaveUsers = false;
        boolean isGetUsers = false;

        if (null != loginInfo) {
            if (0 != loginInfo.loginType) {
                if (!TextUtils.isEmpty(loginInfo.factoryID)) {
                    synchronized (DzApplication.lock) {
                        // Factory IDs are compared ignoring case; a different factory swaps in
                        // that factory's whole list.
                        if (!DzString.equalsIgnoreCaseNullSafe(loginInfo.factoryID, mUserInfos.factoryID)) {
                            // Flush the old factory's pending save first: the runnable serializes
                            // mUserInfos when it runs, so after the swap it would write the new
                            // factory's list into the old factory's file.
                            if (null != mAutoSaveRunnable) {
                                mAutoSaveRunnable.run();
                            }
                            mUserInfos = loadUserInfos(loginInfo.factoryID);
                            // A missing file, items list or factoryID is repaired and marks the
                            // list for saving, so later code can rely on items and factoryID being
                            // set.
                            if (null == mUserInfos) {
                                mUserInfos = new User.UserInfos();
                                isSaveUsers = true;
                            }

                            if (null == mUserInfos.items) {
                                mUserInfos.items = new ArrayList<User.UserInfo>();
                                isSaveUsers = true;
                            }
                            if (TextUtils.isEmpty(mUserInfos.factoryID)) {
                                mUserInfos.factoryID = loginInfo.factoryID;
                                isSaveUsers = true;
                            }

                            LoginManager.piLoginChanged.sendWhat(52);
                        }

                        if (!DzString.equalsIgnoreCaseNullSafe(mUserInfos.version, loginInfo.userVersion)) {
                            mUserInfos.version = loginInfo.userVersion;
                            isSaveUsers = true;
                        }

                        isGetUsers = !DzString.equalsIgnoreCaseNullSafe(mUserInfos.version, mUserInfos.versionL);
                    }

                    // Save scheduling and the network request run after the lock is released.
                    if (isSaveUsers) {
                        saveUserInfos();
                    }
                    if (isGetUsers) {
                        updateUserInfos();
                    }
                }
            }
        }
        return false;
    }

    protected void saveUserInfos() {
        String fileName;
        // The file name is fixed when a save is first scheduled; for sUserManager it uses the
        // factoryID at that moment.
        if (this == sUserManager) {
            fileName = mUserInfos.factoryID + fnUsers;
        } else {
            fileName = onlineLoginID + fnOnlineUsers;
        }
        synchronized (DzApplication.lock) {
            // While a save is pending, further calls post nothing, so changes within 100 ms end in
            // one write, and that write serializes whatever mUserInfos holds when it runs.
            if (null == mAutoSaveRunnable) {
                mAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String json = null;
                        synchronized (DzApplication.lock) {
                            // A runnable already run by fini or superseded is stale and must not
                            // write.
                            if (mAutoSaveRunnable != this)
                                return;
                            json = mUserInfos.toString(false);
                            mAutoSaveRunnable = null;
                        }
                        // Serialization happens under the lock, the file write outside it.
                        FileUtils.writeText(GlobalManager.sPrivatePath + fileName, json);
                    }
                };
                MainHandler.getHandler().postDelayed(mAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * Needs a non-empty loginID. The factory is captured when the request is sent, and a reply
     * that arrives after the login switched factories is dropped, so one factory's users never
     * land under another.
     */
    protected void updateUserInfos() {
        String loginID = LoginManager.getLoginID();
        if (TextUtils.isEmpty(loginID))
            return;
        final String factoryID = LoginManager.getLoginFactoryID();

        User.UserInfos.getUserInfos(loginID, new User.OnComplateRequest() {
            @Override
            public void onComplate(Object object) {
                if (object instanceof User.UserInfos) {
                    User.UserInfos userInfos = (User.UserInfos) object;

                    synchronized (DzApplication.lock) {
                        if (!DzString.equalsIgnoreCaseNullSafe(factoryID, LoginManager.getLoginFactoryID()))
                            return;
                        userInfos.factoryID = factoryID;
                        // Records the fetched version as the last fetched one, which
                        // onLoginChanged compares against version.
                        userInfos.versionL = userInfos.version;
                        // Identical serialized content means nothing changed, so there is no save
                        // and no notification.
                        if (DzString.equalsNullSafe(userInfos.toString(), mUserInfos.toString()))
                            return;
                        mUserInfos = userInfos;
                    }
                    saveUserInfos();
                    LoginManager.piLoginChanged.sendWhat(52);
                }
            }
        });
    }

    public final MessageDispatcher piLabelChanged = new MessageDispatcher();

    public static final int WhatOnlineUserRequested = 1;

    public static final UserManager sUserManager = new UserManager();
    public static final UserManager sOnlineUserManager = new UserManager();

    public static final String fnUsers = "_Users.bin";
    public static final String fnOnlineUsers = "_OnlineUsers.bin";

    public static final String fnLastUserID = "OnlineLastUserID.bin";
    /**
     * Used both as the loginID of the online request and as the prefix of the online list's file
     * name.
     */
    public static final String onlineLoginID = "6A122477-2D8B-41C8-92F5-216C89260002";

    /**
     * Starts as an empty object so the first onLoginChanged can read its factoryID; the shown code
     * only ever replaces it with non-null values.
     */
    protected User.UserInfos mUserInfos = new User.UserInfos();
    /**
     * Pending delayed save, or null when none is queued; the shown code reads and writes it only
     * under DzApplication.lock.
     */
    protected Runnable mAutoSaveRunnable = null;
}
