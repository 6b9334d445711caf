/*
 * A LinearLayout that inflates a grid of base-map tiles and lets the user pick one.
 * bindTileSources stores the list, the selected id and whether to add an extra cell, then installs
 * a fresh BaseMapAdapter. Each cell's view holder shows the source's name and icon and marks it
 * selected when its tileSourceId matches selectedTileSourceId. A click on a cell moves that id to
 * the clicked source and notifies the adapter, so every visible cell rebinds against the new
 * selection.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TileSource.TileSourceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapLayerSetBaseMapPageView extends LinearLayout {
    private boolean hasExtraItem;
    private Context context;
    private GridView gridView;
    private BaseMapAdapter adapter;
    /**
     * This list is replaced by bindTileSources; the grid shows nothing until that method is
     * called.
     */
    private List<TileSourceList> tileSources = new ArrayList<>(9);
    boolean showDefaultItem;
    /**
     * Both bind and TileSourceItemClickListener read or write this, so it is the single record of
     * the current selection.
     */
    int selectedTileSourceId;

    public MapLayerSetBaseMapPageView(Context context) {
        this(context, null);
    }

    public MapLayerSetBaseMapPageView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(this.context, R.layout.gride_view_base_maps, this);
        gridView = (GridView) findViewById(R.id.gv_base_maps);
    }

    public void bindTileSources(List<TileSourceList> tileSources, boolean isV4, int selectedTileSourceId, boolean hasExtraItem) {
        this.tileSources = tileSources;
        this.showDefaultItem = isV4;
        this.selectedTileSourceId = selectedTileSourceId;
        this.hasExtraItem = hasExtraItem;
        // A new adapter is made on every bind, so earlier view holders and listeners are dropped
        // with the old one.
        this.adapter = new BaseMapAdapter();
        gridView.setAdapter(adapter);
        this.adapter.setItems(tileSources);
    }


    /**
     * 地图图层adapter
     */
    class BaseMapAdapter extends BaseAdapter {

        /**
         * Until setItems runs, and whenever it gets null, the adapter uses an empty list so size()
         * calls don't fail.
         */
        private List<TileSourceList> items = Collections.EMPTY_LIST;

        private BaseMapAdapter() {
        }

        public void setItems(List<TileSourceList> list) {
            items = list == null ? Collections.EMPTY_LIST : list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = items.size();
            if (hasExtraItem) {
                // With hasExtraItem set, 4 sources give 5 cells, and position 4 is the extra one.
                count++;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // The position just past the last source returns null, which bind draws as the blank
            // extra cell.
            return position == items.size() ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so ids don't tell cells apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseMapViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_tile_source, null);
                holder = new BaseMapViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                // Recycled cells reuse the holder stored in the tag instead of calling
                // findViewById again.
                holder = (BaseMapViewHolder) convertView.getTag();
            }
            holder.bind(position);
            return convertView;
        }

        public class BaseMapViewHolder {

            public View itemView;

            public ImageView iconView;

            public TextView nameView;

            TileSourceList source;
            public BaseMapViewHolder(View itemView) {
                this.itemView = itemView;
                iconView = (ImageView) itemView.findViewById(R.id.iv_pic);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            }

            public void bind(int index) {
                source = (TileSourceList) getItem(index);
                // A null source blanks the cell and removes its click listener, so the extra cell
                // does nothing when tapped.
                if (source == null) {
                    nameView.setText("");
                    nameView.setSelected(false);
                    iconView.setImageDrawable(null);
                    iconView.setSelected(false);
                    itemView.setOnClickListener(null);
                    return;
                }
                nameView.setText(source.getDescriptionOrName());
                setIconResource(source.getPic());
                // Selection is by tileSourceId, not by position, so it still holds if the list
                // order changes.
                boolean selected = source.tileSourceId == selectedTileSourceId;
                nameView.setSelected(selected);
                if (selected) {
                    nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    nameView.setSingleLine(true);
                }
                iconView.setSelected(selected);
                // A new listener is attached on each bind and holds this holder, whose source
                // field is set just above.
                itemView.setOnClickListener(new TileSourceItemClickListener(this));
            }
            private void setIconResource(int iconResID) {
                iconView.setImageResource(iconResID);
            }
        }
    }

    /**
     * 点选一个底图：记为选中，名字滚动显示，再刷新各格的选中状态。
     */
    class TileSourceItemClickListener implements View.OnClickListener {
        private final BaseMapAdapter.BaseMapViewHolder holder;

        TileSourceItemClickListener(BaseMapAdapter.BaseMapViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // The holder's source is the one last bound to this cell, so the click selects exactly
            // what the cell shows.
            selectedTileSourceId = holder.source.tileSourceId;
            holder.nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.nameView.setSingleLine(true);
            holder.nameView.setSelected(true);
            // Rebinding every cell clears the selected state on the previously chosen tile and
            // sets it on the new one.
            adapter.notifyDataSetChanged();
        }
    }
}
