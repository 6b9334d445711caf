/*
 * Lists dynamic posts and drafts through MultiItemTypeAdapter, choosing a DynamicItemDelegate by
 * the type each DynamicListData reports. The data list lives in the base class and is edited in
 * place. updateDynamic swaps one DynamicInfo entry for a new version, and removeDynamic drops a
 * post or draft and refreshes the list. Removing a post also strips it from two locally cached
 * lists kept in SpUtils, on a background thread, so it does not come back when the cache is read.
 */
package com.pelbevik.evrorel.tools.ui.activity.adapter;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pelbevik.android.entity.input.dynamic.DynamicInfo;
import com.pelbevik.evrorel.tools.business.models.DynamicListData;
import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.list.multitype.DynamicItemDelegate;
import com.pelbevik.evrorel.tools.listview.adapter.MultiItemTypeAdapter;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DynamicListAdapter extends MultiItemTypeAdapter<DynamicListData> {

    public DynamicListAdapter(Context context) {
        super(context, new LinkedList<DynamicListData>());

        // Delegates exist for types 0 to 7 and 9; an item whose fetchType returns anything else,
        // such as 8, has no delegate registered here.
        addItemViewDelegate(0, new DynamicItemDelegate(0));
        addItemViewDelegate(1, new DynamicItemDelegate(1));
        addItemViewDelegate(2, new DynamicItemDelegate(2));
        addItemViewDelegate(3, new DynamicItemDelegate(3));
        addItemViewDelegate(4, new DynamicItemDelegate(4));
        addItemViewDelegate(5, new DynamicItemDelegate(5));
        addItemViewDelegate(6, new DynamicItemDelegate(6));
        addItemViewDelegate(7, new DynamicItemDelegate(7));
        addItemViewDelegate(9, new DynamicItemDelegate(9));
    }

    @Override
    public int getViewType(@Nullable DynamicListData listData, int position) {
        // Null entries map to Integer.MAX_VALUE, which has no delegate registered above.
        return listData==null?Integer.MAX_VALUE:listData.fetchType();
    }

    /**
     * Only the first entry with a matching dynamicId is replaced, at the same index, and drafts
     * are skipped. This method does not notify the adapter, so the caller must refresh the view
     * afterwards.
     */
    public void updateDynamic(DynamicInfo dynamicInfo){
        if (getData().isEmpty()) return;
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            Object object = getData().get(i).data;
            if (object instanceof DynamicInfo){
                DynamicInfo dy = (DynamicInfo)object;
                if (dynamicInfo.baseInfo.dynamicId== dy.baseInfo.dynamicId){
                    getData().remove(i);
                    getData().add(i,new DynamicListData(dynamicInfo));
                    break;
                }
            }
        }
    }

    /**
     * The id is matched against a post's dynamicId or a draft's time, and only the first match is
     * removed; only posts are purged from storage.
     */
    public void removeDynamic(long dynamicId){
        if (getData().isEmpty()) return;
        for (int i = 0; i < getData().size(); i++) {
            Object object = getData().get(i).data;
            if (object instanceof DynamicInfo){
                DynamicInfo dy = (DynamicInfo)object;
                if (dynamicId == dy.baseInfo.dynamicId){
                    getData().remove(i);
                    purgeDynamicFromStorage(dynamicId);
                    break;
                }
            }else if (object instanceof DynamicDraft){
                DynamicDraft dy = (DynamicDraft)object;
                if (dynamicId == dy.time){
                    getData().remove(i);
                    break;
                }
            }
        }
        // Runs whenever the list was non-empty, even when nothing matched.
        notifyDataSetChanged();
    }

    /**
     * 在后台从两份本地缓存的动态列表中移除该动态
     */
    private void purgeDynamicFromStorage(final long dynamicId){
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                List<DynamicInfo> dynamics = SpUtils.getCachedDynamicList();
                List<DynamicInfo> newDynamics = new ArrayList<>();
                for(DynamicInfo dy : dynamics){
                    if(dy.baseInfo.dynamicId != dynamicId){
                        newDynamics.add(dy);
                    }
                }
                // A shorter filtered list means the id was present, so the cache is rewritten only
                // then.
                if(newDynamics.size()<dynamics.size()){
                    SpUtils.saveCachedDynamicList(newDynamics);
                }

                // The second list is read from getDynamicInfoList and written back with
                // saveFriendDynamicList.
                dynamics = SpUtils.getDynamicInfoList();
                newDynamics = new ArrayList<>();
                for(DynamicInfo dy : dynamics){
                    if(dy.baseInfo.dynamicId != dynamicId){
                        newDynamics.add(dy);
                    }
                }
                if(newDynamics.size()<dynamics.size()){
                    SpUtils.saveFriendDynamicList(newDynamics);
                }
            }
        });
    }
}
