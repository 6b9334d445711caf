/*
 * A ListView-style adapter over a string array that shows each value in a text row and colors only
 * the selected index green, while the others are dark grey. setSelectedIndex moves the highlight
 * and redraws the list. indexOfValue finds a value's position and returns 0 when there is no
 * match.
 */
package com.pelbevik.evrorel.bluetooth.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class SingleChoiceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] values;
    /**
     * The constructors overwrite this -1, and the two-argument one passes 0, so the first row
     * starts highlighted.
     */
    private int selectedIndex = -1;
    private ItemHolder holder = null;
    private Context context;

    public SingleChoiceAdapter(String[] values, Context context) {
        this(values, context, 0);
    }

    public void setSelectedIndex(int selectedIndex) {
        // Calling notifyDataSetChanged makes the list rebind its rows, so the highlight moves at
        // once.
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public SingleChoiceAdapter(String[] values, Context context, int selectedIndex) {
        this.context = context;
        this.values = values;
        this.selectedIndex = selectedIndex;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return values.length;
    }

    @Override
    public Object getItem(int position) {
        return values[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without a parent, and the new ItemHolder is stored in the row's
            // tag so recycled rows skip findViewById.
            convertView = inflater.inflate(R.layout.dialog_list_item, null);
            holder = new ItemHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textView_ssid);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.textView.setText(values[position]);
        // Every bind resets the color, so a recycled row never keeps an old highlight.
        if (selectedIndex == position) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.base_green));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(com.pelbevik.globallib
                    .R.color.black_4a));
        }
        return convertView;
    }

    /**
     * The match ignores case. A null value or no match returns 0, which cannot be told apart from
     * a real match on the first entry.
     */
    public int indexOfValue(String value) {
        if (value == null)
            return 0;
        for (int i = 0; i < values.length; i++)
            if (values[i].equalsIgnoreCase(value))
                return i;
        return 0;
    }

    class ItemHolder {
        public TextView textView;
    }
}
