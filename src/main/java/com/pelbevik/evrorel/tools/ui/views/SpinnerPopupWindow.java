/*
 * Shows a list of strings in a drop-down PopupWindow. The constructor keeps the inflater and the
 * caller's list, then initView sets the content, wrap-content size, focus and background, and
 * attaches the adapter and the caller's click listener. The adapter reads the items field on each
 * call, so it always reflects the list object the caller passed in.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

public class SpinnerPopupWindow extends PopupWindow {

	private LayoutInflater inflater;// 加载布局
	private ListView listView;// 列表
	private List<String> items;// 持有数据源
	
	/**
	 * The list is stored by reference, so callers can index it with the position they receive in
	 * itemClickListener.
	 */
	public SpinnerPopupWindow(Context context, List<String> list,AdapterView.OnItemClickListener itemClickListener) {
		super(context);
		inflater = LayoutInflater.from(context);
		items = list;
		initView(itemClickListener);
	}

	private void initView(AdapterView.OnItemClickListener itemClickListener) {
		View view = inflater.inflate(R.layout.spiner_window_layout, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup takes input focus away from the window underneath while it is showing.
		setFocusable(true);
		// A fully transparent ColorDrawable gives the window a non-null background while only the
		// inflated layout stays visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);

		listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(new SpinnerAdapter());

		listView.setOnItemClickListener(itemClickListener);
	}

	private class SpinnerAdapter extends BaseAdapter {
		
		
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
			// The item id is the position, so the id and position passed to the click listener are
			// equal.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			SpinnerItemHolder holder;
			// A row is inflated only when no recycled view is offered; a reused row brings its
			// holder back through the tag, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new SpinnerItemHolder();
				convertView = inflater.inflate(R.layout.spinner_itemview_textview, null);
				holder.textView = (TextView) convertView.findViewById(R.id.tvText);
				convertView.setTag(holder);
			} else {
				holder = (SpinnerItemHolder) convertView.getTag();
			}
			String brand = (String) getItem(position);
			holder.textView.setText(brand);
			return convertView;
		}

	}

	private class SpinnerItemHolder {
		private TextView textView;
	}

}
