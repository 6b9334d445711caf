/*
 * Feeds cloud picture list items into a multi-type list, choosing a date row (type 1) or a picture
 * cell (type 2) from each bean's type field. The picture cell also gets the shared selected-count
 * source and the selection cap.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.tools.list.itemview.CloudPicItemView;
import com.pelbevik.evrorel.tools.list.itemview.DateDelegate;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;

import java.util.List;

public class CloudPicAdapter extends MultiItemTypeAdapter<CloudPicItemBean> {
    CloudPicAdapter(Context context, List<CloudPicItemBean> datas,CountProvider countProvider, int maxCountSelection) {
        super(context, datas);
        addItemViewDelegate(1, new DateDelegate());
        addItemViewDelegate(2, new CloudPicItemView(countProvider, maxCountSelection));
    }

    @Override
    public int getViewType(@Nullable CloudPicItemBean cloudPicItemBean, int position) {
        // A null bean maps to Integer.MAX_VALUE, a type with no delegate registered here.
        if (cloudPicItemBean == null)
            return Integer.MAX_VALUE;
        return cloudPicItemBean.type;
    }

    public interface CountProvider {
        int getCount();
    }
}
