package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.lang.ref.WeakReference;

/**
 * what=1：时区改变后按新旧时区的差调整照片时间并刷新网格。照片时间是按默认的 GMT+08:00
 * (index 20) 读出的，相机在 GMT+X 时真实时间要减去 小时。
 */
class AdjustTimeHandler extends Handler {
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;
    private final WeakReference<AdjustTimeActivity> activityRef;
    /** 当前照片时间所按的时区 index */
    private int appliedPosition = 20;

    AdjustTimeHandler(AdjustTimeActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<AdjustTimeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        AdjustTimeActivity activity = activityRef.get();
        if (msg.what != 1 || activity == null || AdjustTimeActivity.selectedImages == null) {
            return;
        }
        long delta = (activity.gmtPosition - appliedPosition) * HOUR_MILLIS;
        appliedPosition = activity.gmtPosition;
        for (ImageBean imageBean : AdjustTimeActivity.selectedImages) {
            imageBean.time -= delta;
        }
        if (activity.adapter != null) {
            activity.adapter.setData(AdjustTimeActivity.selectedImages);
        }
    }
}
