/*
 * Lets the user pick which data panel fills one slot of the recording screen. start passes the
 * slot index. onCreate shows the name of the panel now at that index in the static
 * SportTrackRecordingActivity.dataPanelTypes and lists every panel from
 * DataPanelType.getSportSelectPanelDatas(). That static list is state shared between the two
 * screens: the adapter colours each row by whether the panel is in it. Each row gets a click
 * listener built from the adapter and its panel, and the title bar's right text gets one built
 * from this activity.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.DataPanelType;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;

import java.util.List;

/**
 * 运动数据面板选择界面
 */
public class SportSetDateSelectActivity extends TemplateActivity {

	private ListView listView;
	public static String EXTRA_CURRENT_POSITION = "currentLayoutPosition";
	/**
	 * Slot index read from the intent in onCreate; package-private rather than private.
	 */
	int selectedPosition;

	/**
	 * 进入本活动
	 * 
	 * @param context
	 */
	public static void start(Context context, int currentLayoutPosition) {
		Intent intent = new Intent(context, SportSetDateSelectActivity.class);
		intent.putExtra(EXTRA_CURRENT_POSITION, currentLayoutPosition);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_date_select);
		titleBar.addBackButton(this);
		titleBar.setTitle(getString(R.string.sport_select_data));
		// The right-hand title text is the confirm action; its listener is handed this activity.
		titleBar.addRightText(getString(R.string.track_display_text_1), new ConfirmClickListener(this));
		// The position indexes SportTrackRecordingActivity.dataPanelTypes and must be within its size. A
		// missing extra falls back to 0.
		selectedPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
		TextView tvCurrentSelect = (TextView) findViewById(R.id.tvCurrentSelect);
		tvCurrentSelect.setText(SportTrackRecordingActivity.dataPanelTypes.get(selectedPosition).getName());
		// Moves the initial focus to the current-selection label, so the list does not take it
		// when the screen opens.
		tvCurrentSelect.setFocusableInTouchMode(true);
		tvCurrentSelect.requestFocus();
		tvCurrentSelect.requestFocusFromTouch();
		listView = (ListView) findViewById(R.id.lvAllData);
		listView.setAdapter(new DataPanelAdapter(DataPanelType.getSportSelectPanelDatas(), this));
		app.bitmap.ListViewHelper.setListViewHeight(listView);
	}

	/**
	 * Lists the selectable panels. Panels already in SportTrackRecordingActivity.dataPanelTypes are drawn
	 * green, the rest grey.
	 */
	class DataPanelAdapter extends BaseAdapter {

		private List<DataPanelType> panels;
		private Context context;

		/**
		 * The adapter keeps the caller's list reference and never changes it.
		 */
		DataPanelAdapter(List<DataPanelType> panels, Context context) {
			this.panels = panels;
			this.context = context;
		}

		@Override
		public int getCount() {
			return panels.size();
		}

		@Override
		public Object getItem(int position) {
			return panels.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, since the panel list is fixed for the adapter's life.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DataPanelType panelData = (DataPanelType) getItem(position);
			ViewHolder viewHolder;
			// Recycled rows reuse the ViewHolder stored in the view tag, so inflation and
			// findViewById happen only for new rows.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.listitem_sport_data_select, null);
				viewHolder = new ViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvName);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Membership goes through List.contains and so through DataPanelType.equals; it is
			// checked again on every bind, so a redraw reflects any change to the static list.
			if (SportTrackRecordingActivity.dataPanelTypes.contains(panelData)) {
				viewHolder.nameView.setTextColor(Color.parseColor("#5aba1a"));
			} else {
				viewHolder.nameView.setTextColor(Color.parseColor("#777676"));
			}
			viewHolder.nameView.setText(panelData.getName());
			// A fresh listener is attached on every bind because a recycled row may now show a
			// different panel.
			convertView.setOnClickListener(new PanelItemClickListener(this, panelData));
			return convertView;
		}

		/**
		 * getView sets only nameView.
		 */
		public class ViewHolder {
			public TextView nameView;
			public CheckBox checkBox;
			public View rootView;
		}

	}

}
