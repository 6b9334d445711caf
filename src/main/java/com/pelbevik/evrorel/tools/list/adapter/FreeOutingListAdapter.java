/*
 * Adds nothing to OutingListAdapter; rows bind exactly as in its superclass.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;

/**
 * 非商家活动列表：每行是一个活动简要信息，与活动搜索列表同样显示
 */
public class FreeOutingListAdapter extends OutingListAdapter {
    public FreeOutingListAdapter(Context context) {
        super(context);
    }
}
