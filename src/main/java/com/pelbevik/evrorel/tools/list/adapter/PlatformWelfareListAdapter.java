/*
 * Shows PlatformWelfareModule rows through six delegates keyed 1 to 6, and each module's type
 * field picks which delegate renders it. The list starts as an empty LinkedList that the base
 * adapter fills.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.evrorel.tools.list.multitype.platformwelfare.PlayerStatusListener;
import com.pelbevik.evrorel.tools.list.multitype.platformwelfare.PlatformWelfareType1Delegate;
import com.pelbevik.evrorel.tools.list.multitype.platformwelfare.PlatformWelfareType2Delegate;
import com.pelbevik.evrorel.tools.list.multitype.platformwelfare.PlatformWelfareType4Delegate;
import com.pelbevik.evrorel.tools.list.multitype.platformwelfare.PlatformWelfareType5Delegate;
import com.pelbevik.evrorel.tools.list.multitype.platformwelfare.VideoPlayer;
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter;

import java.util.LinkedList;

public class PlatformWelfareListAdapter extends MVCMultiItemTypeAdapter<PlatformWelfareModule> {
    public PlatformWelfareListAdapter(Context context) {
        super(context, new LinkedList<PlatformWelfareModule>());
        addItemViewDelegate(1, new PlatformWelfareType1Delegate());
        addItemViewDelegate(2, new PlatformWelfareType2Delegate());
        // Keys 3 and 6 register VideoPlayer and PlayerStatusListener instances as row delegates,
        // next to the numbered PlatformWelfare delegates.
        addItemViewDelegate(3, new VideoPlayer());
        addItemViewDelegate(4, new PlatformWelfareType4Delegate());
        addItemViewDelegate(5, new PlatformWelfareType5Delegate());
        addItemViewDelegate(6, new PlayerStatusListener());
    }

    @Override
    public int getViewType(@Nullable PlatformWelfareModule item, int position) {
        if (item == null) {
            // A null module gets Integer.MAX_VALUE, which matches none of keys 1 to 6.
            return Integer.MAX_VALUE;
        } else {
            // A module type outside 1 to 6 has no delegate registered here.
            return item.type;
        }
    }

}
