/*
 * Keeps one in-memory list of printer models for the logged-in factory, cached per factory in a
 * private file named factoryID + "_Models.bin" and refreshed from the cloud. On a login change it
 * switches to that factory's cached list (or a fresh empty one), records the server's model
 * version, schedules a save, and requests the list when version differs from versionL. Saving is
 * debounced into one delayed main-handler task, which fini runs at once if it is pending. The
 * shared list and the pending task are only touched under DzApplication.lock.
 */
package com.syrovia.cloud.model;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.login.Login;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.manager.PrinterManagerListener;
import com.syrovia.view.MainHandler;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelManager implements PrinterManagerListener {

    //-------------------------------------------------------------------------------
    // 外部接口，代码里可以调用
    public static final ModelManager sModelManager = new ModelManager();

    /**
     * Applies the current login result at startup, so the cached list of that factory is loaded
     * and a refresh can start.
     */
    public static void init(Context ctx) {
        sModelManager.onLoginChanged(LoginManager.getLoginResult()); // 云端登录结果变化时需要调用该函数通知数据管理类
    }

    public static void fini() {
        synchronized (DzApplication.lock) {
            if (sModelManager.mAutoSaveRunnable != null) {
                sModelManager.mAutoSaveRunnable.run();
                sModelManager.mAutoSaveRunnable = null;
            }
        }
    }

    public final static String fnModels   = "_Models.bin";

    /**
     * 通过打印机型号名称查询 bin 文件中保存的 factoryID
     * @param printerName
     * @return 第一个包含该型号的 factoryID，没有则返回 null
     */
    public static String getPrinterFactoryID(String printerName) {
        // An empty name after stripping skips all file reads and yields null.
        String stripSuffix = BluetoothUtils.stripSuffix(printerName);
        String factoryID = null;
        if (!TextUtils.isEmpty(stripSuffix)) {
            // Scans the cached model files of every factory; the first file holding a
            // case-insensitive name match decides the result, in the order listFilesMatching
            // returns them.
            List<String> listFiles = FileUtils.listFilesMatching(GlobalManager.sPrivatePath, "*" + fnModels);
            if (listFiles != null && !listFiles.isEmpty()) {
                for (String s : listFiles) {
                    String modeLInfo = FileUtils.readText(GlobalManager.sPrivatePath + s);
                    Model.ModelInfos modelInfos = Base.parse(modeLInfo, Model.ModelInfos.class);
                    if (modelInfos != null && modelInfos.items != null) {
                        for (Model.ModelInfo item : modelInfos.items) {
                            if (DzString.equalsIgnoreCaseNullSafe(item.modelName, stripSuffix)) {
                                return modelInfos.factoryID;
                            }
                        }
                    }
                }
            }
        }
        return factoryID;
    }

    public static Model.ModelInfos loadModelInfos(String factoryID) {
        // An empty ID returns null instead of reading a file named only "_Models.bin".
        if (TextUtils.isEmpty(factoryID)) return null;

        String buf = FileUtils.readText(GlobalManager.sPrivatePath + factoryID + fnModels);
        return Base.parse(buf, Model.ModelInfos.class);
    }

    /**
     * 访问打印机型号数据
     */
    public Model.ModelInfos getModelInfos() {
        synchronized (DzApplication.lock) {
            return mModelInfos;
        }
    }

    /**
     * 云端登录结果变化时需要调用该函数通知数据管理类
     */
    public boolean onLoginChanged(Login.LoginResult r) {
        // Ignores null results, loginType 0 and logins without a factory ID; every path of this
        // method returns false.
        if (r == null || r.loginType == 0) return false;
        if (!TextUtils.isEmpty(r.factoryID) == false) return false;

        boolean autoSave = false;
        boolean autoUpdate = false;
        synchronized (DzApplication.lock) {
            // On a factory switch the list is replaced by that factory's cache, and a missing
            // list, item list or factory ID is filled in; each repair marks the data for saving.
            if (!DzString.equalsIgnoreCaseNullSafe(r.factoryID, mModelInfos.factoryID)) {
                mModelInfos = loadModelInfos(r.factoryID);
                if (mModelInfos == null) {
                    mModelInfos = new Model.ModelInfos();
                    autoSave = true;
                }


                if (mModelInfos.items == null) {
                    mModelInfos.items = new ArrayList<Model.ModelInfo>();
                    autoSave = true;
                }
                if (TextUtils.isEmpty(mModelInfos.factoryID)) {
                    mModelInfos.factoryID = r.factoryID;
                    autoSave = true;
                }

                LoginManager.piLoginChanged.sendWhat(51); // 触发更新
            }


            // The login result carries the server's current model version, which becomes the
            // target that versionL is compared against.
            if (!DzString.equalsIgnoreCaseNullSafe(mModelInfos.version, r.modelVersion)) {
                mModelInfos.version = r.modelVersion;
                autoSave = true;
            }

            // Example: cache has version "3" and versionL "3", login reports "4": version becomes
            // "4", a save is scheduled, and since "4" differs from "3" a request is sent.
            autoUpdate = !DzString.equalsIgnoreCaseNullSafe(mModelInfos.version, mModelInfos.versionL);
        }

        // The save and the network request start outside the lock.
        if (autoSave) saveModelInfos();

        if (autoUpdate) updateModelInfos();
        return false;
    }

    //-------------------------------------------------------------------------------
    protected Model.ModelInfos                 mModelInfos = new Model.ModelInfos();


    protected void saveModelInfos() {
        synchronized (DzApplication.lock) {
            // Only one save is pending at a time; calls within the 100 ms window merge into one
            // write that captures the state at the moment it runs.
            if (mAutoSaveRunnable == null) {
                mAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String name = null;
                        String buf = null;
                        synchronized (DzApplication.lock) {
                            // Name and content are taken and the pending marker cleared under the
                            // lock, while the file is written outside it; a save asked for during
                            // the write schedules a new task.
                            name = mModelInfos.factoryID + fnModels;
                            buf = mModelInfos.toString(false);
                            mAutoSaveRunnable = null;
                        }

                        FileUtils.writeText(GlobalManager.sPrivatePath + name, buf);
                    }
                };
                MainHandler.getHandler().postDelayed(mAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * Non-null exactly while a save is posted and not yet run.
     */
    protected Runnable mAutoSaveRunnable = null;


    protected void updateModelInfos() {
        final String userKey = LoginManager.getLoginID();
        // No request is made without a login ID; the factory ID is captured now so a later switch
        // can be detected when the response arrives.
        if (TextUtils.isEmpty(userKey)) return;
        final String factoryID = LoginManager.getLoginFactoryID();

        Map<String, String> params = new HashMap<>();
        params.put("loginID", userKey);

        ApiResult.request(LoginManager.sCloudURL + "/api/factory/model", params, RequestMethod.GET, Model.ModelInfos.class, new ApiResult.Listener<Model.ModelInfos>(){
            @Override
            public void onSucceed(Model.ModelInfos items) {
                super.onSucceed(items);
                synchronized (DzApplication.lock) {
                    // A response for a factory that is no longer logged in is dropped.
                    if (!DzString.equalsIgnoreCaseNullSafe(factoryID, LoginManager.getLoginFactoryID())) return; // 已经切换其他用户

                    items.factoryID = factoryID;

                    // Setting versionL equal to version marks this data as current, so a later
                    // login reporting the same version does not fetch again.
                    items.versionL = items.version;

                    // A response whose serialized form matches the current list changes nothing
                    // and causes no save or notification.
                    if (!DzString.equalsNullSafe(items.toString(), mModelInfos.toString())) {
                        mModelInfos = items;
                    } else
                        return;
                }

                saveModelInfos();

                LoginManager.piLoginChanged.sendWhat(51); // 触发更新
            }
        });
    }
}
