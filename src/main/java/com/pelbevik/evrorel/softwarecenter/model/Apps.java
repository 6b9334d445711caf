/*
 * Holds the app list read from XML with Simple's Persister. parse() removes unusable entries in
 * place before returning, so callers only see the filtered list.
 */
package com.pelbevik.evrorel.softwarecenter.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelbevik.evrorel.softwarecenter.utils.PackageFilter;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Apps {
	@ElementList(required = false)
	private List<AppInfo> applist = new ArrayList<AppInfo>(0);

	public static Apps parse(String data) {
		Serializer serializer = new Persister();
		// Starting from an empty Apps means a parse failure still returns an object with an empty
		// list, unlike AppDetail.parse, which returns null.
		Apps apps = new Apps();
		try {
			apps = serializer.read(Apps.class, data);
		} catch (Exception e) {
			Log.e("", "Apps.parse " + e.toString());
		}
		filterApps(apps.applist);
		return apps;
	}

	/**
	 * Mutates the given list through its iterator, which avoids ConcurrentModificationException
	 * while removing; a null or empty list is left untouched.
	 */
	public static void filterApps(List<AppInfo> innerApps) {
		if (innerApps != null && !innerApps.isEmpty()) {
			Iterator<AppInfo> it = innerApps.iterator();
			// The running app's own package, used to drop its own entry from the list.
			String selfPkg = AppUtil.getAppPackageName(AppContext.instance);
			while (it.hasNext()) {
				AppInfo app = it.next();
				LogUtils.d(Apps.class, "Apps parse : " + app.getName() + "--" + app.getPkg());
				// drop entries without a package or for this app itself
				boolean toRemove = ((TextUtils.isEmpty(app.getPkg()) || selfPkg.equals(app.getPkg())) ? true : false);
				// drop incomplete entries
				toRemove = toRemove || ((TextUtils.isEmpty(app.getName()) || TextUtils.isEmpty(app.getPkg()) || TextUtils.isEmpty(app.getIcon())
						|| TextUtils.isEmpty(app.getApkurl()) || app.getSize() <= 0) ? true : false);
				// Because of the short-circuit ||, this rule is reached only when pkg is
				// non-empty, so contains() cannot hit a null. Packages containing "com.pelbevik"
				// are never removed by PackageFilter.
				toRemove = toRemove || ((!app.getPkg().contains("com.pelbevik") && PackageFilter.isFiltered(app.getPkg())) ? true : false);
				if (toRemove) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Returns the live list, so changes made by callers affect this object.
	 */
	public List<AppInfo> getAppinfoList() {
		return applist;
	}

	public void setAppinfoList(List<AppInfo> applist) {
		this.applist = applist;
	}
}
