/*
 * A small red oval TextView that sits in the top-end corner of a target view. It shows a number
 * when the count is positive and a plain dot otherwise. setTargetView attaches it directly to the
 * target's parent when that parent is a FrameLayout. Otherwise it replaces the target with a new
 * FrameLayout that holds both the target and the badge. Every setter edits the badge's
 * FrameLayout.LayoutParams in place, and several are aliases that forward to another setter.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 角标：盖在目标View右上角的红色小圆，有数量时显示数量，数量为0时显示红点
 */
public class BadgeView {

    public static class BadgeTextView extends TextView {

        /**
         * 8dp in pixels; the width and height of the badge when it shows a dot rather than a
         * number.
         */
        private int dotSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        private int count;

        public BadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            // A negative style attribute falls back to 0.
            super(context, attrs, defStyleAttr < 0 ? 0 : defStyleAttr);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(Color.RED);
            setBackground(background);
            setTextColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            setGravity(Gravity.CENTER);
            // Starts as a dot-sized square pinned to the top-end corner until setCount resizes it.
            setLayoutParams(new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));
        }

        /**
         * 把角标放到目标View上：目标不在FrameLayout里时，用一个FrameLayout在原位置包住它
         */
        public void setTargetView(View target) {
            // Removing the badge from any old parent first means setTargetView can be called again
            // to move it, or called with null to detach it.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (target == null) {
                return;
            }
            // A target with no parent matches neither branch, so the badge is left unattached.
            ViewGroup parent = (ViewGroup) target.getParent();
            if (parent instanceof FrameLayout) {
                parent.addView(this);
            } else if (parent != null) {
                // The target's index and layout params are saved before removal, so the container
                // takes over the target's exact slot and layout.
                int index = parent.indexOfChild(target);
                ViewGroup.LayoutParams params = target.getLayoutParams();
                parent.removeView(target);
                FrameLayout container = new FrameLayout(getContext());
                container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                container.addView(this);
                parent.addView(container, index, params);
                // RelativeLayout positions siblings by view id. The container gets a fresh id, and
                // every sibling rule that pointed at the target is repointed at the container. For
                // example, a view BELOW the target ends up BELOW the container.
                if (parent instanceof RelativeLayout && target.getId() != View.NO_ID) {
                    // siblings placed beside the target are placed beside its container
                    container.setId(View.generateViewId());
                    for (int i = 0; i < parent.getChildCount(); i++) {
                        if (!(parent.getChildAt(i).getLayoutParams() instanceof RelativeLayout.LayoutParams)) continue;
                        RelativeLayout.LayoutParams sibling = (RelativeLayout.LayoutParams) parent.getChildAt(i).getLayoutParams();
                        int[] rules = sibling.getRules();
                        for (int verb = 0; verb < rules.length; verb++) {
                            if (rules[verb] == target.getId()) sibling.addRule(verb, container.getId());
                        }
                    }
                }
            }
        }

        public BadgeTextView setCount(int count) {
            this.count = count;
            // A count of 0 or less clears the text, leaving the bare red dot.
            setText(count > 0 ? String.valueOf(count) : "");
            FrameLayout.LayoutParams params = badgeParams();
            // A positive count wraps its text, so "12" makes a wider oval; otherwise the badge
            // goes back to a dotSize square.
            params.width = count > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dotSize;
            params.height = count > 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dotSize;
            setLayoutParams(params);
            return this;
        }

        public BadgeTextView setBadgeCount(int count) {
            return setCount(count);
        }

        public BadgeTextView setDotSize(int size) {
            dotSize = size;
            // Reapplying the stored count makes a new dot size take effect immediately when no
            // number is shown.
            return setCount(count);
        }

        public BadgeTextView setOffsetX(int offsetX) {
            FrameLayout.LayoutParams params = badgeParams();
            // The X offset is stored as the right margin and the Y offset as the top margin.
            params.rightMargin = offsetX;
            setLayoutParams(params);
            return this;
        }

        public BadgeTextView setDefaultRightPadding(int padding) {
            return setOffsetX(padding);
        }

        public BadgeTextView setOffsetY(int offsetY) {
            FrameLayout.LayoutParams params = badgeParams();
            params.topMargin = offsetY;
            setLayoutParams(params);
            return this;
        }

        public BadgeTextView setBadgeOffset(int offset) {
            return setOffsetY(offset);
        }

        public BadgeTextView setBadgeMarginTop(int marginTop) {
            return setOffsetY(marginTop);
        }

        public BadgeTextView setBadgeMarginLeft(int marginLeft) {
            FrameLayout.LayoutParams params = badgeParams();
            params.leftMargin = marginLeft;
            setLayoutParams(params);
            return this;
        }

        /** Gravity of the badge in its FrameLayout (Gravity flags; the default is TOP | END). */
        public BadgeTextView setDotGravity(int gravity) {
            FrameLayout.LayoutParams params = badgeParams();
            params.gravity = gravity;
            setLayoutParams(params);
            return this;
        }

        public void setVisible(boolean visible) {
            // GONE rather than INVISIBLE, so a hidden badge takes no space in its FrameLayout.
            setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setBadgeShown(boolean shown) {
            setVisible(shown);
        }

        private FrameLayout.LayoutParams badgeParams() {
            // This cast relies on the badge carrying the FrameLayout.LayoutParams the constructor
            // gave it.
            return (FrameLayout.LayoutParams) getLayoutParams();
        }
    }
}
