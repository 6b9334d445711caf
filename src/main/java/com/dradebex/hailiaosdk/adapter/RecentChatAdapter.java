/*
 * Shows the recent conversations list, with each row holding a name, a preview line, a formatted
 * last-update time and an unread indicator. setDatas copies the given chats into the adapter's
 * list. getView binds each row from that list, using views found by name through MResource and
 * cached in a holder kept in the view tag. The caller refreshes the view after setDatas, because
 * setDatas does not notify it.
 */
package com.dradebex.hailiaosdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.entity.RecentChat;
import com.dradebex.hailiaosdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentChatAdapter extends BaseAdapter {
	private Context mContext;
	private List<RecentChat> datas=new ArrayList<RecentChat>();
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound.
	 */
	private ViewhHolder viewHolder;
	public RecentChatAdapter(Context _context){
		this.mContext=_context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public RecentChat getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the chat entity, so they stay with a chat when its position changes.
		return datas.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentChat recentChat=datas.get(position);
		
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "listviewitem_recent_msg"), null);
			viewHolder=new ViewhHolder();
			viewHolder.name=(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "recentchat_tv_name"));
			viewHolder.content=(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "recentchat_tv_content"));
			viewHolder.lastUpdateTime=(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "recentchat_tv_lastUpdateTime"));
			viewHolder.unreadCount=(TextView)convertView.findViewById(MResource.getIdByName(mContext, "id", "recentchat_tv_unreadmsgcount"));
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewhHolder)convertView.getTag();
		}
		// A non-empty draft takes precedence over the last message and is prefixed with a draft
		// label; otherwise the last message content is shown.
		if(!TextUtils.isEmpty(recentChat.getScript())){
			viewHolder.content.setText("[草稿]:"+recentChat.getScript());
		}else{
			viewHolder.content.setText(recentChat.getLastContent());
		}
		
		
		// The shown time text is whatever TimeUtil.CompareTime returns for the chat's last update
		// time.
		viewHolder.lastUpdateTime.setText(TimeUtil.CompareTime(recentChat.getLastUpdateTime()));
		
		viewHolder.name.setText(recentChat.getName());
		
		// 未读消息数量
		int unReadCount=recentChat.getUnReadCount();
		// Only the indicator's visibility is set here, not its text, so any positive count shows
		// the same badge.
		if(unReadCount>0){
			viewHolder.unreadCount.setVisibility(View.VISIBLE);
		}else{
			viewHolder.unreadCount.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	public void setDatas(List<RecentChat> datas){
		this.datas.clear();
		// Copies the items, so the caller's list can be changed afterwards without affecting the
		// rows; a null argument throws after the old items are cleared.
		this.datas.addAll(datas);
	}

	private class ViewhHolder{
		TextView name;
		TextView content;
		TextView unreadCount;
		TextView lastUpdateTime;
	}
}
