/*
 * Pairs one ImageBean with an int status; the only constructor always replaces the field default
 * of 0 with its argument.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

/** 图片选择状态事件 */
public class EventImageStatusUpdate {

    public ImageBean imageBean;

    public int status = 0;

    public EventImageStatusUpdate(ImageBean imageBean, int status) {
        this.imageBean = imageBean;
        this.status = status;
    }
}
