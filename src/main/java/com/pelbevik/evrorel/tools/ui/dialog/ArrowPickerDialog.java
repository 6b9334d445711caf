/*
 * Shows a titled list of arrow icons taken from the caller's resource IDs and lets the user mark
 * one as selected. The adapter reads the dialog's shared itemIcons and selectedIndex fields.
 * Tapping a row only updates selectedIndex and redraws the list. The choice is reported to the
 * listener when the dialog is dismissed, whether from the back button or any other path.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2;

import java.util.ArrayList;
import java.util.List;

public class ArrowPickerDialog extends TemplateActivity2 {

    /**
     * Replaced by the caller's list in the constructor, so the adapter reads that same list
     * object.
     */
    private List<Integer> itemIcons = new ArrayList<>() ;
    /**
     * Holds the index passed in, then the last row tapped; a value that matches no row leaves
     * every check mark hidden.
     */
    private int selectedIndex = -1;
    private ListView listView;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener{
        void itemSelected(int index);
    }

    public ArrowPickerDialog(Context context, int type, int selectedIndex, List<Integer> listImg, OnItemSelectedListener listener) {
        super(context);
        this.selectedIndex = selectedIndex;
        this.itemIcons = listImg;
        this.listener = listener;

        setContentView(R.layout.view_listview);

        // A type of 0 gives the default-arrow title; any other value gives the motion-mode title.
        titleBar.setTitle(type == 0 ? "默认箭头":"运动模式箭头");
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrowAdapter());
    }

    private class ArrowAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return itemIcons.size();
        }

        @Override
        public Object getItem(int position) {
            return itemIcons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // The new row view is stored as its own tag, so a recycled convertView resolves back
            // to itself and is rebound below.
            if(convertView == null) {
                view = getLayoutInflater().inflate(R.layout.itemview_select_my_position_arrow, null);
                view.setTag(view);
            } else {
                view = (View) convertView.getTag();
            }
            ImageView ivPositionArrow = (ImageView) view.findViewById(R.id.ivPositionArrow);
            ivPositionArrow.setImageResource(itemIcons.get(position));
            ImageView ivIsSelected = (ImageView) view.findViewById(R.id.ivIsSelected);
            // Only the row whose position equals selectedIndex shows the mark. Other rows are set
            // to GONE so a recycled row does not keep a stale mark.
            if (selectedIndex == position) {
                ivIsSelected.setVisibility(View.VISIBLE);
            } else {
                ivIsSelected.setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the index and calling notifyDataSetChanged redraws the visible
                    // rows, which moves the mark; nothing is reported until dismiss.
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    @Override
    public void dismiss() {
        // Reports on every dismissal, including the back button, so a dialog closed without a tap
        // returns the index it was given.
        if (listener != null)
            listener.itemSelected(selectedIndex);
        super.dismiss();
    }
}
