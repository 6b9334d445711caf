/*
 * Displays a grid of tile sources for picking a base map, with one drawn as selected and an
 * optional blank trailing cell. setData stores the list, the selected id, the extra-cell flag and
 * the listener, then installs a fresh TileSourceAdapter, so it must run before the grid shows
 * anything. Each cell's ViewHolder binds one entry; a tap updates the shared selectedTileSourceId,
 * notifies the listener and refreshes the grid so the highlight moves.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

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
import com.pelbevik.evrorel.tools.business.models.TileSource;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MapLayerSetBaseMapPageView extends LinearLayout {


    private GridView gridView;
    private Context context;
    private List<TileSource.TileSourceList> tileSources = new ArrayList<>(9);
    private BaseMapSelectListener listener;
    
    /**
     * Compared with each entry's tileSourceId during bind; shared by every cell, so only matching
     * entries draw as selected.
     */
    private int selectedTileSourceId;
    /**
     * When true the grid shows one more cell than there are sources; that cell has no item and
     * stays blank.
     */
    private boolean showExtraItem;
    
    private TileSourceAdapter adapter;

    public MapLayerSetBaseMapPageView(Context context) {
        this(context, null);
    }

    public MapLayerSetBaseMapPageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View.inflate(context, R.layout.gride_view_base_maps, this);
        gridView = (GridView) findViewById(R.id.gv_base_maps);
    }

    public void setData(List<TileSource.TileSourceList> list, int selectedTileSource, boolean hasExtraItem, BaseMapSelectListener listener) {
        this.tileSources = list;
        this.listener = listener;
        this.selectedTileSourceId = selectedTileSource;
        this.showExtraItem = hasExtraItem;
        // A new adapter is made on every call, so old cells are dropped and rebuilt from the given
        // list.
        adapter = new TileSourceAdapter();
        gridView.setAdapter(adapter);
        adapter.updateData(tileSources);
    }

    public interface BaseMapSelectListener {
        void onSelected(int tileSourceId);
    }

    private class TileSourceAdapter extends BaseAdapter {

        private List<TileSource.TileSourceList> items = new LinkedList<TileSource.TileSourceList>();

        public void updateData(List<TileSource.TileSourceList> tileSourceLists) {
            // A null list becomes an empty one so getCount and getItem never touch null; a
            // non-null list is used as given.
            items = tileSourceLists == null ? new LinkedList<TileSource.TileSourceList>() : tileSourceLists;
            notifyDataSetChanged();
        }
        
        @Override
        public int getCount() {
            int count = items.size();
            // Example: 3 sources with the extra cell give a count of 4, and position 3 then maps
            // to null in getItem.
            if (showExtraItem)
                return count +1 ;
            return count;
        }

        @Override
        public Object getItem(int position) {
            if (position == items.size())
                return null;
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; items are looked up by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the ViewHolder stored in a recycled cell's tag, inflating a new cell only
            // when the grid offers none.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_tile_source, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.bind(position);
            return convertView;
        }

        public class ViewHolder {
            public View itemView;
            ImageView picView;
            TextView nameView;
            private TileSource.TileSourceList tileSource;

            public ViewHolder(View itemView) {
                this.itemView = itemView;
                picView = (ImageView) itemView.findViewById(R.id.iv_pic);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
            }

            private void setPicResource(int pic) {
                picView.setImageResource(pic);
            }
            
            public void bind(int postion) {
                tileSource = (TileSource.TileSourceList) getItem(postion);
                // The extra cell: clears text, image, selection and click listener so a recycled
                // cell keeps nothing from the entry it showed before.
                if (tileSource == null) {
                    nameView.setText(null);
                    picView.setImageDrawable(null);
                    nameView.setSelected(false);
                    picView.setSelected(false);
                    itemView.setOnClickListener(null);
                    return;
                }
                nameView.setText(tileSource.getDescriptionOrName());
                setPicResource(tileSource.getPic());
                boolean selected = (tileSource.tileSourceId == selectedTileSourceId);
                nameView.setSelected(selected);
                // A TextView marquee scrolls only when it is selected, single-line and set to
                // MARQUEE, so the selected name scrolls while the others wrap onto several lines.
                if (selected) {
                    nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    nameView.setSingleLine(true);
                } else {
                    nameView.setEllipsize(null);
                    nameView.setSingleLine(false);
                }
                picView.setSelected(selected);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // notifyDataSetChanged rebinds every visible cell against the new id,
                        // which clears the highlight on the previous choice; the marquee settings
                        // are also applied to the tapped cell directly.
                        selectedTileSourceId = tileSource.tileSourceId;
                        if (listener != null) {
                            listener.onSelected(selectedTileSourceId);
                        }
                        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        nameView.setSingleLine(true);
                        nameView.setSelected(true);
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
