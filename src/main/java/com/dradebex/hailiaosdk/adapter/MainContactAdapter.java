/*
 * Backs an alphabetical contact list with letter headers and a search mode. Each row's section is
 * the character code of its contact's sort letter. A row shows the letter header only when it is
 * the first contact with that letter. With no search string, row 0 is drawn as a fixed team entry
 * with an icon. With a search string, headers still follow the same rule, and the matching part of
 * the phone number or name is coloured. setSearchingString should be called before updateListView
 * so the rebind uses the new search string.
 */
package com.dradebex.hailiaosdk.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dradebex.hailiaosdk.MResource;
import com.dradebex.hailiaosdk.MainApp;
import com.dradebex.hailiaosdk.entity.Contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统联数人适配器
 */
public class MainContactAdapter extends BaseAdapter implements SectionIndexer,Serializable {

	private static final long serialVersionUID = 1L;
	private Context mContext;
	private List<Contact> list = null;
	/**
	 * Empty or null means normal mode; any other value switches getView into search-highlighting
	 * mode.
	 */
	private String searchingString;

	public void setSearchingString(String searchingString) {
		this.searchingString = searchingString;
	}

	public MainContactAdapter(Context context,List<Contact> list) {
		this.mContext = context;
		setList(list);
	}
	/**
	 * 取首字母
	 */
	private String getAlpha(String name) {
		// Takes the first character after trimming and upper-cases it; for example "bob" gives "B"
		// and "张三" gives "#". An empty or all-blank name throws.
		String sortKey = name.trim().substring(0, 1).toUpperCase();

		if (sortKey.matches("[A-Z]")) {// 不是字母退要单独显示
			return sortKey;
		} else {
			return "#";
		}
	}

	public void updateListView(List<Contact> list) {
		this.setList(list);
		notifyDataSetChanged();
	}

	/**
	 * A null list becomes an empty one so getCount never throws; a non-null list is kept by
	 * reference, so removeItem changes the caller's list too.
	 */
	private void setList(List<Contact> list) {
		if (list == null) {
			list = new ArrayList<Contact>();
		}

		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Contact getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return list.get(position).getId();
	}

