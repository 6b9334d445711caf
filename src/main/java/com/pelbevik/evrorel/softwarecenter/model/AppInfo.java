/*
 * Holds one entry of the app list. Simple XML fills it, with every element optional. It also has
 * its own flat text form: toSave joins six fields with a separator and newAppInfo splits that text
 * back into an AppInfo. The icon and APK getters expand relative paths to absolute URLs under a
 * fixed base address.
 */
package com.pelbevik.evrorel.softwarecenter.model;

import android.text.TextUtils;
import android.webkit.URLUtil;

import org.simpleframework.xml.Element;

public class AppInfo {
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String subtitle;
	@Element(required = false)
	private String author;
	@Element(required = false)
	private String pkg;
	@Element(required = false)
	private String versionname;
	@Element(required = false)
	private int versioncode;
	@Element(required = false)
	private String icon;
	@Element(required = false)
	private String apkurl;
	@Element(required = false)
	private String publishTime;
	@Element(required = false)
	private long size;
	/**
	 * Starts as true, so an entry is treated as published unless a published element says
	 * otherwise.
	 */
	@Element(required = false)
	private boolean published = true;
	/**
	 * Separator for toSave/newAppInfo; split() reads it as a regex, but it contains no
	 * metacharacters, so it matches literally.
	 */
	private static final String spGap = "#gap#";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public String getIcon() {
		// A value that is not an http/https URL, including null, is appended to the fixed base
		// URL, so this getter never returns null or an empty string.
		if (URLUtil.isNetworkUrl(icon)) {
			return icon;
		}
		return "http://app-upgrade.example/" + icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getApkurl() {
		if (URLUtil.isNetworkUrl(apkurl)) {
			return apkurl;
		}
		return "http://app-upgrade.example/" + apkurl;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	public String getPublishtime() {
		return publishTime;
	}

	public void setPublishtime(String publishtime) {
		this.publishTime = publishtime;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public boolean isPublished() {
		return published;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	@Override
	public String toString() {
		return "AppInfo : name = " + name + ", subtitle = " + subtitle + ", author = " + author + ", pkg = " + pkg
				+ ", versionname = " + versionname + ", versioncode = " + versioncode + ", icon = " + icon + ", apkurl = " + apkurl + ", publishtime = "
				+ publishTime + ", size = " + size;
	}

	/**
	 * Stores the raw icon and apkurl, not the expanded URLs. Only six fields are kept, so author,
	 * versionname, versioncode, publishTime and published are lost. A null field is written as the
	 * text "null", and name "A", size 10 gives "A#gap#p#gap#i#gap#u#gap#s#gap#10".
	 */
	public String toSave() {
		return name + spGap + pkg + spGap + icon + spGap + apkurl + spGap + subtitle + spGap + size;
	}
	/**
	 * Returns null for empty input or fewer than six parts, and parts beyond the sixth are
	 * ignored. The field order must match toSave exactly.
	 */
	public static AppInfo newAppInfo(String s) {
		AppInfo results = null;
		if (!TextUtils.isEmpty(s)) {
			String[] infos = s.split(spGap);
			if (infos.length >= 6) {
				results = new AppInfo();
				results.name = infos[0];
				results.pkg = infos[1];
				results.icon = infos[2];
				results.apkurl = infos[3];
				results.subtitle = infos[4];
				try {
					// A size that does not parse is logged and left at 0, and the entry is still
					// returned.
					results.size = Long.valueOf(infos[5]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return results;
	}
}
