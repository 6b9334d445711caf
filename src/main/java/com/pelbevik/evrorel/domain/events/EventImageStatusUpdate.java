/*
 * Pairs one ImageBean with an int status, both set by the constructor, which replaces the zero
 * status default.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

/**
 * 类描述：图片状态更新
 */
public class EventImageStatusUpdate {
    public ImageBean imageBean;
    public int status = 0;

    public EventImageStatusUpdate(ImageBean imageBean, int status) {
        this.imageBean = imageBean;
        this.status = status;
    }
}
