package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.List;

/**
 * Holds the given image list as passed, with no null check.
 */
public class EventImageSelected {

    public List<ImageBean> ImageBean;

    public EventImageSelected(List<ImageBean> ImageBean) {
        this.ImageBean = ImageBean;
    }
}
