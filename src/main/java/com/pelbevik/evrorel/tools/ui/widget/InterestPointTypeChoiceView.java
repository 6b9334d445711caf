/*
 * A grid that lets the user pick one interest-point type from a fixed list of fourteen, starting
 * with "all". The outer view keeps the current choice in choiceType. The inner adapter reads
 * choiceType while binding each cell: the match gets a check mark and green text, the rest gray
 * text. A tap calls setSelectedType, which writes choiceType and redraws the grid. Then
 * notifyTypeSelected passes the type to the listener registered with
 * setInterestPointTypeChangeListener.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestType;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点类型选择控件
 *
 */
public class InterestPointTypeChoiceView extends RelativeLayout {

	/** 兴趣点类型网格 */
	public GridView gridView;
	/** 兴趣点类型适配器 */
	public InterestTypeAdapter typeAdapter;
	/** 类型改变监听器 */
	public InterestTypeChangeListener changeListener = null;
	/** 当前选中类型 */
	public InterestType choiceType = InterestType.all;
	
	/**
	 * 获取选中类型
	 */
	public InterestType getChoiceType() {
		return choiceType;
	}

	/**
	 * Builds a new list on each call, and this order is the grid order. initView hands one such
	 * list to the adapter, which keeps it.
	 */
	public List<InterestType> getInterestPointTyprList() {
		List<InterestType> interestPointTyprList = new ArrayList<InterestType>();
		interestPointTyprList.add(InterestType.all);
		interestPointTyprList.add(InterestType.hotel);
		interestPointTyprList.add(InterestType.food);
		interestPointTyprList.add(InterestType.shopping);
		interestPointTyprList.add(InterestType.travel);
		interestPointTyprList.add(InterestType.entertainment);
		interestPointTyprList.add(InterestType.automobileService);
		interestPointTyprList.add(InterestType.banking);
		interestPointTyprList.add(InterestType.traffic);
		interestPointTyprList.add(InterestType.government);
		interestPointTyprList.add(InterestType.hospital);
		interestPointTyprList.add(InterestType.community);
		interestPointTyprList.add(InterestType.education);
		interestPointTyprList.add(InterestType.other);
		return interestPointTyprList;
	}

	/**
	 * 设置选中类型
	 */
	public void setChoiceType(InterestType choiceType) {
		// Only writes the field and does not notify the adapter. Visible check marks change at the
		// next bind, e.g. after a scroll or a tap.
		this.choiceType = choiceType;
	}

	/**
	 * 初始化控件
	 */
	private void initView(Context ctx) {
		LayoutInflater.from(ctx).inflate(R.layout.view_track_type_choice, this, true);
		gridView = (GridView)findViewById(R.id.gvTrackType);
		// The adapter keeps this list for its whole life, so getCount stays at fourteen.
		typeAdapter = new InterestTypeAdapter(getInterestPointTyprList(),ctx);
		gridView.setAdapter(typeAdapter);
	}
	
	/**
	 * The only constructor takes an AttributeSet, so this view is built from a layout or with
	 * explicit attributes.
	 */
	public InterestPointTypeChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * 通知兴趣点类型改变
	 * @param choiceType 所选类型
	 */
	private void notifyTypeSelected(InterestType choiceType) {
		// With no listener, a tap still moves the check mark, but no one else is told.
		if (changeListener != null) {
			this.changeListener.onInterestTypeChanged(choiceType);
		}
	}
	
	/**
	 * 设置类型改变监听器
	 */
	public void setInterestPointTypeChangeListener(InterestTypeChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	/**
	 * 兴趣点等类型改变监听器
	 */
	public interface InterestTypeChangeListener{
		/**
		 * 更改兴趣点等类型时调
		 * @param interestType 兴趣点等类型对象
		 */
		void onInterestTypeChanged(InterestType interestType);
	}
	
	/**
	 * 兴趣点等类型适配器
	 */
	class InterestTypeAdapter extends BaseAdapter{
		
		private List<InterestType> interestTypes;
		private Context ctx;

		InterestTypeAdapter(List<InterestType> interestTypes, Context ctx){
			this.interestTypes = interestTypes;
			this.ctx = ctx;
		}
		
		/**
		 * 设置选中类型
		 * @param interestType 选中的兴趣点等类型对象
		 */
		public void setSelectedType(InterestType interestType){
			// Writes the outer view's choiceType, which every ViewHolder.bind reads.
			// notifyDataSetChanged then rebinds the visible cells, clearing the old check mark and
			// showing the new one.
			choiceType = interestType;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return interestTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return interestTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id; it stays stable because the list never changes after
			// construction.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder viewHolder;
			// A new cell is inflated once and its ViewHolder stored as the tag. A recycled cell
			// reuses that holder, so the findViewById lookups run only once per cell.
			if (convertView==null) {
				view = View.inflate(ctx, R.layout.listitem_interest_type_choice, null);
				viewHolder = new ViewHolder(view);
				view.setTag(viewHolder);
			} else {
				view = convertView;
				viewHolder = (ViewHolder)view.getTag();
			}
			viewHolder.bind(view,interestTypes.get(position));
			return view;
		}
		
		public class ViewHolder { 
			/** 兴趣点等类型标识 */
			public InterestTypeTagView tagView; 
			/** 兴趣点等类型名称 */
			public TextView nameText;  
			/** 选中标识 */
			public ImageView checkIcon;
			
			public ViewHolder(View view) { 
				tagView = (InterestTypeTagView)view.findViewById(R.id.iv_interesttype_tag);
				nameText  = (TextView)view.findViewById(R.id.tvTrackName);
				checkIcon = (ImageView)view.findViewById(R.id.ivChoice);
			} 
			
			public void bind(View view, final InterestType interestType) {
				nameText.setText(interestType.getName());
				// Compared by reference. A tapped type is the same object held in the list, so the
				// tapped cell matches on the next bind.
				if (choiceType == interestType) {
					checkIcon.setVisibility(View.VISIBLE);
					nameText.setTextColor(getResources().getColor(R.color.found_green_nor));
				}else {
					checkIcon.setVisibility(View.INVISIBLE);
					nameText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
				}
				tagView.applyType(interestType,1);
				// A fresh listener is set on each bind, so a recycled cell always reports the type
				// it currently shows.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The grid is updated before the listener hears of the change, so
						// choiceType already holds the new type when the listener runs.
						setSelectedType(interestType);
						notifyTypeSelected(interestType);
					}
				});
			}
		}
	}
}
