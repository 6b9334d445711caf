/*
 * Red dot badge whose visibility depends on the app version name and a stored flag per key. The
 * flag defaults to true and becomes false once the dot is read. hide(true) stores the flag and
 * posts a change event. Show and hide update the view through the main handler, while refresh sets
 * visibility directly.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.TextUtils;

import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.BadgeView.BadgeTextView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import app.util.MainHandler;

/**
 * 版本新功能显示区域
 */
public class RedDotBadgeView extends BadgeTextView {

	private String prefKey;
	private String versionKeyword;

	public boolean dotShown = false;

	public RedDotBadgeView(Context context, String versionKeyword,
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
		if (needMarkRead) {
			SpUtils.setBoolean(prefKey, false);

			EventUtil.post(new EventRedDotAlertChanged(prefKey));
		}

		dotShown = false;

		MainHandler.post(new Runnable() {
			@Override
			public void run() {
				setVisible(false);
			}
		});
	}

	public void showIfNeeded() {
		if (shouldShow()) {
			dotShown = true;
			MainHandler.post(new Runnable() {
				@Override
				public void run() {
					setVisible(true);
				}
			});
		}
	}

	public void refresh(){
		setVisible(shouldShow());
	}

	protected boolean shouldShow() {
		// Passes when the keyword is empty, equals "all", or appears in the version name. The
		// stored flag then decides, and because it defaults to true, a key never marked read shows
		// the dot.
		if(((!TextUtils.isEmpty(versionKeyword) && AppUtil.getVerName().contains(versionKeyword)) || TextUtils.isEmpty(versionKeyword) || "all".equals(versionKeyword))) {
			boolean res = SpUtils.getBoolean(prefKey, true);
			return res;

		}
		return false;
	}
}
