/*
 * Shows a list of country names as plain strings for registration, one TextView per row, inflated
 * from a compiled layout resource. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.dradebex.hailiaosdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradebex.hailiaosdk.R;
import com.dradebex.hailiaosdk.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册用
 */
public class CountryAdapter extends BaseAdapter{
    
	private Context myContext;
	private List<String> datas = new ArrayList<String>();
	private LayoutInflater mInflater;
	
	public CountryAdapter(Context context) {
		myContext = context;
		mInflater = LayoutInflater.from(myContext);
	}
	
	/**
	 * The caller's list is kept by reference, not copied, so changes the caller makes to it later
	 * appear once the list is refreshed.
	 */
	public CountryAdapter(Context context, List<String> datas) {
		// Runs the one-argument constructor first so the context and inflater are set before the
		// data is assigned.
		this(context);
		
		// 给列表数据赋值
		this.datas = datas;
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public String getItem(int position) {
		// Logs on every call, and getView calls this once per row it binds, so scrolling produces
		// one log line per bound row.
		LogUtils.d("position:" + position);
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String text = getItem(position);
		
		if (convertView == null) {
			holder = new ViewHolder();  
			
			convertView = mInflater.inflate(R.layout.listview_item_register_country, null);
			
			holder.tvCountry = (TextView) convertView.findViewById(R.id.register_tv_country);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}  
		
		holder.tvCountry.setText(text);
		
		return convertView;
	}
	
	public static class ViewHolder {
		TextView tvCountry;
	}
}
