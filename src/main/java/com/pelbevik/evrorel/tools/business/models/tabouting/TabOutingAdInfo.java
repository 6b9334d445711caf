/*
 * Holder for a list of advertisement entries. Field initializers run before the constructor body,
 * so the initial empty LinkedList is always replaced by the argument, and a null argument leaves
 * the field null.
 */
package com.pelbevik.evrorel.tools.business.models.tabouting;

import com.pelbevik.android.entity.input.AdvertisementInfo;

import java.util.LinkedList;
import java.util.List;

public class TabOutingAdInfo {

    public TabOutingAdInfo(List<AdvertisementInfo> datas)
    {
        super();
        this.datas = datas;
    }

    public List<AdvertisementInfo> datas = new LinkedList<AdvertisementInfo>();

}
