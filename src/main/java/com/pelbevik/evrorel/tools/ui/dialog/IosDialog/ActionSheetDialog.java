/*
 * Builds a bottom action sheet: a window pinned to the bottom-left of the screen with an optional
 * title, a scrollable list of coloured text rows and a cancel row. Callers create it and call
 * buildView before any setter or show, because those use the dialog and views created there. They
 * then add rows with addSheetItem and finally call show. Rows are kept as SheetItem records and
 * only turned into views in show, where each row's background depends on its position and on
 * whether a title was set. Tapping a row reports its 1-based position to that row's listener and
 * closes the sheet.
 */
package com.pelbevik.evrorel.tools.ui.dialog.IosDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 仿IOSActionSheet风格的菜单
 */
public class ActionSheetDialog {

    /**
     * Each constant holds a colour string in a form Color.parseColor accepts. setColorValue
     * changes the constant itself, so the new value applies to every sheet in the process that
     * uses it.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"),ash("#444444"),Green("#FF19BA1D");

        private String colorValue;

        private SheetItemColor(String value) {
            this.colorValue = value;
        }

        public void setColorValue(String value){
            this.colorValue = value;
        }

        public String getName() {
            return colorValue;
        }
    }

    private Context context;
    private Dialog dialog;
    private TextView cancelView;
    private TextView titleView;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private List<SheetItem> items;
    private Display display;
    private boolean hasTitle = false;

    public ActionSheetDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager)context.getSystemService(context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    @SuppressWarnings("deprecation")
    private void addSheetItems() {
        // With no items nothing is rendered, and the sheet shows only the cancel row and any
        // title.
        if (items == null || items.size() <= 0)
            return;

        int size = items.size();
        // 条目较多时将列表高度限制为屏幕高度的一半
        if (size >= 7) {
            // With seven or more rows, the scroll view is capped at half the display height so the
            // remaining rows scroll; on a 1920 px tall display that cap is 960 px.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView
                    .getLayoutParams();
            params.height = display.getHeight() / 2;
            scrollView.setLayoutParams(params);
        }

        // The loop runs from 1 to size so that i is the 1-based position used both to choose the
        // background and as the index given to listeners.
        for (int i = 1; i <= size; i++) {
            final int index = i;
            SheetItem sheetItem = items.get(i - 1);
            String name = sheetItem.name;
            SheetItemColor color = sheetItem.color;
            final OnSheetItemClickListener listener = sheetItem.listener;
            TextView textView = new DefaultTextView(context);
            textView.setText(name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(R.dimen.dp_15));
            textView.setGravity(Gravity.CENTER);

            // With a title, the title forms the top, so rows 1 to size-1 get the middle shape and
            // the last row gets the bottom shape. Without a title, three rows get top, middle and
            // bottom, and a single row gets the single shape.
            if (size == 1) {
                if (hasTitle) {
                    textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                } else {
                    textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
                }
            } else {
                if (hasTitle) {
                    if (i >= 1 && i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                } else {
                    if (i == 1) {
                        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
                    } else if (i < size) {
                        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
                    } else {
                        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
                    }
                }
            }

            // A null colour falls back to Blue.
            if (color == null) {
                textView.setTextColor(Color.parseColor(SheetItemColor.Blue.getName()));
            } else {
                textView.setTextColor(Color.parseColor(color.getName()));
            }

            // 高度控制
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45 dp to pixels with rounding: at density 2.0 this is 45*2+0.5 = 90.5,
            // which is truncated to 90 px.
            int height = (int) (45 * scale + 0.5f);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height));
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 这里index要不能i,因为item是for循环，当调用这个item的点击事件时，i=size+1
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                    // The sheet is dismissed after the listener runs, whether or not a listener
                    // was given.
                    dialog.dismiss();
                }
            });

            contentLayout.addView(textView);
        }

    }

    /**
     * 设置点击对话框外部时是否取消
     * @param isCancel
     */
    public ActionSheetDialog setCanceledOnTouchOutside(boolean isCancel) {
        // Needs buildView first, because dialog is null until then.
        dialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    /**
     * custom view
     * @return
     */
    public ActionSheetDialog buildView() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 获取自定义Dialog布局中的控件
        scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v){
                dialog.dismiss();
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom-left gravity with x and y at 0 anchors the sheet to the bottom edge. Together
        // with the minimum width set to the display width, the sheet spans the screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.x = 0;
        lParams.y = 0;
        window.setAttributes(lParams);
        return this;
    }

    public void show() {
        // Rows are built here, so setTitle must come before show for the backgrounds to match.
        // Each call rebuilds the rows in contentLayout.
        contentLayout.removeAllViews();
        addSheetItems();
        dialog.show();
    }

    /**
     * 设置actionsheet的标题
     * @param title
     * @return
     */
    public ActionSheetDialog setTitle(String title) {
        // Also needs buildView first, because titleView is assigned there.
        hasTitle = true;
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    /**
     * 设置actionsheet是否可以取消
     * @param cancel
     * @return
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 设置actionsheet的item
     * @param strItem
     * @param color
     * @param listener
     * @return
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        // The list is created on first use and never cleared, so every item added before or after
        // a show appears on the next show, in insertion order and including duplicates.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * Holds one row's text, colour and listener. The listener and the colour may be null, and a
     * null colour means Blue.
     */
    public class SheetItem {

        String name;
        OnSheetItemClickListener listener;
        SheetItemColor color;

        public SheetItem(String name, SheetItemColor color,
                         OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }

    }

    /**
     * which is the row's 1-based position in insertion order, not a 0-based list index.
     */
    public interface OnSheetItemClickListener {
        void onItemClick(int which);
    }

}
