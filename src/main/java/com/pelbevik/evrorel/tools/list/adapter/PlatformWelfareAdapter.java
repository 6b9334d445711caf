package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.evrorel.tools.list.multitype.welfare.AwardDelegate;
import com.pelbevik.evrorel.tools.list.multitype.welfare.AwardWelfareDelegate;
import com.pelbevik.evrorel.tools.list.multitype.welfare.CoinDetailDelegate;
import com.pelbevik.evrorel.tools.list.multitype.welfare.CollectCouponsDelegate;
import com.pelbevik.evrorel.tools.list.multitype.welfare.InviteGiftDelegate;
import com.pelbevik.evrorel.tools.list.multitype.welfare.ScoreShopDelegate;
import com.pelbevik.evrorel.tools.list.multitype.welfare.TipsDelegate;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;

import java.util.LinkedList;

public class PlatformWelfareAdapter extends MultiItemTypeAdapter<PlatformWelfareModule> {
    public PlatformWelfareAdapter(Context context) {
        super(context, new LinkedList<>());

        // Types 1 to 7 must match the type field each PlatformWelfareModule carries. A module with
        // any other type has no delegate here.
        addItemViewDelegate(1, new CoinDetailDelegate());
        addItemViewDelegate(2, new AwardWelfareDelegate());
        addItemViewDelegate(3, new ScoreShopDelegate());
        addItemViewDelegate(4, new AwardDelegate());
        addItemViewDelegate(5, new TipsDelegate());
        addItemViewDelegate(6, new CollectCouponsDelegate());
        addItemViewDelegate(7, new InviteGiftDelegate());
    }

    @Override
    public int getViewType(@Nullable PlatformWelfareModule item, int position) {
        // Null modules return Integer.MAX_VALUE, so they never match one of the registered types 1
        // to 7.
        if (item == null) {
            return Integer.MAX_VALUE;
        }
        return item.type;
    }
}
