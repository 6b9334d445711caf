/*
 * Static network checks: the type, type name, usability and listener calls forward to NetworkUtil,
 * while isNetworkAvailable and isConnected read the active NetworkInfo from ConnectivityManager on
 * every call, so those two reflect the system at that very moment.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelbevik.evrorel.tools.utils.NetworkUtil;

/**
 * 网络状态工具
 * <p>
 * The cached state, type codes (0 none, 1 2g, 2 3g, 3 4g, 4 wifi) and listeners are those of
 * {@link NetworkUtil}; the availability checks ask the system each time.
 */
public class NetworkUtils {

    /**
     * 网络是否可用（已连上且类型已知）
     */
    public static boolean isUseable() {
        return NetworkUtil.isNetworkUseable();
    }

    public static boolean isWifi() {
        return NetworkUtil.isWifi();
    }

    public static int getNetType() {
        return NetworkUtil.getNetType();
    }

    public static String getNetTypeName() {
        return NetworkUtil.getNetTypeName();
    }

    public static boolean isNetworkAvailable() {
        // Resolves the application-wide Context from AppContext.
        return isNetworkAvailable(AppContext.getContext());
    }

    /**
     * 当前是否有可用的网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give null here, so the method answers false
        // instead of throwing.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // isAvailable can be true while the link is still being set up; isConnected below asks the
        // stricter question.
        return info != null && info.isAvailable();
    }

    /**
     * 当前网络是否已连接
     */
    public static boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean addListener(NetListener listener) {
        // The boolean is NetworkUtil's own result, passed through unchanged.
        return NetworkUtil.addNetworkListener(listener);
    }

    public static boolean removeListener(NetListener listener) {
        return NetworkUtil.removeNetworkListener(listener);
    }

    /**
     * 网络变化监听：可用状态变化、移动网络与 WIFI 之间切换
     */
    public interface NetListener extends NetworkUtil.NetworkListener {
    }
}
