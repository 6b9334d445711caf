/*
 * Version badge shown while the version name contains the keyword and the stored flag for its key
 * is still false. Hiding with needMarkRead stores true, so the badge stays hidden afterwards.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.BadgeView.BadgeTextView;
import com.pelbevik.evrorel.tools.utils.AppUtil;

/**
 * 版本新功能显示区域
 */
public class VersionBadgeView extends BadgeTextView {

	private String prefKey;
	private String versionKeyword;

	public VersionBadgeView(Context context, String versionKeyword,
			String prefKey) {
		super(context, null, -1);
		this.versionKeyword = versionKeyword;
		this.prefKey = prefKey;
		setVisible(false);
	}

	public void dismiss() {
		hide(true);
	}

	public void hide(boolean needMarkRead) {
		// Nothing is stored or changed unless isShown() reports the badge visible.
		if (isShown()) {
			if (needMarkRead) {
				SpUtils.setBoolean(prefKey, true);
			}
			setVisible(false);
		}
	}

	public void showIfNeeded() {
		if (shouldShow()) {
			setVisible(true);
		}
	}
	
	public void refresh(){
		setVisible(shouldShow());
	}

	/**
	 * A null keyword becomes "", which every version name contains, so only the flag decides.
	 */
	protected boolean shouldShow() {
		String versionName = AppUtil.getVerName();
		return versionName.contains(versionKeyword == null ? "" : versionKeyword)
				&& !SpUtils.getBoolean(prefKey, false);
	}
}
