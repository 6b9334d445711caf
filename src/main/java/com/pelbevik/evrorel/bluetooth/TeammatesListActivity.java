/*
 * Shows one list row per teammate with their name, track-point count and last record time.
 * onCreate loads the latest type-0 row for each user from TeammatesPoiDB, then counts that user's
 * rows. It hands the resulting list to TeammatesAdapter and attaches click, long-click and
 * clear-all listeners that receive the activity and the adapter. setItems is how the list shown
 * can be replaced afterwards.
 */
package com.pelbevik.evrorel.bluetooth;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevik.evrorel.tools.R;
import app.util.AppContext;
import com.pelbevik.evrorel.tools.io.db.access.TeammatesPoiDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.TimeUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 队友数据列表
 *
 */
public class TeammatesListActivity extends TemplateActivity {
	
	/**
	 * The same list object is shared with the adapter until setItems swaps it.
	 */
	List<TeammateSummary> teammates;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_teammates_list);
		
		ListView lvTeammates = (ListView) findViewById(R.id.lvLanguage);
		
		try {
			// The list is created before any query, so it is never null; if a query throws, it
			// keeps only the teammates added so far.
			teammates = new ArrayList<TeammateSummary>();
			Map<Long,BluetoothMessage> tses = TeammatesPoiDB.getInstance().getAllTeammatesPoi((byte) 0);
			for (Long userId : tses.keySet()) {
				// Issues one extra count query per teammate, on top of the query for the latest
				// rows.
				TeammateSummary ts = new TeammateSummary(TeammatesPoiDB.getInstance().getTeammatesPoiSize(tses.get(userId).userId, (byte) 0), tses.get(userId));
				teammates.add(ts);
			}

		} catch (SQLException e) {
			e.printStackTrace();
			// After the toast, the screen still shows whatever was loaded before the failure.
			Toast.makeText(this, "读取队友数据失败", Toast.LENGTH_SHORT).show();
		}
		
		TeammatesAdapter adapter = new TeammatesAdapter(teammates);
		lvTeammates.setAdapter(adapter);
		lvTeammates.setOnItemClickListener(new TeammateClickListener(this));
		lvTeammates.setOnItemLongClickListener(new TeammateLongClickListener(this, adapter));
		
		titleBar.setTitle("队友数据");
		titleBar.addBackButton(this);
		titleBar.addRightText("清空所有", new ClearAllListener(this, adapter));
		
	}
	
	/** 
	 * 队友适配器
	 *
	 */
	class TeammatesAdapter extends BaseAdapter {
		
		private List<TeammateSummary> items ;
		
		TeammatesAdapter(List<TeammateSummary> items){
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are list positions, so they change whenever the items change.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TeammateSummary ts = items.get(position);
			ViewHolder viewHolder;
			// Inflates and caches the child views only when the ListView has no recycled row to
			// reuse.
			if (convertView == null) {
				convertView = View.inflate(AppContext.context, R.layout.view_teammates_pos_list, null);
				viewHolder = new ViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvTeammatesName);
				viewHolder.positionView = (TextView) convertView.findViewById(R.id.tvPosition);
				viewHolder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			viewHolder.positionView.setText(ts.poiCount+"个轨迹点");
			viewHolder.nameView.setText(ts.latestPoi.userName);
			// latestPoi comes from a query that loads only time, name and user id, which are the
			// only fields read here.
			viewHolder.timeView.setText("最后记录时间：\n"+TimeUtils.formatTime(ts.latestPoi.getLocalTime()));
			return convertView;
		}
		
		/**
		 * notifyDataSetChanged makes the ListView redraw with the new list.
		 */
		public void setItems(List<TeammateSummary> teammates){
			this.items = teammates;
			notifyDataSetChanged();
		}
		
		/**
		 * Keeps the findViewById results on the row's tag so recycled rows skip the lookups.
		 */
		public class ViewHolder {
			public TextView nameView;
			public TextView positionView;
			public TextView timeView;
		}
		
	}
	
}
