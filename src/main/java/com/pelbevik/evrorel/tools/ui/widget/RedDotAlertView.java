/*
 * Shows a badge dot only until the user dismisses it once. The dismissal is stored through SpUtils
 * under spKey, and a missing value reads as true, which means the dot is still allowed.
 * shouldShowBadge combines a version check with that stored flag. show() and hide() post the
 * visual change through HandlerUtil, while refresh() applies it directly. A persisting hide also
 * posts EventRedDotAlertChanged carrying the key, so other code can react to the dismissal.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.text.TextUtils;

import com.pelbevik.evrorel.domain.events.EventRedDotAlertChanged;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.widget.BadgeView.BadgeTextView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.HandlerUtil;

/**
 * 功能描述：仅一次提醒的View，点击后不再显示提示
 */
public class RedDotAlertView extends BadgeTextView {
    /**
     * 版本限制
     */
    private String versionLimit;
    /**
     * 表明本红点是否正在显示
     */
    public boolean isShowBadge = false;

    /**
     * 保存的key
     */
    private String spKey;

    /**
     * @param context
     * @param versionLimit 版本限制；当前版本包含该字符串才能显示提示。若该属性为null、空字符串或all则不限制版本
     * @param spKey        保存的key
     */
    public RedDotAlertView(Context context, String versionLimit, String spKey) {
        // The badge starts hidden; it only appears after show() or refresh() finds the conditions
        // met.
        super(context, null, -1);
        this.versionLimit = versionLimit;
        this.spKey = spKey;
        setBadgeShown(false);
    }

    /**
     * 功能描述：显示提示的条件
     *
     * @return
     */
    protected boolean shouldShowBadge() {
        // The version check passes when versionLimit is null or empty, is "all", or appears inside
        // the version name; a limit of "2.1" passes for "2.1.3". The stored flag must also be
        // true.
        return (!TextUtils.isEmpty(versionLimit) && AppUtil.getVerName().contains(versionLimit) || TextUtils.isEmpty(versionLimit) || "all".equals(versionLimit)) && SpUtils.getBoolean(spKey, true);
    }

    /**
     * 功能描述：隐藏
     *
     * @param isNotifyRefresh 是否需要将修改过本条信息的事件发送。不为true一般是用于在虚线如何红点时的临时使用刷新
     */
    public void hide(boolean isNotifyRefresh) {
        // With false, the dot is only hidden on screen and the stored flag is left alone, so a
        // later show() or refresh() can display it again.
        if (isNotifyRefresh) {  //把记录保存正常使用才需要保存记录和发送事件
            SpUtils.setBoolean(spKey, false);
            EventUtil.post(new EventRedDotAlertChanged(spKey));
        }
        // isShowBadge changes at once, while the visible change happens later in the posted
        // runnable.
        isShowBadge = false;
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                setBadgeShown(false);
            }
        });
    }

    /**
     * 功能描述： 刷新显示状态
     */
    public void refresh() {
        // The result is applied directly instead of being posted, and isShowBadge is not updated
        // here.
        setBadgeShown(shouldShowBadge());
    }

    /**
     * 功能描述：显示
     */
    public void show() {
        // When the conditions fail, nothing changes: neither isShowBadge nor the badge visibility.
        if (shouldShowBadge()) {
            isShowBadge = true;
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    setBadgeShown(true);
                }
            });
        }
    }

    /**
     * 功能描述：隐藏（同时记录此次已经不是第一次使用了）
     */
    public void hide() {
        hide(true);
    }

}
