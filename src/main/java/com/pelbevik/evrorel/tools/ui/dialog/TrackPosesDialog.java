/*
 * Lists track segments and asks the GPS tracker for the points of the one the user taps. The inner
 * adapter reads the outer segments field directly, so setSegments only has to swap the list and
 * notify. A tap on a row sends the request for that row's trackId through BTGpsTrackerManager and
 * closes the dialog. The single button is labelled as cancel.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.util.StringFormatUtil;

import com.pelbevik.evrorel.bluetooth.BTGpsTrackerManager;
import com.pelbevik.evrorel.bluetooth.entity.TracksInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * @function: 选择轨迹分段并获取位置点 
 */
public class TrackPosesDialog extends ButtonDialog {
	private final ListView poseList;
	/**
	 * Starts empty, so the list shows no rows until setSegments is called.
	 */
	private ArrayList<TracksInfo> segments = new ArrayList<TracksInfo>();
	private final TrackSubsectionAdapter adapter = new TrackSubsectionAdapter();
	
	public TrackPosesDialog(Context context) {
		super(context);
		addLayout(R.layout.dialog_tracker_fetch_poses);
		poseList = (ListView)findView(R.id.lvPoses);
		setTitle("获取位置点");
		setSingleButton(getContext().getString(R.string.cancel));
		poseList.setAdapter(adapter);
		poseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into the current segments list, so the list must not
				// change between drawing and the tap.
				TracksInfo info = adapter.getItem(position);
				int trackId = info.getTrackId();
				//发读取当前某一分段的轨迹点指令
			    BTGpsTrackerManager.INSTANCE.requestTrackPointsInfo(trackId);
				dismiss();
			}
		});
	}
	
	private String getFormattedString(int formatId,Object... obj){
		return StringFormatUtil.format(formatId, obj);
	}
	
	/**
	 * The list is held by reference, not copied. Later changes by the caller show up only after
	 * another notify.
	 */
	public void setSegments(@NonNull ArrayList<TracksInfo> segments){
		this.segments = segments;
		adapter.notifyDataSetChanged();
	}
	
	class TrackSubsectionAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return segments.size();
		}

		@Override
		public TracksInfo getItem(int position) {
			return segments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the dialog relies on the position, never the id, to find
			// the segment.
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent){
			TracksInfo info = getItem(position);
			// A recycled row view is reused as is, and all three text fields are overwritten
			// below, so no stale text survives.
			if(v == null){
				v = View.inflate(getContext(), R.layout.item_track_subsection_info, null);
			}
			TextView tvContent = (TextView)v.findViewById(R.id.tvContent);
			TextView tvPoses = (TextView)v.findViewById(R.id.tvPoses);
			TextView tvReadYet = (TextView)v.findViewById(R.id.tvReadYet);
			Date dStart = info.getDateStartDate();
			Date dEnd = info.getDateEndDate();
			int counts = info.getCounts();
			boolean isRead = info.isRead();
			String sStart = BTGpsTrackerManager.INSTANCE.getDateFormat().format(dStart);
			String sEnd = BTGpsTrackerManager.INSTANCE.getDateFormat().format(dEnd);
			
			tvContent.setText(getFormattedString(R.string.placeholder_track_info_time_gap,sStart,sEnd));
			tvPoses.setText(getFormattedString(R.string.placeholder_track_info_poses,counts));
			// One of two literal markers is chosen by isRead and fed into the read-state
			// placeholder string.
			tvReadYet.setText(getFormattedString(R.string.placeholder_track_info_read_yet,isRead?"已":"未"));
			return v;
		}
		
	}
	
	
}
