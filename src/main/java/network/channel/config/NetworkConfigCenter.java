/*
 * Holds the network library's process-wide settings as static volatile fields that setters
 * overwrite and getters read from any thread. Besides plain flags and timeouts, it parses JSON
 * config text into two host-to-path-prefix maps, one for the white list and one for the degrade
 * list, plus a host list. Each of these is built in a local variable and published with one field
 * write, so lookups see either the old table or the complete new one. A cache version flag is
 * loaded from and saved to default SharedPreferences, and changing it clears all cached entries.
 * An attached ConfigObserver is registered when set and unregistered when replaced.
 */
package network.channel.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import anet.channel.AwcnConfig;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.statist.RequestStatistic;
import anet.channel.strategy.dispatch.HttpDispatcher;
import anet.channel.strategy.utils.HostUtils;
import anet.channel.thread.ThreadPoolExecutorFactory;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;
import anet.channel.util.SslUtils;

import anetwork.channel.http.NetworkSdkSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络SDK配置中心内部类
 *
 */
public class NetworkConfigCenter {

    /**
     * Shared sentinel stored as the value for hosts configured as "*"; isWhiteUrl and isDegradeUrl
     * compare against it by identity, so it must stay this one empty list and never be filled with
     * paths.
     */
    private static final List<String> wildcardHosts = new ArrayList<String>();

    /*
     * 网络库默认配置
     */
    private static volatile int connectTimeout = 10000; //连接超时时间

    /**
     * Each setting is a volatile static, so a setter's write is visible to later reads on any
     * thread, but separate settings are not updated together as a group.
     */
    private static volatile boolean sessionEnabled = true;
    private static volatile boolean ipv6Enabled = true; //是否开启ipv6解析

    private static volatile boolean asyncDispatch = true;

    private static volatile int maxRetryCount = 5; //网络重试请求次数

    private static volatile boolean reuseEnabled = true; //控制是否进行session的reuse流程

    private static volatile boolean statisticsEnabled = true; //是否打开统计信息
    private static volatile boolean fallbackEnabled = true;
    private static volatile boolean reportingEnabled = false; //是否进行自定义上报，默认false

    private static volatile boolean debugEnabled = false; //是否打开Debug模式，默认false

    /**
     * Host to path-prefix list parsed by updateWhiteUrlList; null means no white list, so
     * isWhiteUrl answers false for every URL.
     */
    private static volatile ConcurrentHashMap<String, List<String>> whiteUrlMap;

    /**
     * Same shape as whiteUrlMap, filled by setDegradeRequestList and read by isDegradeUrl.
     */
    private static volatile ConcurrentHashMap<String, List<String>> degradeMap = null;

    private static volatile int requestTimeout = 60000; // 单request的超时时间

    /**
     * Hosts accepted by updateHostList; null until set or after empty config text, which makes
     * isHostInWhiteList false for every request.
     */
    private static volatile CopyOnWriteArrayList<String> hostWhiteList = null;

    private static volatile boolean sessionCacheEnabled = true;



    /*
     * 托管各项配置的config监听对象
     */
    private static volatile ConfigObserver configListener = null;

    private static volatile boolean ignoreCache = false;

    /*
     * 记录当前缓存版本
     */
    private static volatile long cacheFlag = 0l;

    /**
     * The old observer is unregistered before the new one registers; passing null only unregisters
     * the current one and leaves the field null.
     */
    public static void setConfigListener(ConfigObserver listener) {
        if(configListener != null) {
            configListener.unRegister();
        }

        if(listener != null) {
            listener.register();
        }
        configListener = listener;
    }

    public static void setIgnoreCache(boolean enable) {
        ignoreCache = enable;
    }

