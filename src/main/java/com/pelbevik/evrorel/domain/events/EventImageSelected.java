/*
 * Carries a list of ImageBean items plus an int source type.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EventImageSelected {

    public List<ImageBean> ImageBean;

    public EventImageSelected(List<ImageBean> ImageBean) {
        this.ImageBean = ImageBean;
    }

    /** 来源类型，由选择照片的页面带回 */
    public int sourceType;

    /**
     * Copies the collection into a new ArrayList, while the other constructor keeps the caller's
     * list and leaves sourceType at 0.
     */
    public EventImageSelected(Collection<ImageBean> imageBeans, int sourceType) {
        this.ImageBean = new ArrayList<ImageBean>(imageBeans);
        this.sourceType = sourceType;
    }
}
