/*
 * Answers whether the device has an active connected network and whether the active network is
 * Wi‑Fi, and exposes soft-AP state codes read from WifiManager by field name when the class loads.
 * Both checks use the application context when given null, and turn any failure into false after
 * logging it.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.syrovia.common.Logger;
import com.syrovia.common.ReflectUtils;
import com.syrovia.view.ReceiverUtils;

/**
 * Lint's missing-permission check is silenced here, so the app must declare the
 * ACCESS_NETWORK_STATE permission that getActiveNetworkInfo needs; without it the call throws a
 * SecurityException and both checks return false.
 */
@SuppressLint("MissingPermission")
public class NetworkUtil {
    /**
     * Shared logger for the failure paths of both connectivity checks.
     */
    public final static Logger LOG = Logger.get("DzNetUtil");

    /**
     * WifiManager.WIFI_AP_STATE_DISABLING = 10
     */
    public final static int WIFI_AP_STATE_DISABLING = ReflectUtils.getIntField(WifiManager.class, null, "WIFI_AP_STATE_DISABLING", 10);

    /**
     * WifiManager.WIFI_AP_STATE_DISABLED = 11
     */
    public final static int WIFI_AP_STATE_DISABLED = ReflectUtils.getIntField(WifiManager.class, null, "WIFI_AP_STATE_DISABLED", 11);

    /**
     * WifiManager.WIFI_AP_STATE_ENABLING = 12
     */
    public final static int WIFI_AP_STATE_ENABLING = ReflectUtils.getIntField(WifiManager.class, null, "WIFI_AP_STATE_ENABLING", 12);

    /**
     * WifiManager.WIFI_AP_STATE_ENABLED = 13
     */
    public final static int WIFI_AP_STATE_ENABLED = ReflectUtils.getIntField(WifiManager.class, null, "WIFI_AP_STATE_ENABLED", 13);

    /**
     * WifiManager.WIFI_AP_STATE_FAILED = 14
     */
    public final static int WIFI_AP_STATE_FAILED = ReflectUtils.getIntField(WifiManager.class, null, "WIFI_AP_STATE_FAILED", 14);
    
    /** 判断网络是否连接 */
    public static boolean isNetworkConnected(Context context)
    {
        try {
            // A null context is replaced by the application context, so callers without an
            // Activity can still use this check.
            if (context == null) context = ReceiverUtils.getAppContext();
            ConnectivityManager ConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = ConnectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network; otherwise only the CONNECTED
            // state counts, so CONNECTING or SUSPENDED give false.
            return (mNetworkInfo != null && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
        } catch (Throwable e) {
            LOG.error(e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
    
    /** 判断 Wifi 是否连接 */
    public static boolean isWifiConnected(Context context)
    {
        try {
            if (context == null) context = ReceiverUtils.getAppContext();
            ConnectivityManager ConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = ConnectivityManager.getActiveNetworkInfo();
            // Only the type of the active network is checked, not its state, so a Wi‑Fi network
            // that is still connecting also gives true; TYPE_WIFI is read through the local
            // variable that shares the class name, which still resolves to the static constant.
            return (mNetworkInfo != null && mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
        } catch (Throwable e) {
            LOG.error(e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
