/*
 * A lazily created singleton that handles each report by adding the data as a task on the
 * ResourceImpl singleton.
 */
package com.pelbevik.android.comm;

import com.pelbevik.android.resource.AbstractCommData;
import com.pelbevik.android.resource.ResourceImpl;

public class CommLayerImpl implements ICommLayer {

	private static CommLayerImpl instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized CommLayerImpl getInstance() {
		if (instance == null) {
			instance = new CommLayerImpl();
		}
		return instance;
	}

	@Override
	public void report(AbstractCommData cd) {
		ResourceImpl.getInstance().addTask(cd);
	}

}