	/**
	 * 在Sectionindex中，会使用这个方法来选中ListView
	 */
	public int getPositionForSection(int defineSection) {
		// Scans linearly and returns the first index whose upper-cased sort letter starts with
		// that character code, or -1. For Amy, Bob, Ben, section 66 ('B') gives 1.
		for (int i = 0; i < getCount(); i++) {
			String alp = list.get(i).getSortLetter().toUpperCase();
			char firstChar = alp.charAt(0);
			if (firstChar == defineSection) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * get current position for section
	 */
	public int getSectionForPosition(int position) {
		// Returns the character code of the upper-cased sort letter's first character, like
		// getPositionForSection, not an index into getSections, so "B" gives 66. An empty sort
		// letter throws.
		return list.get(position).getSortLetter().toUpperCase().charAt(0);
	}

	public Object[] getSections() {
		return null;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final Contact mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "listviewitem_main_contact"), null);
			viewHolder.tvTitle = (TextView) view.findViewById(MResource.getIdByName(mContext, "id", "maincontact_title"));
			viewHolder.tvLetter = (TextView) view.findViewById(MResource.getIdByName(mContext, "id", "maincontact_catalog"));
			viewHolder.tvNum=(TextView)view.findViewById(MResource.getIdByName(mContext, "id", "maincontact_tv_number"));
			viewHolder.ivIcon=(ImageView)view.findViewById(MResource.getIdByName(mContext, "id", "maincontact_iv_listview_icon"));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		 // 获取position对应的对象的首字母的char ascii值
		int section = getSectionForPosition(position);
		// 对第0位置特别处理
		if(TextUtils.isEmpty(searchingString)&&position==0){
			// Recycled views may come back in either state, so each branch sets the icon, the
			// header, the number visibility and the left padding explicitly.
			viewHolder.ivIcon.setVisibility(View.VISIBLE);
			// 隐藏首字母提示
			viewHolder.tvLetter.setVisibility(View.GONE);
			// 设置字体为黑色
			viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(MResource.getIdByName(mContext, "color", "black")));
			viewHolder.tvNum.setVisibility(View.GONE);
			// 设置padding值
			viewHolder.tvTitle.setPadding(mContext.getResources().getDimensionPixelSize(MResource.getIdByName(mContext, "dimen", "title_padding_in_012")),
					viewHolder.tvTitle.getPaddingTop(), viewHolder.tvTitle.getPaddingRight(), viewHolder.tvTitle.getPaddingBottom());
			// Row 0 shows this fixed title instead of its contact. getPositionForSection still
			// returns 0 for that contact's letter, so later rows sharing the letter get no header.
			viewHolder.tvTitle.setText("海聊团队");
		}else{
			// 设置padding值
			viewHolder.tvTitle.setPadding(mContext.getResources().getDimensionPixelSize(MResource.getIdByName(mContext, "dimen", "margin_left_item")),
					viewHolder.tvTitle.getPaddingTop(), viewHolder.tvTitle.getPaddingRight(), viewHolder.tvTitle.getPaddingBottom());
			// 当前position所对应的对象首字母的char ascii对应的position
			if(position == getPositionForSection(section)){   
				// With Amy, Bob, Ben, Bob at position 1 matches getPositionForSection(66) and
				// shows "B"; Ben at position 2 does not, so its header is hidden.
				viewHolder.tvLetter.setVisibility(View.VISIBLE);      
				viewHolder.tvLetter.setText(mContent.getSortLetter());   
			} else{   
				viewHolder.tvLetter.setVisibility(View.GONE);   
			}  
			viewHolder.ivIcon.setVisibility(View.GONE);
			final Contact mcontent = getItem(position);   
			viewHolder.tvTitle.setText(mcontent.getName());
			viewHolder.tvNum.setText(mcontent.getPhone());
			// 搜索字符不为空时
			if(!TextUtils.isEmpty(searchingString)){
				// 搜索电话号码时
				viewHolder.tvNum.setVisibility(View.GONE);
				// The number row appears only when the phone contains the search text. For search
				// "138" in "13800", characters 0 to 3 are coloured; the exclusive span flags keep
				// the colour from spreading onto text inserted at either edge.
				int startIndex=mcontent.getPhone().indexOf(searchingString);
				if(startIndex!=-1){
					SpannableStringBuilder style=new SpannableStringBuilder(mcontent.getPhone());
					// The highlight colour is read through the MainApp instance's resources, while
					// the colour id is resolved by name against this adapter's context.
					style.setSpan(new ForegroundColorSpan(MainApp.getInstance().getResources().getColor(MResource.getIdByName(mContext, "color", "qxin_yellow"))), startIndex, startIndex+searchingString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.tvNum.setText(style);
					viewHolder.tvNum.setVisibility(View.VISIBLE);
				}
				// 搜索名字时
		    	startIndex=mcontent.getName().indexOf(searchingString);
		    	if(startIndex!=-1){
		    		SpannableStringBuilder style=new SpannableStringBuilder(mcontent.getName());
					style.setSpan(new ForegroundColorSpan(MainApp.getInstance().getResources().getColor(MResource.getIdByName(mContext, "color", "qxin_yellow"))), startIndex, startIndex+searchingString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.tvTitle.setText(style);
		    	}
			}else{
				// Outside search mode the phone number is never shown.
				viewHolder.tvNum.setVisibility(View.GONE);
			} 
		}
		return view;
	}
	static final class ViewHolder {
        // sort letter for A,B,C...Z
        TextView tvLetter;
        // user name for the person in contact list
        TextView tvTitle;
        // 电话号码
        TextView tvNum;
        // listview 第0项的图标
        ImageView ivIcon;
    }
	
	/**
	 * The removal is not followed by notifyDataSetChanged here, and it changes the list passed to
	 * the constructor or updateListView.
	 */
	public void removeItem(int i) {
		this.list.remove(i);
	}
}
