/*
 * Lays out platform welfare modules as a list that starts empty. Seven binders are registered
 * under keys 1 to 7, and each module's type field picks which binder draws its row. A type value
 * with no matching key has no delegate among these seven.
 */
package com.pelbevik.evrorel.tools.list.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.evrorel.tools.list.multitype.items.CoinAwardBinder;
import com.pelbevik.evrorel.tools.list.multitype.items.AwardWelfareBinder;
import com.pelbevik.evrorel.tools.list.multitype.items.CoinDetailBinder;
import com.pelbevik.evrorel.tools.list.multitype.items.CoinCollectCouponsBinder;
import com.pelbevik.evrorel.tools.list.multitype.items.InviteGiftItemBinder;
import com.pelbevik.evrorel.tools.list.multitype.items.CoinShopBinder;
import com.pelbevik.evrorel.tools.list.multitype.items.CoinTipBinder;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;

import java.util.LinkedList;

public class PlatformWelfareAdapter extends MultiItemTypeAdapter<PlatformWelfareModule> {
    public PlatformWelfareAdapter(Context context) {
        super(context, new LinkedList<>());

        // These keys must equal the values a module's type field can carry. For example, a module
        // with type 5 is drawn by CoinTipBinder.
        addItemViewDelegate(1, new CoinDetailBinder());
        addItemViewDelegate(2, new AwardWelfareBinder());
        addItemViewDelegate(3, new CoinShopBinder());
        addItemViewDelegate(4, new CoinAwardBinder());
        addItemViewDelegate(5, new CoinTipBinder());
        addItemViewDelegate(6, new CoinCollectCouponsBinder());
        addItemViewDelegate(7, new InviteGiftItemBinder());
    }

    @Override
    public int getViewType(@Nullable PlatformWelfareModule item, int position) {
        // Null entries get Integer.MAX_VALUE, so they never resolve to any of the seven keys
        // above.
        if (item == null) {
            return Integer.MAX_VALUE;
        }
        return item.type;
    }
}
