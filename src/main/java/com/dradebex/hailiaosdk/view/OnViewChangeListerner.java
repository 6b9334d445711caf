/*
 * A callback with one method that receives an int when a view change is reported.
 */
package com.dradebex.hailiaosdk.view;

public interface OnViewChangeListerner {
	public void OnViewChange(int view);
}
