/*
 * Shows one list row per Bluetooth device, displaying only the device name. setDatas replaces the
 * adapter's list with a copy of the given devices, and getView binds rows from that list. Row
 * layout and view ids are looked up by name through MResource, and recycled rows keep their
 * TextView in a holder stored as the view tag. The caller must trigger the list refresh after
 * setDatas, because setDatas does not notify the view itself.
 */
package com.dradebex.hailiaosdk.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;

import java.util.ArrayList;
import java.util.List;

public class ConnectAdapter extends BaseAdapter {
	private Context mContext;
	private List<BluetoothDevice> devices=new ArrayList<BluetoothDevice>();
	/**
	 * A single holder field shared across getView calls; each call reassigns it before use, so it
	 * only stays valid within one call.
	 */
	private ViewhHolder viewHolder;
	public ConnectAdapter(Context _context){
		this.mContext=_context;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public BluetoothDevice getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BluetoothDevice recentChat=devices.get(position);
		String name=recentChat.getName();
		if(convertView==null){
			// The layout is inflated without a parent, so the parent's layout params are not
			// applied to the new row.
			convertView=LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "listviewitem_connect"), null);
			viewHolder=new ViewhHolder();
			viewHolder.textViewDeviceName=(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "connectitem_textview_device"));
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewhHolder)convertView.getTag();
		}
		
		viewHolder.textViewDeviceName.setText(name);
		
		return convertView;
	}
	public void setDatas(List<BluetoothDevice> datas){
		// Items are copied into the adapter's own list, so later changes to the caller's list do
		// not show up here; a null argument throws from addAll after the old items are already
		// cleared.
		this.devices.clear();
		this.devices.addAll(datas);
	}

	private class ViewhHolder{
		TextView textViewDeviceName;
	}
}
