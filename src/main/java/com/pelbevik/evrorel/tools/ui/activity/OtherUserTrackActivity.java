/*
 * Lists the tracks tied to one user, with the user id passed in the launch intent by start.
 * onCreate reads that id and connects a CollectedTrackDataSource for it and a TrackAdapter to the
 * list's own adapter. The first load runs in onFirstResume, and only if the network is usable;
 * otherwise a toast is shown. onDestroy passes the destory call on to the list adapter.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelbevik.android.entity.input.TrackSimpleInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.datasource.CollectedTrackDataSource;
import com.pelbevik.evrorel.tools.list.itemview.OtherUserTrackItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.LinkedList;

public class OtherUserTrackActivity extends TemplateActivity {
    public static final String EXTRA_USER_ID = "extra_user_id";

    private long userId;
    private EvrorelRecyclerView listView;
    private TrackAdapter adapter;

    /**
     * The id travels under EXTRA_USER_ID, which onCreate uses to read it back.
     */
    public static void start(Context context, long userId){
        Intent i = new Intent();
        i.setClass(context, OtherUserTrackActivity.class);
        i.putExtra(EXTRA_USER_ID, userId);
        IntentUtil.startActivity(context, i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlistview);
        // If the extra is absent, userId becomes 0 and that value goes to the data source as is.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, 0);
        titleBar.setTitle("Ta的轨迹");
        titleBar.addBackButton(this);
        listView = (EvrorelRecyclerView)findViewById(R.id.rvListView);
        listView.setLinearLayout(true);
        adapter = new TrackAdapter();
        // The data source and the item adapter are both handed to the list's adapter; no request
        // is made until onFirstResume calls refresh.
        listView.adapter.setDataSource(new CollectedTrackDataSource(userId));
        listView.adapter.setAdapter(adapter);
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // With no usable network the refresh is skipped entirely, so the list remains empty.
        if (NetworkUtil.isNetworkUseable()){
            listView.adapter.refresh();
        } else {
            ToastUtil.showToastInfo(getString(R.string.network_text_1), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listView.adapter.destory();
    }


    /**
     * Item adapter backed by an initially empty LinkedList; it renders each TrackSimpleInfo with
     * the itemview_otheruser_track layout.
     */
    class TrackAdapter extends BaseListAdapter<TrackSimpleInfo> {
        public TrackAdapter(){
            super(context, R.layout.itemview_otheruser_track,new LinkedList<TrackSimpleInfo>());
        }

        @Override
        protected void convert(ViewHolder holder, TrackSimpleInfo item, int position) {
            OtherUserTrackItemView view = (OtherUserTrackItemView)holder.getView(R.id.vOtherUserTrackItem);
            view.setData(item);
            // A fresh listener is set on each bind so a reused row opens the track it now
            // displays, not an earlier one.
            view.setOnClickListener(new TrackClickListener(this,item));
        }
    }


}
