/*
 * Contract for pull-to-refresh headers; the state values are ordered so that implementations can
 * compare them numerically.
 */
package com.pelbevik.evrorel.tools.ui.views.xrecyclerview;

interface RefreshHeader{
	int STATE_NORMAL = 0;
	int STATE_READY = 1;
	int STATE_REFRESHING = 2;
	int STATE_DONE = 3;

	void onMove(float delta);
	boolean onRelease();
	void refreshComplete();
}
