/*
 * Builds a horizontal row of TextViews on a rounded background and shows it as a focusable
 * PopupWindow whose bottom centre sits at the given screen point. showPopupListWindow first asks
 * the listener whether to show. It then dismisses any earlier popup and measures the row so its
 * size is known before positioning. A tap reports the item's index and dismisses the popup.
 * Colours and text size are read at show time, so setters apply from the next show.
 */
package com.pelbevik.evrorel.tools.utils.prompt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按弹出的横向菜单（删除、复制、转发……），显示在触点上方，水平居中于触点
 */
public class PopupList {

    private final Context context;
    private PopupWindow popupWindow;
    private int normalBackgroundColor = 0xCC000000;
    private int normalTextColor = Color.WHITE;
    private int textSize;

    public PopupList(Context context) {
        this.context = context;
        // The default 14sp is converted to pixels once here, because the text size is stored in
        // pixels, the same unit setTextSize takes.
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    /**
     * @param anchorView      被长按的View
     * @param contextPosition 被长按的条目位置，回调时原样返回
     * @param rawX            菜单箭头所指的屏幕横坐标
     * @param rawY            菜单底边所在的屏幕纵坐标
     * @param items           菜单项文字
     */
    public void showPopupListWindow(final View anchorView, final int contextPosition, int rawX, int rawY,
                                    List<String> items, final PopupListListener listener) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The listener gets anchorView as both adapterView and contextView. With a null listener
        // the menu shows without asking.
        if (listener != null && !listener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        // A PopupList holds one popup at a time, so an earlier one is dismissed and replaced.
        hidePopupListWindow();
        int padH = dp(12);
        int padV = dp(8);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(normalBackgroundColor);
        bg.setCornerRadius(dp(5));
        container.setBackground(bg);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tv = new TextView(context);
            tv.setText(items.get(i));
            tv.setTextColor(normalTextColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padH, padV, padH, padV);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPopupListClick(anchorView, contextPosition, position);
                    }
                    hidePopupListWindow();
                }
            });
            container.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // UNSPECIFIED specs let the row take its natural width. The measured size is needed below
        // to place the popup before it is shown.
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // For example, rawX 500 and rawY 800 with a 300x100 row place the popup at (350, 700), so
        // its bottom edge meets rawY. Negative results clamp to 0 at the left and top.
        int x = rawX - container.getMeasuredWidth() / 2;
        int y = rawY - container.getMeasuredHeight();
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, Math.max(x, 0), Math.max(y, 0));
    }

    public void hidePopupListWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The field is cleared even when the popup was not showing, so the next show starts fresh.
        popupWindow = null;
    }

    public int getNormalBackgroundColor() {
        return normalBackgroundColor;
    }

    public void setNormalBackgroundColor(int normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    /**
     * @param textSize 字号（像素）
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For example, 12dp at density 2.75 gives 33 + 0.5, which
        // truncates to 33.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface PopupListListener {
        /**
         * 返回false时不显示菜单
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        /**
         * position is the tapped item's index in the items list.
         */
        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
