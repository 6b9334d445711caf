/*
 * Shows a full-width list of text items at the bottom of the window and reports which row is
 * tapped. Rows show a check icon where Item.checked is true. A tap refreshes the list, passes the
 * row position to the listener when one is set, and always closes the popup. The popup reads the
 * caller's items list directly and never changes a checked flag itself.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

public class SingleSelectPopup extends PopupWindow {
    private Context context;
    private ListView listView;
    private List<Item> items;
    private ItemAdapter adapter;
    private OnItemSelectListener listener;
    /**
     * Receives the tapped row's position, which is an index into the items list given to the
     * constructor.
     */
    public interface OnItemSelectListener{
        void itemSelected(int pos);
    }
    /**
     * The content view and adapter are built before the listener is stored; rows read the listener
     * only when tapped, so it is set by then. With a null items list no adapter is attached and
     * the list stays empty.
     */
    public SingleSelectPopup(Context context, List<Item> items, OnItemSelectListener listener) {
        super(context);
        this.items = items;
        this.context = context;
        setupWindow(createContentView(context),context);
        this.listener = listener;
    }

    /**
     * Makes the popup focusable and outside-touchable with a fully transparent background
     * drawable, so it has a background without drawing any visible fill.
     */
    private void setupWindow(View view, Context context) {
// set the content view
        setContentView(view);
// set the window        width
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
// set the window        height
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
// make popup focusable
        setFocusable(true);
// make pop dismissible        when touch outside
        setOutsideTouchable(true);
// create a new        drawable and pass it to popup
        ColorDrawable dw=new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        update();
    }

    private View createContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_select, null);
        listView = (ListView) view.findViewById(R.id.lvItems);
        if (items != null) {
            adapter = new ItemAdapter();
            listView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * Shows the popup anchored to the bottom of root's window with no offset, or closes it when it
     * is already showing.
     */
    public void toggle(View root) {
        if (!isShowing()) {
            showAtLocation(root, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * One row's label, and whether its check icon is shown.
     */
    public static class Item {
        public String text;
        public boolean checked;
        public Item(String text, boolean checked){
            this.text = text;
            this.checked = checked;
        }
        public Item(){}
    }
    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; rows are identified by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.track_plan_select_dialog_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            final Item item = items.get(position);
            holder.textView.setText(item.text.toString());
            if(item.checked){
                holder.checkIcon.setVisibility(View.VISIBLE);
            }else
                holder.checkIcon.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        adapter.notifyDataSetChanged();
                        listener.itemSelected(position);
                    }
                    dismiss();
                }
            });
            return view;
        }

        public class ViewHolder {
            private TextView textView;
            private ImageView checkIcon;
            public ViewHolder(View rootView){
                textView = (TextView) rootView.findViewById(R.id.tvName);
                checkIcon = (ImageView) rootView.findViewById(R.id.ivCheck);
            }
        }
    }
}
