/*
 * Shows a list of strings as check-box rows inside a ConfirmDialog body, checks the row at the
 * given index, and reports a tapped index to the listener before dismissing. The constructor fills
 * the title, swaps in the list layout, then attaches an adapter and a global-layout listener. That
 * listener caps the list at a fixed maximum height and, after enough capped layout passes, scrolls
 * to the selected row. The adapter reads the items, selectedIndex and itemHeight fields the
 * constructor set.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.NonNull;

import app.bitmap.ListViewHelper;
import com.pelbevik.evrorel.tools.R;
import com.evrorel.utils.DensityUtil;

import java.util.List;

/**
 * 单选列表对话框
 */
public class SingleSelectDialog extends ConfirmDialog {

	/**列表选项*/
	private List<String> items;
	/**列表项选择监听器*/
	private OnItemSelectedListener selectionListener;
	/**选中项索引*/
	private int selectedIndex;
	/**待调整列表选择项位置*/
	private int pendingLayoutPasses;
	/**选择项是否已调整*/
	private boolean selectionApplied = false;
	/**每项高度*/
	private int itemHeight;
	/**下划线行高，设置为1dp*/
	private int lineHeight;
	/**选项列表*/
	private ListView listView;

	/**
	 * 创建单选选择对话框
	 */
	public SingleSelectDialog(@NonNull Context context, @NonNull String title, @NonNull List<String> items, int selectedIndex, OnItemSelectedListener l) {
		super(context);
		this.items = items;
		this.selectionListener=l;
		this.selectedIndex = selectedIndex;
		// Counts down layout passes: the scroll to the selected row happens on the pass after this
		// one reaches zero, so a selectedIndex of 2 waits for the third capped pass (2 to 1, 1 to
		// 0, 0 to -1).
		this.pendingLayoutPasses = selectedIndex;
		this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.com_btn_h_large);
		this.lineHeight = (int) DensityUtil.dip2px(1);

		titleView.setText(title);
		// TextUtils.isEmpty is true for both null and an empty title, and either hides the title
		// row instead of leaving a blank line.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		}
		setCenterContentView(R.layout.dialog_single_select);
		hideConfimButtons();
		setCancelable(true);

		// The list view exists only after setCenterContentView has inflated the layout, so this
		// lookup must come after that call.
		listView = (ListView)findViewById(R.id.lvItems);
		listView.setAdapter(new ItemAdapter());
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (listView.getAdapter().getCount()>0) {
					int itemsContentMaxHeight = getContext().getResources().getDimensionPixelSize(R.dimen.screen_h_0_4);
					// The height is pinned only when the full measured list is taller than the
					// maximum; a shorter list keeps its own height and never reaches the
					// scroll-to-selection step.
					if (ListViewHelper.computeListHeight(listView)>itemsContentMaxHeight) {
						ViewGroup.LayoutParams lp = listView.getLayoutParams();
						lp.height = itemsContentMaxHeight;
						listView.setLayoutParams(lp);

						//列表项视知调整成功，刷新选中项目
						if (!selectionApplied) {
							pendingLayoutPasses--;
							if (pendingLayoutPasses<0) {
								listView.setSelection(SingleSelectDialog.this.selectedIndex);
								selectionApplied = true;
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 列表项选择监听器
	 */
	public interface OnItemSelectedListener {
		public void itemSelected(int index);
	}

	/**
	 * 列表选择适配器
	 */
	private class ItemAdapter extends BaseAdapter {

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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CheckBox view = null;
			// A recycled row already carries all its styling, so only the text, the checked state
			// and the click listener are set for each position below.
			if (convertView==null) {
				view= new CheckBox(getContext());
				view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
				view.setGravity(Gravity.CENTER_VERTICAL);
				Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
				drawable.setBounds(0, 0, 1, 1);
				view.setButtonDrawable(drawable);//把自带的checkbox去掉
				view.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
				view.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.checkbox), null, null, null);//设置自定义的
				view.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small));//图文间距
				view.setTextColor(getContext().getResources().getColor(R.color.text_color_gray_nor));
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.com_textsize_medium));
				view.setMaxLines(2);
				view.setPadding((int) DensityUtil.dip2px(5), 0, (int) DensityUtil.dip2px(5), 0);
			}else {
				view = (CheckBox)convertView;
			}

			view.setText(getItem(position).toString());

			if (position==selectedIndex) {
				view.setChecked(true);
			}else {
				view.setChecked(false);
			}


			// A new listener is set on every bind because the captured position changes when a row
			// is reused for another item.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (selectionListener!=null) {
						selectionListener.itemSelected(position);
					}
					SingleSelectDialog.this.dismiss();
				}
			});
			return view;
		}
	}
}
