/*
 * Shows a single-choice list inside a ButtonDialog with its button bar hidden. Each row is a
 * CheckBox built in code with a custom check drawable, and only the selectedIndex row is checked.
 * A layout listener caps the list at a 0.4-screen height and, after the capped list is laid out
 * again, scrolls to the selected row once. Tapping any row reports its position to the
 * ChoiceListener and dismisses; an empty title hides the title view.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pelbevik.evrorel.tools.R;

import java.util.List;

import app.bitmap.ListViewHelper;
import app.util.DensityUtils;

public class SingleChoiceDialog extends ButtonDialog {
    private List<String> items;
    private int          itemHeight, dividerHeight;
    private ListView     listView;
    private ChoiceListener choiceListener;
    private int selectedIndex = -1;
    private int layoutPassesLeft = 0;       //滚动到选中项之前需经过的受限布局次数
    /**
     * Set after the single setSelection call, so later layout passes leave the user's scroll
     * position alone.
     */
    private boolean scrolledToSelection = false;
    public SingleChoiceDialog(@NonNull Context context, @NonNull String title, @NonNull List<String> items, int selectedIndex, ChoiceListener choiceListener) {
        super(context);
        this.items = items;
        this.choiceListener = choiceListener;
        this.selectedIndex = selectedIndex;
        // The scroll to the selection waits for the second capped layout pass, the one the capped
        // height asks for, when the rows are laid out (a scroll in the first is lost). The height
        // is set once, so the passes stop there: a count of selectedIndex passes was never reached.
        layoutPassesLeft = 1;
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.com_btn_h_large);
        dividerHeight = (int) DensityUtils.dpToPx(1.0f);
        // titleView, addLayout and hideButtonBar are inherited from ButtonDialog.
        titleView.setText(title);
        // The text is set first and the view is then hidden when the title is empty.
        if(TextUtils.isEmpty(title))
            titleView.setVisibility(View.GONE);
        addLayout(R.layout.dialog_single_select);
        hideButtonBar();
        listView = (ListView) findViewById(R.id.lvItems);
        // The adapter reads items, itemHeight and selectedIndex from this dialog, which is why
        // those fields are assigned above.
        listView.setAdapter(new CheckBoxAdapter());
        //最大高度为0.4屏
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(listView.getAdapter().getCount() > 0) {
                    int listViewMaxHeight = getContext().getResources().getDimensionPixelSize(R.dimen.screen_h_0_4);
                    int listHeight = ListViewHelper.computeListHeight(listView);
                    // A list within the cap keeps its natural height, and this listener then never
                    // scrolls to the selection.
                    if (listHeight > listViewMaxHeight) { //限制高度
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        // Set only when it differs: setting it asks for another layout pass.
                        if (params.height != listViewMaxHeight) {
                            params.height = listViewMaxHeight;
                            listView.setLayoutParams(params);
                        }
                        // Starting from 1, the first capped pass takes the count to 0 with no
                        // scroll. The next capped pass takes it to -1 and calls setSelection; for
                        // example, selectedIndex 12 brings row 12 into view.
                        if (!scrolledToSelection) {
                            layoutPassesLeft--;
                            if (layoutPassesLeft < 0) {
                                listView.setSelection(selectedIndex);
                                scrolledToSelection = true;
                            }
                        }
                    }
                }
            }
        });
    }

    private class CheckBoxAdapter extends BaseAdapter{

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
            CheckBox textView;
            if (convertView == null) {
                textView = new CheckBox(getContext());
                // Every row has the fixed itemHeight from com_btn_h_large and fills the list's
                // width.
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
                textView.setGravity(Gravity.CENTER_VERTICAL);
                //隐藏系统的checkbox
                ColorDrawable d = new ColorDrawable(Color.TRANSPARENT);
                // A 1x1 transparent drawable replaces the button, and the visible mark is the
                // R.drawable.checkbox compound drawable on the left.
                d.setBounds(0, 0, 1, 1);
                textView.setButtonDrawable(d);
                textView.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                textView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.checkbox),
                        null, null, null);
                textView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small));
                textView.setTextColor(getContext().getResources().getColor(R.color.text_color_gray_nor));
                // The size is given in raw pixels because getDimensionPixelSize has already
                // converted the dimension.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.com_textsize_medium));
                textView.setMaxLines(2);
                textView.setPadding((int)DensityUtils.dpToPx(5.0f),0,(int)DensityUtils.dpToPx(5.0f),0);
                convertView = textView;
            } else {
                textView = (CheckBox) convertView;
            }
            textView.setText(getItem(position).toString());
            // Both branches set the state, so a recycled CheckBox never keeps a stale check.
            if(position == selectedIndex){
                textView.setChecked(true);
            }else {
                textView.setChecked(false);
            }
            // Rebound on every bind so the captured position matches the row now shown; every tap
            // dismisses, even a tap on the row already selected.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(choiceListener != null){
                        choiceListener.itemSelected(position);
                    }
                    dismiss();
                }
            });
            return convertView;
        }
    }

    public interface ChoiceListener {
        void itemSelected(int selectedIndex);
    }
}
