/*
 * Holds the passed ImageBean list by reference, so changes made to that list after construction
 * show through the field.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.List;

/** 选择擦图片完成事件 */
public class EventImageSelected {

    public List<ImageBean> ImageBean;

    public EventImageSelected(List<ImageBean> imageBeans) {
        this.ImageBean = imageBeans;
    }
}
