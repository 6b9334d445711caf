/*
 * Classifies URLs for in-app web loading: whether one belongs to the app's own domain, whether a
 * whitelist permits it, and whether text looks like a web address, plus a blocking GET that
 * reports only the status code.
 */
package com.pelbevik.evrorel.tools.utils;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.net.URL;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

public class HttpUtil {

     /**
     * 判断URL是否为自己服务器域名
     *
     * @param url
     * @return
     */
    public static boolean is2BuluUrl(String url) {
        if (url == null) {
            return false;
        }
        // 规则，http://或https://开头，可带子域名，自有域名，/结尾
        Pattern compile = Pattern.compile("^http[s]*:[/]{2}([a-zA-Z\\d-]*[.]{1})*maptrail[.]{1}example[/]{1}");
        // First tries a prefix pattern of http or https, any subdomain labels, the own domain and
        // a slash; failing that, the parsed host is compared case-insensitively with a fixed list,
        // and unparseable URLs give false.
        Matcher matcher = compile.matcher(url);
        if (matcher.find()) {
            return true;
        }

        // 获取域名，判断是否完全匹配指定域名或ip地址
        try {
            String host = new URL(url).getHost();
            if ("www.maptrail.example".equalsIgnoreCase(host) || "fz.maptrail.example".equalsIgnoreCase(host) || "192.168.100.2".equalsIgnoreCase(host)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断url是否在白名单中
     *
     * @param url
     * @return true:允许加载网页，false：不允许加载网页
     */
    public static boolean isAllow(String url, @NonNull Collection<String> whiteDomainRegs) {
        if (url == null) {
            return false;
        }
        //不符合白名单过滤验证的，返回false,即不允许加载
        if (whiteDomainRegs == null || whiteDomainRegs.isEmpty() || isOwnHost(url)) {
            // An absent or empty whitelist allows everything, and own hosts are allowed before any
            // pattern is tried.
            return true;
        }
        for (String rex : whiteDomainRegs) {
            Pattern p = java.util.regex.Pattern.compile(rex.trim());
            Matcher m = p.matcher(url);
            // Each entry is a trimmed regular expression found anywhere in the URL, so an
            // unanchored entry can also match in the path or query.
            if (m.find()) {
                return true;
            }
        }
        return false;
    }

    private static boolean isOwnHost(String url) {
        try {
            String host = new URL(url).getHost();
            if (host == null) {
                return false;
            }
            // Lower-casing with a fixed locale keeps the comparison independent of device
            // language; the own domain, its subdomains and two fixed addresses match, and a
            // malformed URL gives false.
            host = host.toLowerCase(Locale.US);
            return "maptrail.example".equals(host) || host.endsWith(".maptrail.example")
                    || "192.168.100.2".equals(host) || "192.168.100.60".equals(host);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkUrl(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (content.startsWith("http") || content.startsWith("www.")) {
                return true;
            }
        }
        return false;
    }

    public static int getStatusCode(String url) {
        Response response = null;
        try {
            // Runs synchronously on the calling thread, so call it off the main thread; any
            // exception returns -1, and the response is closed either way.
            final GetRequest getRequest = OkGo.get(url).tag(null);
            response = getRequest.execute();
            return response.code();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
