/*
 * Lists cloud pictures and picks each view from the bean's type. Type 1 uses a plain
 * CloudPicItemView, and type 2 uses one given the current selected count and the maximum.
 */
package com.pelbevik.evrorel.tools.ui.activity.forum;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.tools.list.itemview.CloudPicItemView;
import com.pelbevik.evrorel.tools.listview.adapter.MVCMultiItemTypeAdapter;

import java.util.List;

public class SelectCloudImageAdapter extends MVCMultiItemTypeAdapter<CloudPicItemBean> {
    SelectCloudImageAdapter(Context context, List<CloudPicItemBean> listData, SelectCountProvider selectCountProvider, int maxSelectCount) {
        super(context, listData);
        addItemViewDelegate(1, new CloudPicItemView());
        // The method reference calls selectCountProvider each time it is used, so the view sees
        // the live selected count rather than a snapshot.
        addItemViewDelegate(2, new CloudPicItemView(selectCountProvider::getAlreadySelectCount, maxSelectCount));
    }

    @Override
    public int getViewType(@Nullable CloudPicItemBean cloudPic, int position) {
        // A null bean maps to Integer.MAX_VALUE rather than to type 1 or 2.
        if (cloudPic == null) {
            return Integer.MAX_VALUE;
        }
        return cloudPic.type;
    }

    public interface SelectCountProvider {
        int getAlreadySelectCount();
    }
}
