/*
 * Holder for a list of event entries. The constructor overwrites the initializer's empty
 * LinkedList, so a null argument leaves datas null.
 */
package com.pelbevik.evrorel.tools.business.models.tabouting;

import com.pelbevik.android.entity.input.EventInfo;

import java.util.LinkedList;
import java.util.List;

public class TabOutingEventInfo {

    public TabOutingEventInfo(List<EventInfo> datas)
    {
        super();
        this.datas = datas;
    }

    public List<EventInfo> datas = new LinkedList<EventInfo>();

}
