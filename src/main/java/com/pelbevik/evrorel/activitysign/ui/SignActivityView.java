/*
 * Shows the locally stored activity track records in a refreshable list, with activities that have
 * not yet ended first and ended ones after them. getLocalData reads and reorders the records, and
 * refresh or the EventActivityChanged handler copies the result into the adapter. Events are
 * received only while the view is attached to a window, and the three list fields are working
 * buffers rebuilt on every load.
 */
package com.pelbevik.evrorel.activitysign.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.activitysign.db.dao.ActivityTrackInfoDao;
import com.pelbevik.evrorel.activitysign.model.ActivityTrackInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.domain.events.EventActivityChanged;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.list.decoration.ListDividerDecoration;
import com.pelbevik.evrorel.tools.list.itemview.ActivityItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.listview.adapter.BaseListAdapter;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignActivityView extends LinearLayout {

	private EvrorelRecyclerView recyclerView;
	private ActivityAdapter adapter;

	public SignActivityView(Context context) {
		super(context);
        // Must be set before initView, which hands this field to the adapter.
        this.context=context;
		initView();
	}
	
	public SignActivityView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context=context;
		initView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows window attachment, so events arrive only while attached and the bus
		// no longer holds the view after detaching.
		EventUtil.register(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventUtil.unregister(this);
	}

    Context context;
    /**
     * Reloads from the database; when the query yields null or no rows the adapter keeps its
     * previous items, but the refresh indicator is finished either way.
     */
    public void refresh(){
        List<ActivityTrackInfo> list = getLocalData();
        if (adapter != null && list != null && !list.isEmpty()) {
            adapter.b().clear();
            adapter.b().addAll(list);
            adapter.notifyDataSetChanged();
        }
        recyclerView.listView.onRefreshFinished();
    }
	private void initView(){
		// Inflates with attachToRoot true so the layout's children belong to this view and
		// findViewById can reach rvActivitys.
		LayoutInflater.from(this.getContext()).inflate(R.layout.activity_my_activity,this,true);
		recyclerView = (EvrorelRecyclerView) findViewById(R.id.rvActivitys);
        recyclerView.setRefreshEnabled(true);
		adapter = new ActivityAdapter(this.context);
		recyclerView.listView.addDecoration(new ListDividerDecoration());
		recyclerView.listView.setListAdapter(adapter);
		// Opening the view consumes the new-activity flag by resetting it to false; no data is
		// loaded here, only on refresh or an event.
		boolean hasNewActivitys = SpUtils.getBoolean("KEY_NEW_ACTIVITY", false);
		if (hasNewActivitys) {
			SpUtils.setBoolean("KEY_NEW_ACTIVITY", false);
		}
	}
	
	private List<ActivityTrackInfo> activityList=new LinkedList<>();
    private List<ActivityTrackInfo> endedList=new LinkedList<>();//已结束的活动
    private List<ActivityTrackInfo> upcomingList=new LinkedList<>();//未开始和已开始的活动
	/**
	 * Returns the DAO result with activities whose endGmtTime is not yet past first, in query
	 * order, then ended ones sorted by ActivityEndTimeComparator; e.g. with now at 1000 ms and end
	 * times A=500, B=2000, C=800, the result is B, then A and C in comparator order. With nothing
	 * ended the DAO list is returned unchanged, and a null DAO result comes back as null.
	 */
	private List<ActivityTrackInfo> getLocalData(){
		if(this.activityList!=null&&this.activityList.size()>0)
			this.activityList.clear();
        if(this.endedList!=null&&this.endedList.size()>0)
            this.endedList.clear();
        if(this.upcomingList!=null&&this.upcomingList.size()>0)
            this.upcomingList.clear();
        this.activityList= ActivityTrackInfoDao.getInstance().queryActivities();
        if(this.activityList!=null&&this.activityList.size()>0){
            long currTimeMs=System.currentTimeMillis();
            for (ActivityTrackInfo info : this.activityList) {
                if(info.endGmtTime<currTimeMs)
                    this.endedList.add(info);
                else
                    this.upcomingList.add(info);
            }
            if(this.endedList!=null&&this.endedList.size()>0){
                this.activityList.clear();
                this.activityList.addAll(this.upcomingList);
                Collections.sort(this.endedList, new ActivityEndTimeComparator(this));//对已结束的活动进行排序
                this.activityList.addAll(this.endedList);
            }

            return this.activityList;
        }
		return activityList;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(final EventActivityChanged event) {
		// Both branches reload and rebind the same way, so every EventActivityChanged causes a
		// full reload on the main thread whatever its dbType.
		if (event.dbType != 0 &&
            event.dbType != 1 &&
                !event.changedDbIds.isEmpty()) {
			List<ActivityTrackInfo> list = getLocalData();
			if (adapter != null && list != null && !list.isEmpty()) {
	            adapter.b().clear();
	            adapter.b().addAll(list);
	            adapter.notifyDataSetChanged();
	        }
		}else{
			List<ActivityTrackInfo> list = getLocalData();
			if (adapter != null && list != null && !list.isEmpty()) {
				adapter.b().clear();
				adapter.b().addAll(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Starts from an empty LinkedList and is filled only by the clear and addAll calls on b() made
	 * by refresh and the event handler.
	 */
	class ActivityAdapter extends BaseListAdapter<ActivityTrackInfo> {

		public ActivityAdapter(Context context) {
			super(context, R.layout.itemview_activity, new LinkedList<ActivityTrackInfo>());
		}

		@Override
		protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder viewHolder, ActivityTrackInfo data, int position) {
			ActivityItemView view = (ActivityItemView) viewHolder.getView(R.id.vActivityItemView);
			view.setData(data);
			view.setOnClickListener(new ItemClickListener(this, data));
			view.setOnLongClickListener(new ItemLongClickListener(this, data));
		}
	}
}