    /**
     * Reads the persisted cache version from the default SharedPreferences of the SDK context, 0
     * if none was saved; setCacheFlag writes the same key.
     */
    public static void loadCacheFlag() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext());
        cacheFlag = sp.getLong("Cache.Flag", 0L);
    }


    /**
     * No range check; zero or negative counts are stored as given.
     */
    public static void setMaxRetryCount(int count) {
        maxRetryCount = count;
    }

    public static boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public static void setStatisticsEnabled(boolean flag) {
        statisticsEnabled = flag;
    }

    public static void setSslVerifyEnabled(boolean enabled) {
        SslUtils.setHostnameVerifier(null);
        SslUtils.setSslSocketFactory(null);
    }

    public static void setReuseEnabled(boolean enabled) {
        reuseEnabled = enabled;
    }

    public static boolean isReuseEnabled() {
        return reuseEnabled;
    }

    /*
     * 是否记录模块内的统计信息
     */
    public static boolean isStatisticsFlag() {
        // Returns the raw flag, the same as isStatisticsEnabled.
        return statisticsEnabled;
    }

    public static void setSessionEnabled(boolean flag) {
        sessionEnabled = flag;
    }

    public static void setIpv6Enabled(boolean flag) {
        ipv6Enabled = flag;
    }

    public static boolean isIpv6Enabled() {
        return ipv6Enabled;
    }

    public static boolean isSessionEnabled() {
        return sessionEnabled;
    }

    /**
     * url是否在配置白名单
     */
    public static boolean isWhiteUrl(HttpUrl url) {
        if (url == null) {
            return false;
        }
        // Reads the volatile map once into a local so a concurrent update cannot swap it between
        // the null check and the lookup.
        ConcurrentHashMap<String, List<String>> localWhiteMap = whiteUrlMap;
        if (localWhiteMap == null) {
            return false;
        }
        List<String> pathList = localWhiteMap.get(url.host());
        if (pathList == null) {
            return false;
        }
        // Identity check for the "*" sentinel: a host mapped to it matches every path.
        if (pathList == wildcardHosts) {
            return true;
        }
        // Prefix match: with {"a.com":"*","b.com":["/api"]}, b.com with path /api/list matches,
        // /web does not, /apix also matches because startsWith is used, and a host absent from the
        // map gives false.
        for(String path : pathList) {
            if (url.path().startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    public static int getMaxRetryCount() {
        return maxRetryCount;
    }

    public static void setFallbackEnabled(boolean flag) {
        fallbackEnabled = flag;
    }

    /**
     * 是否允许网络库向外上报状态信息
     */
    public static boolean isReportingEnabled() {
        return reportingEnabled;
    }

    public static boolean isFallbackEnabled() {
        return fallbackEnabled;
    }


    public static void setAsyncDispatch(boolean flag) {
        asyncDispatch = flag;
    }

    public static void setSessionCacheEnabled(boolean enable) {
        sessionCacheEnabled = enable;
    }

    public static boolean isAsyncDispatch() {
        return asyncDispatch;
    }

    public static boolean isSessionCacheEnabled() {
        return sessionCacheEnabled;
    }

    public static void updateWhiteUrlList(String whiteListConfig) {
        if (ALog.isPrintLog(2)) {
            ALog.i("anet.NetworkConfigCenter", "updateWhiteUrlList", null, "White List",
                    whiteListConfig);
        }
        //如果白名单为空
        if (TextUtils.isEmpty(whiteListConfig)) {
            // Null or empty text drops the white list entirely.
            whiteUrlMap = null;
            return;
        }

        // Filled locally and assigned to whiteUrlMap only at the end, so readers never see a
        // half-built map.
        ConcurrentHashMap<String, List<String>> localHashMap = new ConcurrentHashMap<String, List<String>>();

        try {
            JSONObject jsonObject = new JSONObject(whiteListConfig);
            Iterator<String> hostIterator = jsonObject.keys();

            while (hostIterator.hasNext()) {
                String host = hostIterator.next();
                // Only the string "*" or a JSON array is used; a host with any other value type is
                // left out.
                Object pathObj = jsonObject.get(host);
                try {
                    //通配符，全部匹配的情况
                    if ("*".equals(pathObj)) {
                        localHashMap.put(host, wildcardHosts);
                        continue;
                    } else if (pathObj instanceof JSONArray) {
                        JSONArray pathList = (JSONArray) pathObj;
                        int len = pathList.length();
                        List<String> localList = new ArrayList<String>(len);
                        for (int i = 0; i < len; i++) {
                            // Non-string array entries are skipped, and a host whose array yields
                            // no strings is not added at all.
                            Object path = pathList.get(i);
                            if (path instanceof String) {
                                localList.add((String) path);
                            }
                        }
                        if (!localList.isEmpty()) {
                            localHashMap.put(host, localList);
                        }
                    }
                } catch (JSONException ignore) {
                }
            }
        } catch (JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse jsonObject failed", null, e);
        }
        // This assignment also runs after a parse error, replacing the previous map with whatever
        // hosts were read before the failure, or an empty map if the text is not a JSON object.
        whiteUrlMap = localHashMap;
    }

    public static void setReportingEnabled(boolean enabled) {
        reportingEnabled = enabled;
    }

    public static void updateHostList(String hostList) {
        if (TextUtils.isEmpty(hostList)) {
            // Null or empty text drops the host list.
            hostWhiteList = null;
            return;
        }
        try {
            JSONObject json = new JSONObject(hostList);
            // Expects an object with a "host" array, for example {"host":["a.com","b.com"]}; only
            // names passing HostUtils.isValidHost are kept.
            JSONArray hosts = json.getJSONArray("host");
            int length = hosts.length();
            CopyOnWriteArrayList<String> res = new CopyOnWriteArrayList<String>();
            for (int i = 0; i < length; i++) {
                String host = hosts.getString(i);
                if (HostUtils.isValidHost(host)) {
                    res.add(host);
                }
            }
            // Assigned only after the whole array is read, so on a JSONException the previous list
            // stays in place.
            hostWhiteList = res;
        } catch(JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse hosts failed", null, e);
        }
    }

    public static void setCacheFlag(long flag) {

        // Only a changed value is persisted and clears caches, so repeating the current flag does
        // nothing: with 3 stored, setCacheFlag(3) returns at once while setCacheFlag(4) saves 4
        // and clears all cached entries.
        if (flag != cacheFlag) {
            ALog.i("anet.NetworkConfigCenter", "set cache flag", null, "old", cacheFlag, "new", flag);
            cacheFlag = flag;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(NetworkSdkSetting.getContext());
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("Cache.Flag", cacheFlag);
            // apply() writes to disk asynchronously; the in-memory field was already updated
            // above, so later reads in this process see the new flag.
            editor.apply();
            anetwork.channel.cache.CacheManager.clearAllCache();
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static void setConnectTimeout(int timeout) {
        NetworkConfigCenter.connectTimeout = timeout;
    }

    public static void setDegradeRequestList(String degradeList) {
        if (ALog.isPrintLog(2)) {
            ALog.i("anet.NetworkConfigCenter", "setDegradeRequestList", null, "Degrade List",
                    degradeList);
        }
        // Mirrors updateWhiteUrlList: empty text clears degradeMap, and a parse error still
        // publishes whatever was read before it.
        if (TextUtils.isEmpty(degradeList)) {
            degradeMap = null;
            return;
        }

        ConcurrentHashMap<String, List<String>> localHashMap = new ConcurrentHashMap<String, List<String>>();

        try {
            JSONObject jsonObject = new JSONObject(degradeList);
            Iterator<String> hostIterator = jsonObject.keys();
            while (hostIterator.hasNext()) {
                String host = hostIterator.next();
                Object pathObj = jsonObject.get(host);
                try {
                    //通配符，全部匹配的情况
                    if ("*".equals(pathObj)) {
                        localHashMap.put(host, wildcardHosts);
                        continue;
                    } else if (pathObj instanceof JSONArray) {
                        JSONArray pathList = (JSONArray) pathObj;
                        int len = pathList.length();
                        List<String> localList = new ArrayList<String>(len);
                        for (int i = 0; i < len; i++) {
                            Object path = pathList.get(i);
                            if (path instanceof String) {
                                localList.add((String) path);
                            }
                        }
                        if (!localList.isEmpty()) {
                            localHashMap.put(host, localList);
                        }
                    }
                } catch (JSONException ignore) {
                }
            }
        } catch (JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse jsonObject failed", null, e);
        }
        degradeMap = localHashMap;
    }

    public static void addHosts2(String hostList) {
        // Returns without parsing when this is not the target process.
        if (!GlobalAppRuntimeInfo.isTargetProcess()) {
            return;
        }
        try {
            // Unlike updateHostList, the text is a bare JSON array of host names; invalid names
            // are dropped before the rest go to HttpDispatcher.
            JSONArray hosts = new JSONArray(hostList);
            int length = hosts.length();
            List<String> res = new ArrayList<String>(length);
            for (int i = 0; i < length; i++) {
                String host = hosts.getString(i);
                if (HostUtils.isValidHost(host)) {
                    res.add(host);
                }
            }
            HttpDispatcher.getInstance().addHosts(res);
        } catch(JSONException e) {
            ALog.e("anet.NetworkConfigCenter", "parse hosts failed", null, e);
        }
    }

    public static int getRequestTimeout() {
        return requestTimeout;
    }

    public static void setRequestTimeout(int timeout) {
        NetworkConfigCenter.requestTimeout = timeout;
    }

    public static boolean isHostInWhiteList(RequestStatistic rs) {
        if (rs == null)
            return false;
        // Snapshot of the volatile list; iterating a CopyOnWriteArrayList is not disturbed by
        // concurrent changes.
        CopyOnWriteArrayList<String> list = hostWhiteList;
        if (list == null)
            return false;
        if (TextUtils.isEmpty(rs.host))
            return false;
        for(String host: list) {
            // Case-insensitive exact match, so "A.com" matches "a.com" but "x.a.com" does not.
            if (rs.host.equalsIgnoreCase(host))
                return true;
        }
        return false;
    }

    public static void setDebugEnabled(boolean enable) {
        debugEnabled = enable;
    }

    /**
     * Same lookup as isWhiteUrl against degradeMap: a null URL, a null map or an unknown host
     * gives false, the "*" sentinel gives true, and otherwise any path-prefix match gives true.
     */
    public static boolean isDegradeUrl(HttpUrl url) {
        if (url == null) {
            return false;
        }
        ConcurrentHashMap<String, List<String>> localHashMap = degradeMap;
        if (localHashMap == null) {
            return false;
        }
        List<String> pathList = localHashMap.get(url.host());
        if (pathList == null) {
            return false;
        }
        if (pathList == wildcardHosts) {
            return true;
        }
        for(String path : pathList) {
            if (url.path().startsWith(path)) {
                return true;
            }
        }
        return false;
    }

    public static void setHttpsEnabled(boolean enable) {
        // Enabling turns debug on, sets the normal thread pool size to 16 and registers one preset
        // session from the JSON text below. Disabling turns debug off and sets the pool size to 6.
        if (enable) {
            setDebugEnabled(true);
            // 调整网络库的线程池
            ThreadPoolExecutorFactory.setNormalExecutorPoolSize(16);
            AwcnConfig.registerPresetSessions(
                "[{\"host\":\"gateway.shop.example\", \"protocol\":\"http2\", \"rtt\":\"0rtt\", \"publicKey\": \"acs\", \"isKeepAlive\":true}]");
        } else {
            setDebugEnabled(false);
            // 调整网络库的线程池
            ThreadPoolExecutorFactory.setNormalExecutorPoolSize(6);
        }
    }

}
