package com.pelbevik.evrorel.tools.business.models.events;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * @Description Fragment的可见性切换事件
 */
public class EventFragmentHiddenChange {
	public boolean hidden;
	public Fragment fragment;

	/**
	 * fragment is annotated non-null, so callers must always pass one.
	 */
	public EventFragmentHiddenChange(boolean hidden, @NonNull Fragment fragment) {
		this.hidden = hidden;
		this.fragment = fragment;
	}
}
