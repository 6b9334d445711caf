/*
 * Pairs a fragment with its new hidden flag; the fragment is kept by reference and marked
 * non-null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * @Description Fragment的可见性切换事件
 */
public class EventFragmentHiddenChange {
	public boolean hidden;
	public Fragment fragment;

	public EventFragmentHiddenChange(boolean hidden, @NonNull Fragment fragment) {
		this.hidden = hidden;
		this.fragment = fragment;
	}
}
