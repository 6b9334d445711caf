/*
 * Keeps one ProcessKeepAliveHelper per service in a static map guarded by the class lock. attach
 * creates the helper on first use and calls start on every call. detach removes and stops it, and
 * does nothing for a service that was never attached.
 */
package com.pelbevik.evrorel.tools.keepalive;

import android.app.Service;

import com.pelbevik.evrorel.tools.utils.ProcessKeepAliveHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Ties a ProcessKeepAliveHelper to a service's life: attach in onCreate, detach in onDestroy.
 */
class KeepAliveProcessHelper {
	private static final Map<Service, ProcessKeepAliveHelper> helpers = new HashMap<Service, ProcessKeepAliveHelper>();

	static synchronized void attach(Service service) {
		ProcessKeepAliveHelper helper = helpers.get(service);
		if (helper == null) {
			helper = new ProcessKeepAliveHelper(service);
			helpers.put(service, helper);
		}
		helper.start();
	}

	static synchronized void detach(Service service) {
		ProcessKeepAliveHelper helper = helpers.remove(service);
		if (helper != null) {
			helper.stop();
		}
	}
}
