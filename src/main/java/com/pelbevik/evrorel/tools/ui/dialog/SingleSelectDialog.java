/*
 * Fullscreen single-choice list in two forms. The plain form reports the chosen index to a
 * SingleItemListener on close. The effect-time form reports to an EffectTimeListener and, in mode
 * 1, lets the last row stand for a custom hour count. Each row is a CheckBox whose checked state
 * is redrawn from selectedIndex, so a tap sets the index and refreshes the list rather than
 * relying on the box's own toggle. Every close path, confirm and back included, runs through
 * dismiss, where the listener is notified and the time picker may refuse to close.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.EditDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.util.DensityUtils;
import app.toast.ToastManager;

public class SingleSelectDialog extends TemplateActivity2 {
    private List<String> items;
    private ListView listView;
    /**
     * selectedIndex of -1 means nothing is chosen; this is the value dismiss reports or refuses
     * on.
     */
    private int selectedIndex = -1, oneDp;
    private Context context;

    private SingleItemListener itemListener;
    private EffectTimeListener timeListener;
    private int mode;//是否有自定义
    /**
     * Hours entered for the custom row; a value of 0 or less counts as not set.
     */
    private int customHours;
    private boolean selectionMade = false;

    private int buttonHeight;

    /**
     * The plain item listener always gets selectedIndex on close, -1 included. With a time
     * listener, closing is refused while nothing is chosen. In mode 1 it is also refused when the
     * last item is chosen and customHours is 0 or less.
     */
    @Override
    public void dismiss() {
        if (itemListener != null) {
            itemListener.itemSelected(selectedIndex);
        }
        if (timeListener != null) {
            if (selectedIndex < 0) {
                ToastManager.showText("您还没选择生效时间。", false);
                return;
            } else {
                // itemSelected has already fired by the time the custom-hours check refuses to
                // close. A refused close therefore still reports the index. The last-item check
                // applies only in mode 1.
                timeListener.itemSelected(selectedIndex);

                //如果选择了自定义，就要记录数据
                if (mode == 1 && selectedIndex == items.size() - 1) {
                    if (customHours > 0) {
                        timeListener.onCustomHoursSet(customHours);
                    } else {
                        ToastManager.showText("您还没选择生效时间。", false);
                        return;
                    }
                }
            }
        }
        super.dismiss();
    }

    /**
     * Back goes through dismiss() only, so its listener callbacks and checks run once.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * @param mode           为1时最后一项为可自定义的时间
     * @param customHours    只针对有效时间的对话框
     * @param timeListener   只针对有效时间的对话框
     */
    public SingleSelectDialog(@NonNull Context context, @NonNull String title, @NonNull List<String> items, int selectedIndex, int mode, int customHours, EffectTimeListener timeListener) {
        super(context);
        this.context = context;
        this.items = items;
        this.timeListener = timeListener;
        // Taken as given: an index outside the list just leaves every row unchecked.
        this.selectedIndex = selectedIndex;
        this.mode = mode;
        this.customHours = customHours;
        buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.com_btn_h_large);
        oneDp = (int) DensityUtils.dpToPx(1);

        setContentView(R.layout.dialog_fullscreen_single_select);
        titleBar.setTitle(title);
        // Only the time picker gets a confirm action, and both confirm and back run the checks in
        // dismiss.
        titleBar.addRightText(context.getResources().getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (ListView) findViewById(R.id.lvItems);
        listView.setAdapter(new CheckBoxAdapter());
    }

    /**
     * Plain picker: mode stays 0 and timeListener stays null, so dismiss only reports
     * selectedIndex and always closes.
     */
    public SingleSelectDialog(@NonNull Context context, @NonNull String title, @NonNull List<String> items, int selectedIndex, SingleItemListener itemListener) {
        super(context);
        this.context = context;
        this.items = items;
        this.itemListener = itemListener;
        this.selectedIndex = selectedIndex;
        buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.com_btn_h_large);
        oneDp = (int) DensityUtils.dpToPx(1);

        setContentView(R.layout.dialog_fullscreen_single_select);
        titleBar.setTitle(title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (ListView) findViewById(R.id.lvItems);
        listView.setAdapter(new CheckBoxAdapter());
    }

    private class CheckBoxAdapter extends BaseAdapter {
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
            CheckBox checkBox = null;
            View view = null;
            if (convertView == null) {
                // A row is built once and reused through convertView; only its text, checked state
                // and click listener change per position.
                CheckBox cb = new CheckBox(getContext());
                cb.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));
                cb.setGravity(Gravity.CENTER_VERTICAL);
                // The default box is replaced by a transparent 1x1 drawable, and the checkbox
                // drawable is shown as a left compound drawable instead.
                ColorDrawable colorDrawable = new ColorDrawable(0);
                colorDrawable.setBounds(0, 0, 1, 1);
                cb.setButtonDrawable(colorDrawable);
                cb.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                cb.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.checkbox), null, null, null);
                cb.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small));
                cb.setTextColor(getContext().getResources().getColor(R.color.text_color_gray_nor));
                cb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.com_textsize_medium));
                cb.setMaxLines(2);
                cb.setPadding((int) DensityUtils.dpToPx(5), 0, (int) DensityUtils.dpToPx(5), 0);
                view = cb;
                checkBox = cb;
            } else {
                checkBox = (CheckBox) convertView;
                view = convertView;
            }
            checkBox.setText(getItem(position).toString());
            // Checked state follows selectedIndex, so after notifyDataSetChanged at most one row
            // is checked.
            if (position == selectedIndex) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before any custom-time input. If no hours are then
                    // accepted, the last row stays chosen with customHours unchanged, and dismiss
                    // refuses to close in mode 1 while customHours is 0 or less.
                    selectedIndex = position;
                    if (mode == 1) {
                        if (selectedIndex == items.size() - 1) {
                            new EditDialog(context, "自定义时间设置", new EditDialog.TextConfirmCallback() {
                                @Override
                                public boolean onConfirm(@NotNull String customTimeVal) {
                                    if (!TextUtils.isEmpty(customTimeVal)) {
                                        // Accepts up to three characters with a value of at most
                                        // 600. "48" sets customHours to 48 and relabels the last
                                        // row 自定义时间  （48小时）. "700" passes the length check but
                                        // fails the limit, so it shows the toast and returns
                                        // false.
                                        if (customTimeVal.length() <= 3 && Integer.parseInt(customTimeVal) <= 600) {
                                            customHours = Integer.parseInt(customTimeVal);
                                            //删除掉自定义的，重新增加一个自定义的时间选择就是了
                                            items.remove(items.size() - 1);
                                            items.add("自定义时间  （" + customHours + "小时）");
                                            notifyDataSetChanged();
                                            return true;
                                        }
                                        ToastManager.showText("最大上限时间为600小时，请重新输入", false);
                                        return false;
                                    } else {
                                        ToastManager.showText("您还没有输入自定义时间！", false);
                                        return false;
                                    }
                                }
                            }).setInputType(InputType.TYPE_CLASS_NUMBER)
                                    .setHintText("请输入自定义时间（小时）").show();
                        } else {
                            // Picking any other row in mode 1 clears the custom hours and restores
                            // the plain label on the last row.
                            customHours = 0;
                            items.remove(items.size() - 1);
                            items.add("自定义时间");
                        }
                    }
                    // Redraws every row so that the previously checked box is unchecked.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

    }

    /**
     * itemSelected fires on each close attempt once an index of 0 or more is chosen.
     * onCustomHoursSet follows only in mode 1, when the last row is chosen and customHours is
     * positive.
     */
    public interface EffectTimeListener {
        void itemSelected(int position);

        void onCustomHoursSet(int customEffectTime);
    }

    public interface SingleItemListener {
        void itemSelected(int position);
    }
}
