/*
 * Feeds an expandable list from a list of provinces, each province a group whose children are its
 * cities. It reads the given list on every call instead of keeping its own copy. Each city row is
 * driven by an OfflineCityItemView kept in the row's tag, so a recycled row keeps its holder and
 * only rebinds the city. Expand and collapse events refresh the whole list.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.pelbevik.evrorel.tools.R;

import java.util.List;

/**
 * 高德离线地图的省份列表：省份为组，城市为子项
 */
public class ProvinceExpandAdapter extends BaseExpandableListAdapter
        implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

    /**
     * Stored as given, so changes the caller makes to this list appear after the next
     * notifyDataSetChanged.
     */
    private final List<OfflineMapProvince> provinces;
    private final GaodeOfflineMapManager offlineMapManager;
    private final Context context;

    public ProvinceExpandAdapter(List<OfflineMapProvince> provinces, GaodeOfflineMapManager offlineMapManager, Context context) {
        this.provinces = provinces;
        this.offlineMapManager = offlineMapManager;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return provinces.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return provinces.get(groupPosition).getCityList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return provinces.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return provinces.get(groupPosition).getCityList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: after the list changes,
        // the same id can belong to a different province.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; the first city of every province has id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled group view is reused as it is, and only its text and arrow image are
        // rewritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offlinemap_group, null);
        }
        ((TextView) convertView.findViewById(R.id.group_text)).setText(provinces.get(groupPosition).getProvinceName());
        ((ImageView) convertView.findViewById(R.id.group_image)).setImageResource(
                isExpanded ? R.mipmap.commom_arrow_down_grey : R.mipmap.commom_arrow_right_grey);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        OfflineCityItemView cityView;
        // A new row gets its own item holder stored as its tag. Recycled rows are expected to come
        // from this method, since the cast below needs that tag.
        if (convertView == null) {
            cityView = new OfflineCityItemView(context, offlineMapManager);
            convertView = cityView.createView();
            convertView.setTag(cityView);
        } else {
            cityView = (OfflineCityItemView) convertView.getTag();
        }
        // Binding on every call moves the recycled holder, and with it the click target, to the
        // city now at this position.
        cityView.bind((OfflineMapCity) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /** 展开或收起后刷新组的箭头 */
    @Override
    public void onGroupCollapse(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        notifyDataSetChanged();
    }
}
