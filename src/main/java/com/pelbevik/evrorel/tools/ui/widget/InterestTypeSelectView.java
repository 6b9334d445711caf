/*
 * Shows a dimmed overlay of fourteen interest-type labels and highlights the chosen one in orange.
 * A label's position in typeViews is compared with InterestType.getValue() to find the highlighted
 * entry. When no type is chosen, the last label (tvAll) is highlighted. Each label gets a
 * TypeClickListener built with its index and the label count. setSelectedType recolors every label
 * and then tells the registered listener, even when the type is unchanged.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.InterestType;

import java.util.ArrayList;
import java.util.List;

public class InterestTypeSelectView extends FrameLayout {
	/**
	 * The order of this list is a contract: index i must match the getValue() of the type that
	 * label stands for.
	 */
	private List<TextView> typeViews = new ArrayList<>();
	/**
	 * Null means no type is chosen, and it is shown by highlighting the all label.
	 */
	private InterestType selectedType;
	
	private int normalColor = 0;
	private int selectedColor = 0;

	public InterestTypeSelectView(Context context) {
		super(context);
		initViews(context);
	}
	
	public InterestTypeSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		//载入布局
		LayoutInflater.from(context).inflate(R.layout.menu_select_interest_point_type, this, true);
		//设置背景色
		setBackgroundColor(0x33000000);
		//获取样式颜色
		normalColor = context.getResources().getColor(R.color.text_color_gray_nor);
		selectedColor = context.getResources().getColor(R.color.text_color_orange);
		//获取按钮
		typeViews.add((TextView) findViewById(R.id.tvOther));
		typeViews.add((TextView) findViewById(R.id.tvHotel));
		typeViews.add((TextView) findViewById(R.id.tvFood));
		typeViews.add((TextView) findViewById(R.id.tvShopping));
		typeViews.add((TextView) findViewById(R.id.tvTravel));
		typeViews.add((TextView) findViewById(R.id.tvEntertainment));
		typeViews.add((TextView) findViewById(R.id.tvAutomobileService));
		typeViews.add((TextView) findViewById(R.id.tvBanking));
		typeViews.add((TextView) findViewById(R.id.tvTraffic));
		typeViews.add((TextView) findViewById(R.id.tvGovernment));		
		typeViews.add((TextView) findViewById(R.id.tvHospital));		
		typeViews.add((TextView) findViewById(R.id.tvCommunity));	
		typeViews.add((TextView) findViewById(R.id.tvEducation));
		typeViews.add((TextView) findViewById(R.id.tvAll));
		//设置监听
		int s = typeViews.size();
		for (int i = 0; i<s; i++)
			typeViews.get(i).setOnClickListener(new TypeClickListener(this, i, s));
		//初始化显示状态
		setSelectedType(selectedType);
	}
	
	public void hideAllOption() {
		// INVISIBLE keeps the label's space in the layout, and the label stays in typeViews.
		findViewById(R.id.tvAll).setVisibility(View.INVISIBLE);
	}
	
	public void setSelectedType(InterestType selectedType) {
		if (this.selectedType == selectedType) {
		}
		this.selectedType = selectedType;
		
		// 未选择类型时高亮最后一项（全部）
		int typeValue = typeViews.size() - 1;
		// A value outside 0 to 13 matches no index, so every label is shown in the normal color.
		if (selectedType != null)
			typeValue = selectedType.getValue();
		
		int s = typeViews.size();
		for (int i = 0; i<s; i++) {
			TextView tvType = typeViews.get(i);
			if (i == typeValue) {
				tvType.setTextColor(selectedColor);
				
			} else {
				tvType.setTextColor(normalColor);
			}
		}
		
		// The listener fires on every call, including a repeat of the current type and the initial
		// call from initViews.
		notifyTypeChanged(selectedType);
	}
	
	public InterestType getSelectedType() {
		return selectedType;
	}

	private OnInterestTypeChangeListener changeListener;
	public void setInterestTypeChangeListener(OnInterestTypeChangeListener listener) {
		this.changeListener = listener;
	}
	
	private void notifyTypeChanged(InterestType selectedType) {
		// With no listener set, the change is only reflected in the label colors.
		if (changeListener != null)
			changeListener.onInterestTypeChanged(selectedType);
	}

	public interface OnInterestTypeChangeListener {
		public void onInterestTypeChanged(InterestType selectedType);
	}
}
