/*
 * Each button holds its own index and the button count; the last button, e.g. index 5 of 6,
 * selects null, and any other index builds its type with InterestType.newType(index).
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.view.View;

import com.pelbevik.evrorel.tools.business.models.InterestType;

/**
 * 兴趣点类型按钮的点击：最后一个按钮（全部）取消类型，其余按位置选中对应的类型。
 */
class TypeClickListener implements View.OnClickListener {
	private final InterestTypeSelectView view;
	private final int index;
	private final int count;

	TypeClickListener(InterestTypeSelectView view, int index, int count) {
		this.view = view;
		this.index = index;
		this.count = count;
	}

	@Override
	public void onClick(View v) {
		view.setSelectedType(index == count - 1 ? null : InterestType.newType(index));
	}
}
