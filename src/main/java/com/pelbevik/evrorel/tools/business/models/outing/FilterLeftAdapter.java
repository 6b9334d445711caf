/*
 * Fills the left column of a two-level filter, showing one row per FilterTwoEntity. getView shows
 * the entity's type name, shows the "more" arrow only when the entity has a non-empty second-level
 * list, and colours the title green when the entity is selected. setSelectedEntity marks exactly
 * the rows matching a given entity, refreshes the list, and can jump a ListView to the match.
 * Selection lives in the entities' own selected flags, so it is shared with any other holder of
 * the same list.
 */
package com.pelbevik.evrorel.tools.business.models.outing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

/**
 * 筛选左角分类Adapter
 */
public class FilterLeftAdapter extends BaseListAdapter<FilterTwoEntity> {
    public FilterLeftAdapter(Context context, List<FilterTwoEntity> data) {
        super(context, data);
    }

    public FilterLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row through the ViewHolder stored in its tag, which avoids running
        // findViewById again. Rows are inflated without a parent, so layout params from the parent
        // are not applied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_filter_left,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        FilterTwoEntity twoEntity = getItem(position);

        holder.tvFilterTitle.setText(twoEntity.getType().getValue());
        // A null second-level list and an empty one are treated the same: in both cases the arrow
        // is hidden.
        if ( twoEntity.getList()!=null && !twoEntity.getList().isEmpty()) {// 有二级列表
            holder.ivListMore.setVisibility(View.VISIBLE);
        } else {
            holder.ivListMore.setVisibility(View.GONE);
        }

        // Both branches set the colour because rows are recycled. Without the else branch, a
        // reused row would keep the green colour of the entity it showed before.
        if (twoEntity.isSelected()) {
            holder.tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.text_green));
        } else {
            holder.tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
        }

        return convertView;
    }

    /**
     * Matching compares the type values as strings with equals. Every row whose value matches is
     * selected and every other row is cleared. Nothing changes if the data is null or empty or the
     * entity is null.
     */
    public void setSelectedEntity(FilterTwoEntity twoEntity, ListView lvType) {
        List<FilterTwoEntity> data = getData();
        if (data == null || data.size() <= 0 || twoEntity == null) {
            return;
        }

        // If nothing matches, all rows end up deselected and position stays 0, so the list scrolls
        // to the top. If values repeat, the last match sets the position: with matches at 1 and 4,
        // both are selected and the list jumps to 4.
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType().getValue().equals(twoEntity.getType().getValue())) {
                data.get(i).setSelected(true);
                position = i;
            } else {
                data.get(i).setSelected(false);
            }
        }
        // The refresh happens before setSelection, so the new colours are in place when the list
        // scrolls.
        notifyDataSetChanged();
        if (lvType != null) { // 直接定位
            lvType.setSelection(position);
        }
    }

    static class ViewHolder {
        private View llFilterLeft;
        private TextView tvFilterTitle;
        private ImageView ivListMore;

        ViewHolder(View view) {
            llFilterLeft = view.findViewById(R.id.llFilterLeft);
            tvFilterTitle = (TextView)view.findViewById(R.id.tvFilterTitle);
            ivListMore = (ImageView)view.findViewById(R.id.ivListMore);
        }
    }
}
