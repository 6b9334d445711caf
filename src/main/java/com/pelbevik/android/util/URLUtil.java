/*
 * Builds the export download link for a file: fileId, action and msgid are joined with
 * underscores, encrypted by DESCoder and sent as the downParams query parameter of the export path
 * under the given base URL.
 */
package com.pelbevik.android.util;

import com.pelbevik.android.util.des.DESCoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class URLUtil{
    public static String getURLByFileId(String url,long fileId, byte action, byte msgid) throws Exception {
        url = url+"/f/d_exportTrack";
        Map<String, String> map = new HashMap<String, String>();
		// For fileId 42, action 1 and msgid 3 the text encrypted is 42_1_3; byte values print as
		// signed decimals.
		map.put("downParams", URLEncoder.encode(DESCoder.encrypt(fileId+ "_"+action+"_"+msgid), "UTF-8"));
        return postParams(url, map);
    }

	private static String postParams(String url, Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder("");
		if (params != null) {
			for (String name : params.keySet()) {
				if (builder.length() > 0) {
					builder.append("&");
				}
				builder.append(name).append("=").append(URLEncoder.encode(params.get(name), "UTF-8"));
			}
		}
		// With a null or empty map the URL comes back with no question mark.
		return url + ((builder != null && builder.length() > 0) ? "?" + builder.toString() : "");
	}
}
