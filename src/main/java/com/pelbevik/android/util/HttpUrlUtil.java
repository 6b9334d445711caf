/*
 * Builds the server URLs the app calls by joining CommConst base addresses with fixed paths. For
 * file downloads, the file id, type, user id, picture id and a watermark flag are packed into one
 * underscore-joined string. That string is encrypted with DESCoder and passed as the downParams
 * query value, and getUrlFromIdOrUrl, getDownloadNoWatermarkUrl and getDebugUrls reuse this path.
 * getDownloadTrackUrl takes the common parameters from HttpParamsUtil, adds a psign signature and
 * renders everything into a query string through getParamsStringBuilder.
 */
package com.pelbevik.android.util;

import app.util.AppContext;

import androidx.annotation.NonNull;
import android.net.Uri;
import android.text.TextUtils;

import com.pelbevik.android.sysconst.CommConst;
import com.pelbevik.android.util.des.DESCoder;
import com.pelbevik.evrorel.tools.utils.FloatLogUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.RegexpUtil;
import com.lzy.okgo.model.HttpParams;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求地址Uri工具类，由于涉及的地址较多，而且地址中的获取规则很复杂，此处统一管理
 */
public class HttpUrlUtil
{
    /**
     * 获取具体接口的url地址
     */
    public static String getEvrorelInterfaceUrl(String moudleName)
    {
        return CommConst.TOOL_SVR_ADDRESS + "/" + moudleName;
    }

    /**
     * 获取具体接口的url地址
     */
    public static String getEvrorelMatchUrl(String moudleName)
    {
        return CommConst.MATCH_SVR_ADDRESS + "/" + moudleName;
    }

    /**
     * 获取途步原图下载链接基础url地址
     */
    public static String getEvrorelDownloadPreUrl()
    {
        return CommConst.FILE_DOWN_SVR_ADDRESS + "/f/dn1";
    }

    /**
     * 获取下载文件的Url地址
     */
    public static String getDownloadFileUrl(long fileId, byte fileType)
    {
        // Uses user id and picture id 0 and keeps the watermark.
        return getDownloadFileUrl(fileId, fileType, 0, 0, true);
    }

    public static String getDownloadFileUrl(long fileId, byte fileType, long userId, long picId, boolean hasWaterMark) {
        // For fileId 123, fileType 31 and the defaults this gives "123_31_0_0"; without a
        // watermark "_0" is added, giving "123_31_0_0_0".
        String ret = fileId + "_" + fileType + "_" + userId + "_" + picId + (hasWaterMark ? "" : "_0");
        String url = getEvrorelDownloadPreUrl();
        try {
            ret = url + "?downParams=" + DESCoder.encrypt(ret, false);
            // Only type 0 requests are logged, to both the log and the floating debug log.
            if (fileType == 0){
                LogUtil.e("下载原文件：" + ret);
                FloatLogUtil.e(AppContext.getContext(), "下载原文件：" + fileId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption throws, null is returned instead of a URL, so callers must handle
            // null.
            ret = null;
        }

        return ret;
    }

    /**
     * 获取下载无水印文件的URL地址
     */
    public static String getDownloadNoWatermarkUrl(long fileId, byte fileType) {
        return getDownloadFileUrl(fileId, fileType, 0, 0, false);
    }

    public static String getEvrorelUploadUrl()
    {
        return CommConst.FILE_UP_SVR_ADDRESS + "/f/upfileSync";
    }

    public static String getEvrorelUploadBPUrl()
    {
        return CommConst.FILE_UP_SVR_ADDRESS + "/f/breakpointUpload";
    }

    /**
     * 若传进来是一串数字（兼容id或者新版url中的id），则返回下载链接，否则直接原样返回
     * @param idOrUrl id或者url
     */
    public static String getUrlFromIdOrUrl(String idOrUrl, byte fileType) {
        // Null or empty input gives null, an all-digit string is treated as a file id and turned
        // into a watermarked download URL, and anything else is returned unchanged.
        if (TextUtils.isEmpty(idOrUrl)) {
            return null;
        }
        if (RegexpUtil.isAllNumber(idOrUrl)) {
            return getDownloadFileUrl(Long.parseLong(idOrUrl), fileType);
        }
        return idOrUrl;
    }

    /**
     * 获取下载轨迹点的地址
     * @param trackId 轨迹id
     * @param cmdVer 协议版本号
     */
    public static String getDownloadTrackUrl(long trackId, int cmdVer){
        String url = getEvrorelInterfaceUrl("downtrack2");
        HttpParams httpParams = HttpParamsUtil.getCommonParams();
        httpParams.put("trackId", String.valueOf(trackId));
        httpParams.put("type", "1");
        httpParams.put("remark", "1");
        httpParams.put("cmdVer", String.valueOf(cmdVer));//协议号
        httpParams.put("supportTtk", "1");
        // psign is the digest of the form content of the params present at this point, so it
        // covers every param put before it and none put after.
        httpParams.put("psign", OkHttpUtil.getMd5(OkHttpUtil.getFormBodyContent(httpParams)));
        url = url + "?" + getParamsStringBuilder(httpParams);
        return url;
    }

    /**
     * Joins each key with only the first of its values, Uri-encoded, using '&' in insertion order;
     * keys are not encoded, later values of a repeated key are dropped, and a null map gives an
     * empty builder, e.g. a=["x y"], b=["1","2"] gives "a=x%20y&b=1".
     */
    @NonNull
    public static StringBuilder getParamsStringBuilder(HttpParams params) {
        LinkedHashMap<String, List<String>> urlParamsMap = params.urlParamsMap;
        StringBuilder stringBuilder = new StringBuilder();

        if (urlParamsMap != null) {
            for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                List<String> urlValues = entry.getValue();
                stringBuilder.append(Uri.encode(urlValues.get(0)));
            }
        }
        return stringBuilder;
    }

    /**
     * Returns one "type : url" line per listed file type, the last without a trailing newline; a
     * failed encryption shows as null.
     */
    public static String getDebugUrls(long fileId){
        String s = "";
        s += "31 : " + getDownloadFileUrl(fileId, (byte) 31) + "\n";
        s += "32 : " + getDownloadFileUrl(fileId, (byte) 32) + "\n";
        s += "34 : " + getDownloadFileUrl(fileId, (byte) 34) + "\n";
        s += "91 : " + getDownloadFileUrl(fileId, (byte) 91) + "\n";
        s += "92 : " + getDownloadFileUrl(fileId, (byte) 92) + "\n";
        s += "93 : " + getDownloadFileUrl(fileId, (byte) 93) + "\n";
        s += "47 : " + getDownloadFileUrl(fileId, (byte) 47) + "\n";

        s += "120 : " + getDownloadFileUrl(fileId, (byte) 120) + "\n";
        s += "121 : " + getDownloadFileUrl(fileId, (byte) 121) + "\n";
        s += "122 : " + getDownloadFileUrl(fileId, (byte) 122) + "\n";
        s += "123 : " + getDownloadFileUrl(fileId, (byte) 123) + "\n";
        s += "125 : " + getDownloadFileUrl(fileId, (byte) 125) + "\n";
        s += "126 : " + getDownloadFileUrl(fileId, (byte) 126) + "\n";
        s += "0 : " + getDownloadFileUrl(fileId, (byte) 0);
        return s;
    }
}
