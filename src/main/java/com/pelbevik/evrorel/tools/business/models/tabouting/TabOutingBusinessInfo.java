/*
 * Holder for a list of outing summaries. The constructor runs after the field initializer and
 * replaces the empty LinkedList with the argument, so passing null leaves datas null.
 */
package com.pelbevik.evrorel.tools.business.models.tabouting;

import com.pelbevik.android.entity.input.OutingBriefInfo;

import java.util.LinkedList;
import java.util.List;

public class TabOutingBusinessInfo {

    public TabOutingBusinessInfo(List<OutingBriefInfo> datas)
    {
        super();
        this.datas = datas;
    }

    public List<OutingBriefInfo> datas = new LinkedList<OutingBriefInfo>();

}
