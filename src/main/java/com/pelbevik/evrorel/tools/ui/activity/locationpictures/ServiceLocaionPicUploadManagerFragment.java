/*
 * Shows locally saved picture drafts in a list and keeps that list in step with upload and edit
 * events. onCreateView builds the list view and wires a draft data source and a
 * PicUploadDraftAdapter into the recycler view, after which loadLastStatus asks the adapter to
 * refresh. Four EventBus handlers, each delivered on the main thread, change the adapter's own
 * list in place and then tell the adapter to redraw. One handler appends a draft read from the
 * database after an upload, and the other three remove drafts that other screens changed. Each row
 * is drawn by ServiceLocationPicturesView.
 */
package com.pelbevik.evrorel.tools.ui.activity.locationpictures;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelbevik.android.entity.input.CloudPicItemBean;
import com.pelbevik.evrorel.domain.events.EventLocationPicsChange;
import com.pelbevik.evrorel.domain.events.EventLocationPictureUploadProgress;
import com.pelbevik.evrorel.domain.events.EventPositionPicBatUpdate;
import com.pelbevik.evrorel.domain.events.EventPositionPicUpdate;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.location.pictures.LocationFileBaseDraft;
import com.pelbevik.evrorel.tools.io.db.access.LocationFileBaseDraftDB;
import com.pelbevik.evrorel.tools.listview.DividerItemDecoration;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.fragment.BaseFragment;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.shizhefei.mvc.ILoadViewFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 景点图片上传
 */
public class ServiceLocaionPicUploadManagerFragment extends BaseFragment {

    private EvrorelRecyclerView recyclerView;
    /**
     * Kept as a field because the event handlers change the list this adapter returns from getData
     * and then call its notifyDataChanged.
     */
    private PicUploadDraftAdapter draftAdapter;

    @Override
    protected void loadLastStatus() {
        super.loadLastStatus();
        // Relies on onCreateView having run first, since recyclerView is only assigned there.
        recyclerView.adapter.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_local_locaionpic_upload_manager, null);

        recyclerView = (EvrorelRecyclerView) rootView.findViewById(R.id.recyclerView);
        // Every callback of both load views is empty, so no loading, failure, empty or load-more
        // footer state is ever drawn.
        recyclerView.setLinearLayout(true, new ILoadViewFactory.ILoadView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void init(View footerView, View.OnClickListener clickListener) {

            }

            @Override
            public void showFail(Exception ex) {

            }

            @Override
            public void restore() {

            }

            @Override
            public void tipFail(Exception ex) {

            }

            @Override
            public void showEmpty() {

            }
        }, new ILoadViewFactory.ILoadMoreView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void init(ILoadViewFactory.FootViewAdder holder, View.OnClickListener clickListener) {

            }

            @Override
            public void showFail(Exception ex) {

            }

            @Override
            public void showNormal() {

            }

            @Override
            public void showNomore() {

            }
        });
        this.recyclerView.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        // The list content comes from this data source, while draftAdapter below draws each item.
        this.recyclerView.adapter.setDataSource(new LocationDraftDataSource(1));
        draftAdapter = new PicUploadDraftAdapter(getActivity());
        this.recyclerView.adapter.setAdapter(draftAdapter);
        this.recyclerView.setKeepHeaderWhenRefresh(false);
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPictureUploadProgress event) {
        // Only uploadType 1 is handled: the draft with the event's id is read again from the
        // database and appended to the end of the shown list. The list is redrawn even when the
        // query finds nothing.
        if (event.uploadType == 1) {
            LogUtil.e("上传成功，刷新界面");
            LocationFileBaseDraft locationFileBaseDraft = LocationFileBaseDraftDB.getInstace().query(event.id);
            if(locationFileBaseDraft !=null){
                List<LocationFileBaseDraft> items = draftAdapter.getData();
                if (items != null) {
                    items.add(locationFileBaseDraft);
                } else {
                    items = new ArrayList<>();
                    items.add(locationFileBaseDraft);
                }
            }
            draftAdapter.notifyDataChanged(null,false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocationPicsChange event) {
        // Only type 1 events that carry a draft remove anything, and only the first list item with
        // the same id is removed.
        if (event.type == 1&&event.draft != null) {
            List<LocationFileBaseDraft> items = draftAdapter.getData();
            if (items != null && items.size() > 0) {
                for (LocationFileBaseDraft item : items) {
                    // Matches on the draft's own id. The break after remove is needed because
                    // continuing a for-each over a list that was just changed would throw
                    // ConcurrentModificationException.
                    if (item.id == event.draft.id) {
                        items.remove(item);
                        draftAdapter.notifyDataChanged(null,false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 批量更新景点图片事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPositionPicBatUpdate event) {
        Collection<CloudPicItemBean> picBeans = event.getPicFiles();
        // getPicFiles must not return null here, and an empty collection means there is nothing to
        // remove.
        if (picBeans.isEmpty()) {
            return;
        }
        if (event.getUpdateType() == 0) {
            List<LocationFileBaseDraft> items = draftAdapter.getData();
            List<LocationFileBaseDraft> waitDeleteItems = new ArrayList<>();
            if (items != null && items.size() > 0) {
                // Each item whose locationFileBaseId equals any bean id is marked. For example,
                // items with base ids 5, 7 and 5 and one bean with id 5 mark two items. Matches
                // are collected first and removed after the loops, so the list is not changed
                // while it is being iterated.
                for (LocationFileBaseDraft item : items) {
                    for (CloudPicItemBean bean : picBeans) {
                        if (item.locationFileBaseId == bean.id) {
                            waitDeleteItems.add(item);
                        }
                    }
                }
            }
            // removeAll also copes with an item marked twice when two beans share its id, and the
            // redraw happens only when something was marked.
            if (waitDeleteItems.size() > 0) {
                items.removeAll(waitDeleteItems);
                draftAdapter.notifyDataChanged(null,false);
            }
        }
    }

    /**
     * 上传景点图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventPositionPicUpdate event) {
        if (event.updateType == 0) {
            List<LocationFileBaseDraft> items = draftAdapter.getData();
            if (items != null && items.size() > 0) {
                for (LocationFileBaseDraft item : items) {
                    // Unlike the batch handler, this one compares the draft's own id, not
                    // locationFileBaseId, with postionId, and it removes only the first match.
                    if (item.id == event.postionId) {
                        items.remove(item);
                        draftAdapter.notifyDataChanged(null,false);
                        break;
                    }
                }
            }
        }
    }

    public class PicUploadDraftAdapter extends BaseListAdapter<LocationFileBaseDraft> {


        PicUploadDraftAdapter(Context context) {
            // Starts with an empty LinkedList, and items arrive from the data source or from the
            // event handlers above.
            super(context, R.layout.itemview_service_location_picture, new LinkedList<LocationFileBaseDraft>());
        }

        @Override
        protected void convert(ViewHolder viewHolder, final LocationFileBaseDraft data, int position) {
            // Each row layout holds one ServiceLocationPicturesView, which does all the binding
            // for the draft.
            ServiceLocationPicturesView slpvView = (ServiceLocationPicturesView) viewHolder.getView(R.id.slpvView);
            slpvView.setData(data);
        }

    }
}
