/*
 * Shows a popup list of strings in a PositionedDialog. The constructor inflates the layout, binds
 * an adapter over the given list and registers two layout listeners: one caps the list's height at
 * a half-screen dimension, and one rebinds the rows once the list width is known so each row can
 * take that width. Tapping a row reports its position to the listener and closes the dialog,
 * except for position 0 when keepOpenOnFirst is set. The selectedIndex row is tinted green and the
 * other rows gray.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventProgressBarClose;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.List;

import app.bitmap.ListViewHelper;
import app.util.DensityUtils;

public class ListSelectDialog extends PositionedDialog {
    private List<String> items;
    private int          itemHeight;
    private int          lineHeight;
    private ListView     listView;
    private ItemAdapter  adapter;
    private ItemSelectListener selectListener;
    /**
     * -1 means no row is highlighted, and getView then leaves every row's text color as inflated.
     */
    private int selectedIndex = -1;
    private boolean keepOpenOnFirst = false;
    /**
     * The second layout listener clears this after the first pass with a non-zero width, so the
     * forced rebind happens only once.
     */
    private boolean firstLayout = true;

    public ListSelectDialog(@NonNull Context context, @NonNull List<String> items, ItemSelectListener selectListener) {
        this(context, items, -1, selectListener);
    }
    /**
     * selectedIndex is only read for coloring rows and is not range-checked, so an index past the
     * end highlights nothing.
     */
    public ListSelectDialog(@NonNull Context context, @NonNull List<String> items, int selectedIndex, ItemSelectListener selectListener) {
        super(context);
        this.items = items;
        this.selectListener = selectListener;
        this.selectedIndex = selectedIndex;
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.com_btn_h_large);
        lineHeight = (int) DensityUtils.dpToPx(1.0f);
        setContentView(R.layout.dialog_single_select);
        listView = (ListView) findViewById(R.id.lvItems);
        ((ViewGroup)listView.getParent()).setBackgroundResource(R.drawable.bg_line_round_white);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
        //最大高度为屏幕0.5
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // An empty list skips the cap, so ListViewHelper.computeListHeight is only called
                // when there are rows.
                if(adapter.getCount() > 0) {
                    int listViewMaxHeight = getContext().getResources().getDimensionPixelSize(R.dimen.screen_h_0_5);
                    int listHeight = ListViewHelper.computeListHeight(listView);
                    if (listHeight > listViewMaxHeight) { //限制高度
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        // Set only when it differs: setting it asks for another layout pass.
                        if (params.height != listViewMaxHeight) {
                            params.height = listViewMaxHeight;
                            listView.setLayoutParams(params);
                        }
                    }
                }
            }
        });
        //首次测得列表宽度后刷新，使列表项宽度与列表一致
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Rows bound before measurement get width 0 in getView. Once the width is positive
                // (for example 0 on the first pass, then 720 on the next), this rebinds them with
                // a single notifyDataSetChanged.
                if(listView.getMeasuredWidth() > 0 && firstLayout){
                    adapter.notifyDataSetChanged();
                    firstLayout = false;
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after the normal back handling so EventProgressBarClose listeners hear of the
        // back press; closing by tapping a row does not post it.
        EventUtil.post(new EventProgressBarClose());
    }
    public void setKeepOpenOnFirst(boolean keepOpen){
        this.keepOpenOnFirst = keepOpen;
    }

    private class ItemAdapter extends FlingStopLoadListView.BaseListAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView textView;
            // The TextView is stored as the row's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.text, null);
                textView = (TextView) convertView.findViewById(R.id.tvText);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            // Width is taken from the list's measured width on every bind; the refresh listener
            // rebinds once that width is known.
            textView.getLayoutParams().width = listView.getMeasuredWidth();
            textView.setText(getItem(position).toString());
            if(selectedIndex >= 0){
                if(selectedIndex == position) {
                    textView.setTextColor(getContext().getResources().getColor(R.color.classify_green));
                }else {
                    textView.setTextColor(getContext().getResources().getColor(R.color.gray_green1));
                }
            }
            // A new listener is set on every bind, so a recycled view reports the position it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectListener != null){
                        selectListener.itemSelected(position);
                    }
                    // With keepOpenOnFirst set, tapping row 0 reports the tap but leaves the
                    // dialog open. Any other row, or any row when the flag is false, dismisses.
                    if(!keepOpenOnFirst || position != 0)
                        dismiss();
                }
            });
            return convertView;
        }
    }

    public interface ItemSelectListener {
        void itemSelected(int selectedIndex);
    }
}
