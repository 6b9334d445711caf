// Stand-in for pickerlib's WheelView (com.telvovex.pickerlib.wheelview): a wheel of text items, built on Android's NumberPicker.
package com.telvovex.pickerlib.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private String[] items = new String[0];
    private String label;
    private boolean centerLabel;
    private int visibleItemCount = 3;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setItems(String[] items) {
        this.items = items == null ? new String[0] : items;
        showItems();
    }

    public void setItems(List<String> items) {
        setItems(items == null ? null : items.toArray(new String[0]));
    }

    public void setCurrentItem(int index) {
        if (items.length > 0) {
            setValue(Math.max(0, Math.min(index, items.length - 1)));
        }
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(listener == null ? null : new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }

    /** NumberPicker always shows three rows; the count is kept for getVisibleItemCount. */
    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    /** A unit shown after each item (such as a year or month sign). */
    public void setLabel(String label) {
        this.label = label;
        showItems();
    }

    /** The label is drawn with the item text; the flag is kept as given. */
    public void setCenterLabel(Boolean centerLabel) {
        this.centerLabel = centerLabel != null && centerLabel;
    }

    private void showItems() {
        String[] shown = new String[Math.max(1, items.length)];
        shown[0] = "";
        for (int i = 0; i < items.length; i++) {
            shown[i] = label == null || items[i] == null ? items[i] : items[i] + label;
        }
        int current = getValue();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setValue(Math.min(current, shown.length - 1));
    }
}
