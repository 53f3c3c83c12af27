/*
 * Lets callers start an activity or request permissions with a listener object instead of
 * overriding the result callbacks. The two wrapper methods store the listener under a fresh
 * request code with storePending and pass that code to the framework. When the framework calls
 * onActivityResult or onRequestPermissionsResult, the entry is removed by code with takePending
 * and invoked if it implements the matching listener interface. The code counter and the map are
 * read and written only under a lock on CmActivity.class.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.syrovia.common.Logger;

import java.util.HashMap;

/**
 * NewApi covers the requestPermissions call, which Activity only declares from API level 23;
 * UseSparseArrays covers the Integer-keyed HashMap.
 */
@SuppressLint({"HandlerLeak", "NewApi", "UseSparseArrays"})
public abstract class CmActivity extends Activity {
    // Static, so one logger is shared by every subclass; messages name the concrete class through
    // getClass().getSimpleName().
    public static final Logger LOG = Logger.get("DzActivity");

    /**
     * 回调列表
     */
    protected HashMap<Integer, Object> pendingCallbacks = null;

    // Next code to hand out, per instance: codes run 1000, 1001, and so on up to 9999, then
    // restart at 1000.
    protected int nextRequestCode = 1000;

    /**
     * 保存返回结果的对象，并根据情况返回一个唯一请求码
     *
     * @param pending 打开Activity的方式，可包含用于处理结果回调的监听器，比如ActivityResultListener和PermissionResultListener
     */
    protected int storePending(Object pending) {
        // The lock is the class object, so every CmActivity instance in the process shares it with
        // takePending.
        synchronized (CmActivity.class) {
            int requestCode = nextRequestCode++;
            // The check runs on the code just taken: handing out 9999 resets the counter, so the
            // next call returns 1000 and no code above 9999 is returned.
            if (requestCode >= 9999) nextRequestCode = 1000;

            // A null pending still consumes a code but stores nothing, so its result later finds
            // no entry.
            if (pending != null) {
                // The map is created on first store; put replaces any object already held under
                // the same code, which can happen once codes have wrapped.
                if (pendingCallbacks == null) pendingCallbacks = new HashMap<>();
                pendingCallbacks.put(requestCode, pending);
            }
            return requestCode;
        }
    }

    /**
     * 一个关联的接口，方便外部在启动Activity时直接传入监听器
     * 注：必须在用Activity中通过回调的startActivityForResult()才会有效
     */
    public interface ActivityResultListener {
        /**
         * 关联的Activity完成返回时的回调
         *
         * @param requestCode 请求码
         * @param resultCode  结果码
         * @param data        传回的数据
         */
        void onResult(int requestCode, int resultCode, Intent data);
    }

    public interface PendingToken {
    }

    /**
     * 权限动态获取的回调
     */
    public interface PermissionResultListener {
        void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked first so the format arguments are not built when verbose logging is off.
        if (LOG.isVerboseEnabled()) {
            LOG.verbose("", "%s.onActivityResult(%d, %d, ..)", this.getClass().getSimpleName(),
                    requestCode, resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // takePending removes the entry whatever its type, so an object that is not an
        // ActivityResultListener is dropped without a call.
        Object pending = takePending(requestCode);
        if (pending instanceof ActivityResultListener) {
            ActivityResultListener listener = (ActivityResultListener) pending;
            listener.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both arrays must be non-null and non-empty before element 0 is read; only the first
        // entry of each is shown, with " .." when more follow.
        if (LOG.isVerboseEnabled() && permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            LOG.verbose("", "%s.onRequestPermissionsResult(%d, %s, %s)", this.getClass().getSimpleName(), requestCode,
                    permissions[0] + (permissions.length > 1 ? " .." : ""),
                    grantResults[0] + (grantResults.length > 1 ? " .." : ""));
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Object pending = takePending(requestCode);
        if (pending instanceof PermissionResultListener) {
            PermissionResultListener listener = (PermissionResultListener) pending;
            listener.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 从存储列表中获取指定请求码对应的保存对象
     */
    protected Object takePending(int requestCode) {
        // Returns null when nothing is stored for the code; a found entry is removed, so each
        // stored object is delivered at most once.
        synchronized (CmActivity.class) {
            if (pendingCallbacks != null) {
                Object pending = pendingCallbacks.get(requestCode);
                if (pending != null) {
                    pendingCallbacks.remove(requestCode);
                    // Keeps the rule that pendingCallbacks is either null or holds at least one
                    // entry.
                    if (pendingCallbacks.isEmpty()) pendingCallbacks = null;
                }
                return pending;
            }
        }

        return null;
    }

    /**
     * 启动一个Activity返回结果，并设置相应的结果处理的监听器
     *
     * @param intent   启动Activity的意图，必须为显式意图
     * @param listener 返回结果的监听器
     */
    public void startActivityForResultWithListener(Intent intent, ActivityResultListener listener) {
        // The listener is stored before startActivityForResult runs, so the entry exists before
        // any result arrives.
        startActivityForResult(intent, storePending(listener));
    }


    /**
     * 请求权限，并设置回调
     */
    public void requestPermissionsWithListener(String[] permissions,
                                               PermissionResultListener listener) {

        requestPermissions(permissions, storePending(listener));

    }
}
