/*
 * Holds one app's detail record read from XML with Simple's Persister. Every scalar element is
 * mandatory. The getters normalize the stored strings: numbers are parsed, and relative icon or
 * APK paths are expanded to absolute URLs under a fixed base address.
 */
package com.pelbevik.evrorel.softwarecenter.model;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class AppDetail {
	/**
	 * With required=true, a document missing any of these elements fails to deserialize, and
	 * parse() then returns null.
	 */
	@Element(required = true)
	private String name = "";
	@Element(required = true)
	private String author = "";
	@Element(required = true)
	private String subtitle = "";
	@Element(required = true)
	private String pkg = "";
	@Element(required = true)
	private String versionname = "";
	@Element(required = true)
	private String versioncode = "";
	@Element(required = true)
	private String versionDiscription = "";
	@Element(required = true)
	private String apkurl = "";
	@Element(required = true)
	private String size = "";
	@Element(required = true)
	private String publishTime = "";
	@Element(required = true)
	private String icon = "";
	@ElementList(required = false)
	private List<String> screenCuts = new ArrayList<String>();
	
	
	/**
	 * Any deserialization error is logged and swallowed, so a null return is the only failure
	 * signal and callers must check for it.
	 */
	public static AppDetail parse(String data) {
		Serializer serializer = new Persister();
		AppDetail appdetail = null;
		try {
			appdetail = serializer.read(AppDetail.class, data);
		} catch (Exception e) {
			Log.e("", "AppDetail.parse " +e.toString());
		}
		return appdetail;
	}


	public String getName() {
		return name;
	}

	public String getAuthor() {
		return author;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getPkg() {
		return pkg;
	}

	public String getVersionname() {
		return versionname;
	}

	/**
	 * An empty string yields 0 and "12" yields 12; a non-numeric value such as "v2" throws
	 * NumberFormatException out of this getter.
	 */
	public int getVersioncode() {
		if (!TextUtils.isEmpty(versioncode)) {
			return Integer.valueOf(versioncode);
		}
		return 0;
	}

	public String getVersionDiscription() {
		return versionDiscription;
	}

	public String getApkurl() {
		// http or https values are returned as-is; anything else is treated as a path and appended
		// to the fixed base URL.
		if(URLUtil.isNetworkUrl(apkurl)){
			return apkurl;
		}
		return "http://app-upgrade.example/"+apkurl;
	}

	/**
	 * Unlike getVersioncode, every parse failure here is swallowed, so "" or "1.5MB" both give 0.
	 */
	public long getSize() {
		try {
			return Long.valueOf(size);
		} catch (Exception e) {}
		return 0;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getIcon() {
		if(URLUtil.isNetworkUrl(icon)){
			return icon;
		}
		return "http://app-upgrade.example/"+icon;
	}


	public List<String> getScreenCuts() {
		return screenCuts;
	}
}
