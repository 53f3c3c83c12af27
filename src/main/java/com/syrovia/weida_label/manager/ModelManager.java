/*
 * Holds the model list of the logged-in factory. onLoginChanged switches to the list saved under
 * the login's factoryID, records the login's modelVersion, and fetches /api/factory/model while
 * version and versionL fail ae.b. Each list is saved to GlobalManager.sPrivatePath + factoryID +
 * "_Models.bin" through a delayed, coalescing save. getPrinterFactoryID scans those saved files to
 * match a printer's model name. State lives in the single sModelManager instance and is guarded by
 * the DzApplication.c lock.
 */
package com.syrovia.weida_label.manager;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.bluetooth.BluetoothUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.ae;
import com.syrovia.common.u;
import com.syrovia.view.q;
import com.syrovia.weida_label.model.ApiResult;
import com.syrovia.weida_label.model.Base;
import com.syrovia.weida_label.model.Login;
import com.syrovia.weida_label.model.Model;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机型信息管理
 */
public class ModelManager {

    public static final ModelManager sModelManager = new ModelManager();

    public static final String fnModels = "_Models.bin";

    /**
     * Applies the current login result once at startup; onLoginChanged ignores a null result,
     * loginType 0 or an empty factoryID.
     */
    public static void init(final Context context) {
        sModelManager.onLoginChanged(LoginManager.getLoginResult());
    }

    /**
     * Performs a pending save at once; the delayed copy then finds mAutoSaveRunnable changed and
     * skips its write.
     */
    public static void fini() {
        synchronized (DzApplication.c) {
            if (sModelManager.mAutoSaveRunnable != null) {
                sModelManager.mAutoSaveRunnable.run();
                sModelManager.mAutoSaveRunnable = null;
            }
        }
    }

    /**
     * Returns false on every path. Saving and fetching run after the lock is released, so the
     * network request and the save scheduling never happen while holding it.
     */
    public boolean onLoginChanged(Login.LoginResult lr) {
        if (lr == null || lr.loginType == 0 || TextUtils.isEmpty(lr.factoryID)) {
            return false;
        }

        boolean needSave = false;
        boolean needUpdate = true;
        synchronized (DzApplication.c) {
            // A factory switch loads that factory's saved list. A missing list, items or factoryID
            // is patched and marked for saving, and then LoginManager.piLoginChanged.a(51) is
            // called.
            if (!ae.b(lr.factoryID, mModelInfos.factoryID)) {
                mModelInfos = loadModelInfos(lr.factoryID);
                if (mModelInfos == null) {
                    mModelInfos = new Model.ModelInfos();
                    needSave = true;
                }
                if (mModelInfos.items == null) {
                    mModelInfos.items = new ArrayList<>();
                    needSave = true;
                }
                if (TextUtils.isEmpty(mModelInfos.factoryID)) {
                    mModelInfos.factoryID = lr.factoryID;
                    needSave = true;
                }

                LoginManager.piLoginChanged.a(51);
            }

            if (!ae.b(mModelInfos.version, lr.modelVersion)) {
                mModelInfos.version = lr.modelVersion;
                needSave = true;
            }

            // versionL is written only by updateModelInfos when a fetch succeeds, so a fetch keeps
            // being started on each login change until that happens.
            needUpdate = !ae.b(mModelInfos.version, mModelInfos.versionL);
        }

        if (needSave) {
            saveModelInfos();
        }
        if (needUpdate) {
            updateModelInfos();
        }

        return false;
    }

    /**
     * Returns the live object, which onLoginChanged and the fetch callback may replace.
     */
    public Model.ModelInfos getModelInfos() {
        synchronized (DzApplication.c) {
            return mModelInfos;
        }
    }

    public static Model.ModelInfos loadModelInfos(String factoryID) {
        if (TextUtils.isEmpty(factoryID)) {
            return null;
        }

        String strModel = u.k(GlobalManager.sPrivatePath + factoryID + fnModels);
        return Base.parse(strModel, Model.ModelInfos.class);
    }

    /**
     * Returns the factoryID of the first saved model file, in the order u.b lists them, that holds
     * a model whose modelName passes ae.b against BluetoothUtils.d(btPrinter). Files that fail to
     * parse or have no items are skipped. Returns null for an empty name, no files, or no match.
     */
    public static String getPrinterFactoryID(String btPrinter) {
        String name = BluetoothUtils.d(btPrinter);
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        List<String> files = u.b(GlobalManager.sPrivatePath, "*" + fnModels);
        if (files == null || files.isEmpty()) {
            return null;
        }

        for (String file : files) {
            String strModel = u.k(GlobalManager.sPrivatePath + file);
            Model.ModelInfos model = Base.parse(strModel, Model.ModelInfos.class);
            if (model == null || model.items == null) {
                continue;
            }

            for (Model.ModelInfo info : model.items) {
                if (ae.b(info.modelName, name)) {
                    return model.factoryID;
                }
            }
        }

        return null;
    }

    protected Model.ModelInfos mModelInfos = new Model.ModelInfos();

    protected Runnable mAutoSaveRunnable = null;

    /**
     * Only one save is pending at a time. Path and content are captured under the lock when the
     * runnable fires, so the file is named after the factoryID current at write time, not at the
     * call.
     */
    protected void saveModelInfos() {
        synchronized (DzApplication.c) {
            if (mAutoSaveRunnable == null) {
                mAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        final String path;
                        final String content;
                        synchronized (DzApplication.c) {
                            if (mAutoSaveRunnable != this) {
                                return;
                            }

                            mAutoSaveRunnable = null;
                            path = GlobalManager.sPrivatePath + mModelInfos.factoryID + fnModels;
                            content = mModelInfos.toJSONString();
                        }

                        u.k(path, content);
                    }

                };

                q.a().postDelayed(mAutoSaveRunnable, 100);
            }
        }
    }

    protected void updateModelInfos() {
        // Nothing is requested without a login ID. The factory ID is captured now so onSucceed can
        // drop a reply that arrives after the list has switched to another factory.
        final String loginID = LoginManager.getLoginID();
        if (TextUtils.isEmpty(loginID)) {
            return;
        }

        final String factoryID = LoginManager.getLoginFactoryID();
        Map<String, String> map = new HashMap<>();
        map.put("loginID", loginID);
        String str = LoginManager.sCloudURL + "/api/factory/model";
        ApiResult.request(str, map, RequestMethod.GET, Model.ModelInfos.class, new ApiResult.Listener<Model.ModelInfos>() {

            @Override
            public void onSucceed(Model.ModelInfos result) {
                super.onSucceed(result);
                synchronized (DzApplication.c) {
                    if (ae.b(mModelInfos.factoryID, factoryID)) {
                        // A different result replaces the list, stamped with the factory ID. Either
                        // way the current version is marked as fetched and saved.
                        if (result.compareTo(mModelInfos) != Base.CResult.Equal) {
                            result.factoryID = factoryID;
                            // versionL takes the version announced at login, which is what
                            // onLoginChanged compares with version to decide on another fetch.
                            result.versionL = mModelInfos.version;
                            mModelInfos = result;
                            saveModelInfos();
                            LoginManager.piLoginChanged.a(51);
                        } else {
                            mModelInfos.versionL = mModelInfos.version;
                            saveModelInfos();
                        }
                    }
                }
            }

        });
    }

}
