// Stand-in for SpaceNavigationView (com.luseen.spacenavigation): a bottom bar of tabs split by a
// centre button, with the selected tab drawn in the active colour and its selected icon, and a
// count badge per tab.
package com.luseen.spacenavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNavigationView extends LinearLayout {
    private final List<SpaceItem> items = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private CenterButton centerButton;
    private SpaceOnClickListener listener;
    private int currentIndex = 0;
    private int centerButtonBackground;
    private int centerButtonIcon;
    private String centerButtonText;
    private int spaceBackgroundColor = Color.WHITE;
    private int activeSpaceItemColor = Color.BLACK;
    private int inActiveSpaceItemColor = Color.GRAY;

    public SpaceNavigationView(Context context) {
        this(context, null);
    }

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void addSpaceItem(SpaceItem item) {
        items.add(item);
        rebuild();
    }

    public int getCenterButtonBackground() {
        return centerButtonBackground;
    }

    public void setCenterButtonBackground(int resId) {
        centerButtonBackground = resId;
        rebuild();
    }

    public int getCenterButtonIcon() {
        return centerButtonIcon;
    }

    public void setCenterButtonIcon(int resId) {
        centerButtonIcon = resId;
        rebuild();
    }

    public void setCenterButtonText(String text) {
        centerButtonText = text;
        rebuild();
    }

    public int getSpaceBackgroundColor() {
        return spaceBackgroundColor;
    }

    public void setSpaceBackgroundColor(int color) {
        spaceBackgroundColor = color;
        setBackgroundColor(color);
    }

    public int getActiveSpaceItemColor() {
        return activeSpaceItemColor;
    }

    public void setActiveSpaceItemColor(int color) {
        activeSpaceItemColor = color;
        refreshSelection();
    }

    public int getInActiveSpaceItemColor() {
        return inActiveSpaceItemColor;
    }

    public void setInActiveSpaceItemColor(int color) {
        inActiveSpaceItemColor = color;
        refreshSelection();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener listener) {
        this.listener = listener;
    }

    /** Selects the tab at [index]; tells the listener when [notify]. */
    public void changeCurrentItem(int index, boolean notify) {
        if (index < 0 || index >= items.size()) return;
        boolean reselect = index == currentIndex;
        currentIndex = index;
        refreshSelection();
        if (notify && listener != null) {
            if (reselect) listener.onItemReselected(index, items.get(index).getItemName());
            else listener.onItemClick(index, items.get(index).getItemName());
        }
    }

    /** Shows [count] in a badge of [color] on the tab at [index]. */
    public void showBadgeAtIndex(int index, int count, int color) {
        if (index < 0 || index >= badges.size()) return;
        TextView badge = badges.get(index);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(8));
        bg.setColor(color);
        badge.setBackground(bg);
        badge.setVisibility(VISIBLE);
    }

    public void hideBadgeAtIndex(int index) {
        if (index < 0 || index >= badges.size()) return;
        badges.get(index).setVisibility(GONE);
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Lays the tabs out again: the first half, the centre button, then the rest. */
    private void rebuild() {
        removeAllViews();
        icons.clear();
        titles.clear();
        badges.clear();
        int half = (items.size() + 1) / 2;
        for (int i = 0; i < items.size(); i++) {
            if (i == half) addCenterButton();
            addTab(i);
        }
        if (items.size() <= 1) addCenterButton();
        refreshSelection();
    }

    private void addCenterButton() {
        centerButton = new CenterButton(getContext());
        if (centerButtonBackground != 0) centerButton.setBackgroundResource(centerButtonBackground);
        if (centerButtonIcon != 0) centerButton.setImageResource(centerButtonIcon);
        if (centerButtonText != null) centerButton.setText(centerButtonText);
        centerButton.setOnClickListener(v -> {
            if (listener != null) listener.onCenterButtonClick();
        });
        addView(centerButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addTab(final int index) {
        FrameLayout cell = new FrameLayout(getContext());
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        TextView title = new TextView(getContext());
        title.setText(items.get(index).getItemName());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        tab.addView(icon);
        tab.addView(title);
        cell.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(16);
        cell.addView(badge, badgeParams);
        cell.setOnClickListener(v -> changeCurrentItem(index, true));
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        icons.add(icon);
        titles.add(title);
        badges.add(badge);
    }

    private void refreshSelection() {
        for (int i = 0; i < icons.size(); i++) {
            boolean selected = i == currentIndex;
            SpaceItem item = items.get(i);
            icons.get(i).setImageResource(selected ? item.getSelectedIcon() : item.getNormalIcon());
            titles.get(i).setTextColor(selected ? activeSpaceItemColor : inActiveSpaceItemColor);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setEnabled(enabled);
        }
    }
}
