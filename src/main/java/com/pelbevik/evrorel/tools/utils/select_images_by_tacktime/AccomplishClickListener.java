/*
 * A click hands a LinkedHashSet copy of AdjustTimeActivity's static selectedImages, in its
 * iteration order, to finishWithSelection. The activity is held weakly, so a collected activity or
 * a null selection makes the click do nothing.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.view.View;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;

/**
 * 完成：把调整过时间的照片作为选择结果发出并关闭页面
 */
class AccomplishClickListener implements View.OnClickListener {
    private final WeakReference<AdjustTimeActivity> activityRef;

    AccomplishClickListener(AdjustTimeActivity activity) {
        this.activityRef = new WeakReference<AdjustTimeActivity>(activity);
    }

    @Override
    public void onClick(View v) {
        AdjustTimeActivity activity = activityRef.get();
        if (activity == null || AdjustTimeActivity.selectedImages == null) {
            return;
        }
        activity.finishWithSelection(new LinkedHashSet<ImageBean>(AdjustTimeActivity.selectedImages));
    }
}
