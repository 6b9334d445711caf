/*
 * URL helpers for requests: decoding that keeps literal plus signs, cutting off the query string,
 * and two calls passed straight to HttpParamsUtil.
 */
package com.pelbevik.evrorel.tools.utils;

import android.net.Uri;
import androidx.annotation.NonNull;

import com.pelbevik.android.util.HttpParamsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 专门用于请求的url辅助工具类
 */
public class UrlUtil {

	/**
	 * 将url解码，其中的'+'保持不变
	 * @param url 待解码的url
	 * @return
	 */
	public static String getDecodedUrlString(Uri url) {
		String result = "";
		try {
			// Each '+' is first encoded as %2B, so the decoder turns it back into '+' instead of a
			// space; "a+b%20c" becomes "a+b c". If the encoding exception occurs, the raw string
			// is returned.
			result = url.toString().replaceAll("\\+", URLEncoder.encode("+", "utf-8"));
			result = URLDecoder.decode(result, "utf-8");
			return result;
		} catch (UnsupportedEncodingException e) {
		}
		return url.toString();
	}
	
	/** 给一个基础url添加参数，组成一个完整的url */
	public static String addParamToUrl(String url, String key, String value) {
		return HttpParamsUtil.addParamToUrl(url, key, value);
	}
	
	@NonNull
	public static HashMap<String, String> getUrlParams(String url) {
		return HttpParamsUtil.getUrlParams(url);
	}
	
	public static String getBaseUrl(String url) {
		int firstIndex = url.indexOf("?");
		if (firstIndex > 0) {
			return url.substring(0, firstIndex);
		}
		return url;
	}

}
