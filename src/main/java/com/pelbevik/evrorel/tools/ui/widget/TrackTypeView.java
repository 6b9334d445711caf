/*
 * Lists the track types from getTrackTyprList in a ListView and highlights one. The inner adapter
 * holds the selected type, starting at ALL. Each row's holder binds name, color and icon for the
 * selected or unselected state. A row tap sets the selection, which rebinds the visible rows
 * through notifyDataSetChanged, and then passes the type to the listener.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;

import java.util.ArrayList;
import java.util.List;

public class TrackTypeView extends RelativeLayout {
    /**
     * Package-private so the inner adapter and other classes in this package can reach them.
     */
    TrackTypeAdapter adapter;
    ListView listView;
    OnTrackTypeChangeListener listener = null;

    /* 构造方法 */
    public TrackTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_track_type, this, true);
        listView = (ListView) findViewById(R.id.lvTrackType);
        // The type list is built once here, so its order is the row order.
        adapter = new TrackTypeAdapter(getTrackTyprList(), context);
        listView.setAdapter(adapter);

    }

    class TrackTypeAdapter extends BaseAdapter {
        private List<TrackType> types;
        // 设置显示哪个item选中
        private TrackType selectedType = TrackType.ALL;
        private Context context;

        TrackTypeAdapter(List<TrackType> types, Context context) {
            this.types = types;
            this.context = context;
        }

        public void setSelectedType(TrackType selectedType) {
            this.selectedType = selectedType;
            // Rebinds visible rows so the old highlight clears and the new one shows.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return types.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ItemViewHolder holder;
            // Rows are recycled with their holder kept in the tag, so bind must reset every field
            // it touches; it sets color and icon in both branches.
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.listitem_track_type, null);
                holder = new ItemViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            holder.bind(convertView, this.types.get(position));
            return convertView;
        }

        public class ItemViewHolder {
            public ImageView icon;
            public TextView nameText;

            public ItemViewHolder(View convertView) {
                this.icon = (ImageView) convertView.findViewById(R.id.ivTrackType);
                this.nameText = (TextView) convertView.findViewById(R.id.tvTrackType);
            }

            /**
             * 绑定要显示的数据
             */
            public void bind(View convertView, final TrackType type) {
                this.nameText.setText(type.getTrackTypeName());
                // The selected row gets the green text and the true-state icon; all others get
                // gray and the false-state icon.
                if (selectedType == type) {
                    nameText.setTextColor(getResources().getColor(R.color.found_green_nor));
                    this.icon.setImageResource(type.getTrackTypeChoiceSmallBitmapResource(true));
                } else {
                    nameText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                    this.icon.setImageResource(type.getTrackTypeChoiceSmallBitmapResource(false));
                }
                // A new listener on every bind, so a recycled row reports the type it shows now
                // rather than its old one.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Highlight first, then notify, so the listener sees the new selection;
                        // tapping the selected row still notifies.
                        setSelectedType(type);
                        dispatchTrackType(type);

                    }
                });
            }
        }
    }

    /**
     * Returns a new list on each call, so changing it does not affect the adapter.
     */
    public List<TrackType> getTrackTyprList() {
        List<TrackType> trackTypes = new ArrayList<TrackType>();
        trackTypes.add(TrackType.ALL);
        trackTypes.add(TrackType.WALK);
        trackTypes.add(TrackType.DRIVE);
        trackTypes.add(TrackType.RIDE);
        trackTypes.add(TrackType.BOAT);
        trackTypes.add(TrackType.FLIGHT);
        trackTypes.add(TrackType.LAND_TAXIING);
        trackTypes.add(TrackType.SNOW_GLIDE);
        trackTypes.add(TrackType.OTHER);
        return trackTypes;
    }

    public void setTrackTypeChangeListener(OnTrackTypeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is reported while no listener is set.
     */
    private void dispatchTrackType(TrackType trackType) {
        if (listener != null) {
            listener.onTrackTypeChanged(trackType);
        }
    }


    public interface OnTrackTypeChangeListener {
        void onTrackTypeChanged(TrackType newType);
    }

}
