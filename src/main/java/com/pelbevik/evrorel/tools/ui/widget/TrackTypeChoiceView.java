/*
 * Shows a grid of selectable track types and reports which one the user picks. On inflation it
 * loads its own layout, fills the grid with a fixed list of types, and marks the current choice
 * with green text and the selected icon. The outer view, the adapter and each row holder all read
 * and write the one choiceType field. A tap on a row updates that field, redraws the grid and then
 * calls the registered listener. Setting the choice through code only redraws the grid and does
 * not call the listener.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.TrackType;

import java.util.ArrayList;
import java.util.List;

public class TrackTypeChoiceView extends RelativeLayout {

    public GridView gridView;
    public TrackTypeAdapter adapter;
    public TrackTypeChangeListener listener = null;
    /**
     * Starts as ALL, so the ALL cell is highlighted until a tap or setChoiceType changes it.
     */
    public TrackType choiceType = TrackType.ALL;
    public TrackTypeChoiceView(Context context, AttributeSet attrs){
        super(context,attrs);
        initView(context);
    }

    private final void initView(Context context)
    {
        // With attachToRoot set to true, the inflated children are added to this layout, so the
        // findViewById on the next line can find the grid.
        LayoutInflater.from(context).inflate(R.layout.view_track_type_choice, this,true);
        gridView = (GridView) findViewById(R.id.gvTrackType);
        // The list is built only once, here, and the adapter keeps it. A later call to
        // getTrackTyprList returns a new list and does not change the grid.
        adapter = new TrackTypeAdapter(getTrackTyprList(),context);
        gridView.setAdapter(adapter);
    }

    public TrackType getChoiceType() {
        return choiceType;
    }
    /**
     * The order here is the order of the grid cells: nine entries with ALL first and OTHER last.
     */
    public List<TrackType> getTrackTyprList(){
        List<TrackType> trackTypeList = new ArrayList<>();
        trackTypeList.add(TrackType.ALL);
        trackTypeList.add(TrackType.WALK);
        trackTypeList.add(TrackType.DRIVE);
        trackTypeList.add(TrackType.RIDE);
        trackTypeList.add(TrackType.BOAT);
        trackTypeList.add(TrackType.FLIGHT);
        trackTypeList.add(TrackType.LAND_TAXIING);
        trackTypeList.add(TrackType.SNOW_GLIDE);
        trackTypeList.add(TrackType.OTHER);
        return trackTypeList;
    }
    /**
     * The grid is redrawn so the highlight moves to the new type. The listener is not called on
     * this path.
     */
    public void setChoiceType(TrackType type) {
        this.choiceType = type;
        adapter.notifyDataSetChanged();
    }

    public void setTrackTypeChangeListener(TrackTypeChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Without a registered listener, a tap still changes the selection but reports it to no one.
     */
    private void notifyTrackTypeChanged(TrackType type)
    {
        if (listener != null) {
            listener.onTrackTypeChanged(type);
        }
    }


    /**
     * 轨迹类型变化监听
     *
     */
    public static interface TrackTypeChangeListener
    {
        /**
         * 轨迹类型已变化
         * @param type 轨迹类型
         */
        void onTrackTypeChanged(TrackType type);
    }

    /**
     * It is an inner class rather than a static one, so its rows can read choiceType, set it, and
     * call notifyTrackTypeChanged on the enclosing view.
     */
    class TrackTypeAdapter extends BaseAdapter {
        private Context context;
        private List<TrackType> trackTypes;
        TrackTypeAdapter(List<TrackType> trackTypes,Context context)
        {
            this.trackTypes = trackTypes;
            this.context = context;
        }

        /**
         * Sets the enclosing view's choiceType field directly, then redraws every row.
         */
        public void setSelectedType(TrackType type) {
            choiceType = type;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return trackTypes.size();
        }

        @Override
        public Object getItem(int i) {
            return trackTypes.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the position as the row id, so ids stay stable only because the list never
            // changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Uses the usual recycle pattern: a new row view gets a holder stored in its tag, and
            // a reused row view gets its holder back from that tag.
            if (view == null) {
                view = View.inflate(context, R.layout.listitem_track_type_choice, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // A recycled row may still show another type, so each call rebinds the text, the
            // colour, the icon and the click handler.
            holder.bind(view, trackTypes.get(i));
            return view;
        }

        class TrackTypeClickListener implements View.OnClickListener {
            private final ViewHolder holder;
            private final TrackType trackType;

            TrackTypeClickListener(ViewHolder holder, TrackType trackType) {
                this.holder = holder;
                this.trackType = trackType;
            }

            @Override
            public void onClick(View view) {
                // The selection and redraw happen before the listener is told, so a listener that
                // calls getChoiceType already sees the new type.
                setSelectedType(trackType);
                notifyTrackTypeChanged(trackType);
            }
        }

        public class ViewHolder {

            public ImageView iconImage;
            public TextView nameText;
            public ViewHolder(View view) {
                iconImage = (ImageView) view.findViewById(R.id.iv_icon);
                nameText = (TextView) view.findViewById(R.id.tv_type_name);

            }

            public void bind(View listItemView, TrackType trackType) {
                nameText.setText(trackType.getTrackTypeName());

                // Compares by reference against the shared choiceType, so exactly the chosen
                // type's row gets the green colour and the selected icon.
                if (choiceType == trackType) {
                    nameText.setTextColor(getResources().getColor(R.color.found_green_nor));
                    iconImage.setImageResource(trackType.getTrackTypeChoiceSmallBitmapResource(true));
                } else {
                    nameText.setTextColor(getResources().getColor(R.color.text_color_gray_nor));
                    iconImage.setImageResource(trackType.getTrackTypeChoiceSmallBitmapResource(false));
                }
                // A new handler is created on every bind, so a tap reports the type the row
                // currently shows, not the one it showed when first inflated.
                listItemView.setOnClickListener(new TrackTypeClickListener(this,trackType));
            }
        }
    }
}
