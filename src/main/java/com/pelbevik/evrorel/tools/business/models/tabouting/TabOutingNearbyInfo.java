/*
 * Holder pairing two OutingBriefInfo entries as left and right; the constructor stores both
 * unchecked, so either may be null.
 */
package com.pelbevik.evrorel.tools.business.models.tabouting;

import com.pelbevik.android.entity.input.OutingBriefInfo;

public class TabOutingNearbyInfo {

    public TabOutingNearbyInfo(OutingBriefInfo left, OutingBriefInfo right)
    {
        super();
        this.left = left;
        this.right = right;
    }

    public OutingBriefInfo left;
    public OutingBriefInfo right;

}
