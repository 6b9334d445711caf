/*
 * Holder for a list of outing summaries. The empty LinkedList from the field initializer is always
 * replaced in the constructor, so passing null leaves datas null.
 */
package com.pelbevik.evrorel.tools.business.models.tabouting;

import com.pelbevik.android.entity.input.OutingBriefInfo;

import java.util.LinkedList;
import java.util.List;

public class TabOutingFreeInfo {

    public TabOutingFreeInfo(List<OutingBriefInfo> datas)
    {
        super();
        this.datas = datas;
    }

    public List<OutingBriefInfo> datas = new LinkedList<OutingBriefInfo>();

}
