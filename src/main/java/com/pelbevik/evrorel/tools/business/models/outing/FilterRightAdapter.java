/*
 * Fills the right column of the filter with the second-level FilterEntity values. Rows are
 * recycled through a ViewHolder, and the title is green when the entity's selected flag is set.
 * setSelectedEntity updates those flags by key and can scroll a ListView to the chosen row. The
 * adapter and its caller share the same entities' flags.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

/**
 * 筛选右角分类adapter
 */
public class FilterRightAdapter extends BaseListAdapter<FilterEntity> {
	public FilterRightAdapter(Context context, List<FilterEntity> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row is inflated without a parent and reused through its tag. The text colour is set
		// in both branches below so that a recycled row does not keep the previous item's colour.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_filter_one,null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FilterEntity twoEntity = getItem(position);
		holder.tvFilterOneTitle.setText(twoEntity.getValue());

		if (twoEntity.isSelected()) {
			holder.tvFilterOneTitle.setTextColor(mContext.getResources().getColor(R.color.text_green));
		} else {
			holder.tvFilterOneTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_3));
		}

		return convertView;
	}

	/**
	 * Returns without any change when the data is null or empty or the given entity is null.
	 */
	public void setSelectedEntity(FilterEntity oneEntity, ListView lvType) {
		List<FilterEntity> data = getData();
		if (data == null || data.size() <= 0 || oneEntity == null) {
			return;
		}
		// Rows are matched by key. Every row whose key matches is selected, and the position is
		// the last such index. With no match, every row is cleared and the list scrolls to row 0.
		int position = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getKey() == oneEntity.getKey()) {
				data.get(i).setSelected(true);
				position = i;
			} else {
				data.get(i).setSelected(false);
			}
		}
		notifyDataSetChanged();
		if (lvType != null) { // 直接定位
			lvType.setSelection(position);
		}
	}

	static class ViewHolder {
		TextView tvFilterOneTitle;

		ViewHolder(View view) {
			tvFilterOneTitle = (TextView)view.findViewById(R.id.tvFilterOneTitle);
		}
	}
}
