/*
 * Holds the listener for a notice ad in a view container built on BaseNoticeContainer. The two
 * shorter constructors chain to the three-argument one, passing null attributes and a zero default
 * style. getNotificationListener returns whatever setNotificationListener last stored, and release
 * drops that reference before the base class does the rest of the teardown.
 */
package cn.zalretro.adsuyi.ad.widget.notice;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.listener.ADSuyiNoticeListener2;
import cn.zalretro.adsuyi.biz.widget.base.BaseNoticeContainer;

/**
 * 通知广告容器
 */
public class ADSuyiNoticeAdContainer2 extends BaseNoticeContainer {

    private ADSuyiNoticeListener2 notificationListener;

    public ADSuyiNoticeAdContainer2(@NonNull Context context) {
        this(context, null);
    }

    public ADSuyiNoticeAdContainer2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADSuyiNoticeAdContainer2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ADSuyiNoticeListener2 getNotificationListener() {
        return notificationListener;
    }

    @Override
    public void release() {
        // Cleared before super.release(), so getNotificationListener returns null from then on
        // until a new listener is set.
        notificationListener = null;
        super.release();
    }

    public void setNotificationListener(ADSuyiNoticeListener2 notificationListener) {
        this.notificationListener = notificationListener;
    }
}
