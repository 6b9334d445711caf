/*
 * Shows each FilterEntity as a title whose colour marks selection; setSelectedEntity moves the
 * selection by key and redraws.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

/**
 * 一级筛选adapter
 */
public class FilterOneAdapter extends BaseListAdapter<FilterEntity> {
    public FilterOneAdapter(Context context, List<FilterEntity> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their TextView is kept in a tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_filter_one, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilterEntity entity = getItem(position);
        holder.tvFilterOneTitle.setText(entity.getValue());
        // Both branches set a colour because a recycled row would otherwise keep its previous one.
        if (entity.isSelected()) {
            holder.tvFilterOneTitle.setTextColor(mContext.getResources().getColor(R.color.text_green));
        } else {
            holder.tvFilterOneTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_3));
        }
        return convertView;
    }

    /**
     * Selects the items whose key matches and clears the rest.
     */
    public void setSelectedEntity(FilterEntity oneEntity) {
        List<FilterEntity> data = getData();
        // An empty list or a null choice leaves every flag as it was.
        if (data == null || data.isEmpty() || oneEntity == null) {
            return;
        }
        for (FilterEntity entity : data) {
            // Matching is by key, not by identity, so several items sharing the key all become
            // selected.
            entity.setSelected(entity.getKey() == oneEntity.getKey());
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView tvFilterOneTitle;

        ViewHolder(View view) {
            tvFilterOneTitle = (TextView) view.findViewById(R.id.tvFilterOneTitle);
        }
    }
}
