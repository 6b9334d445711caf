/*
 * Shows a new-feature badge only while the app's version name contains versionFilter and the flag
 * stored under spKey is unset. Hiding it with showed true writes that flag, so later checks keep
 * it hidden.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;

import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.BadgeView.BadgeTextView;
import com.pelbevik.evrorel.tools.utils.AppUtil;

public class NewFunctionAlertView extends BadgeTextView {
    private String versionFilter;
    private String spKey;

    public NewFunctionAlertView(Context context, String versionFilter, String spKey) {
        super(context, null, -1);
        this.versionFilter = versionFilter;
        this.spKey = spKey;
        this.setBadgeShown(false);
    }

    protected boolean shouldShowBadge() {
        // A null filter becomes an empty string, which every version name contains.
        return AppUtil.getVerName().contains(this.versionFilter == null ? "" : this.versionFilter) && !SpUtils.getBoolean(this.spKey, false);
    }

    public void hide(boolean showed) {
        // Nothing is written unless the view is currently shown.
        if (this.isShown()) {
            if (showed) {
                SpUtils.setBoolean(this.spKey, true);
            }

            this.setBadgeShown(false);
        }

    }

    public void refresh() {
        this.setBadgeShown(this.shouldShowBadge());
    }

    public void show() {
        if (this.shouldShowBadge()) {
            this.setBadgeShown(true);
        }

    }

    public void hide() {
        this.hide(true);
    }
}
