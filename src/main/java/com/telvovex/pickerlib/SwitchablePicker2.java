/*
 * A horizontal picker that offers two modes. One NumberPicker lists preset strings; a row of 0-9
 * digit pickers composes a number; a text view shows the unit. defaultMode decides which picker is
 * visible, and updateMode re-syncs visibility, the unit text and the switch label after each state
 * change. setData has to come before selection, because it rebuilds both pickers. Each user value
 * change or mode toggle rebuilds getDataResult() and hands it to the listener.
 */
package com.telvovex.pickerlib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可切换的选择器：默认模式下从一列预设值中选，自定义模式下按位选数字（每列 0-9），右侧显示单位。
 * 选中结果见 getDataResult()：默认模式为一项（预设值的下标与文字），自定义模式为每位数字一项。
 */
public class SwitchablePicker2 extends LinearLayout {

    /**
     * In default mode index is the preset's position and value its text; in custom mode index is
     * the column (0 = leftmost) and value a single digit.
     */
    public static class DataBean {
        public int index;
        public String value;

        public DataBean(int index, String value) {
            this.index = index;
            this.value = value;
        }
    }

    public interface OnDataChangedListener {
        void onDataChanged(ArrayList<DataBean> changedDataBean);
    }

    private final List<String> defaultValues = new ArrayList<>();
    /**
     * Columns are ordered from the most significant digit to the least; setDigits and
     * getDataResult both rely on this order.
     */
    private final List<NumberPicker> digitPickers = new ArrayList<>();
    private final NumberPicker defaultPicker;
    private final LinearLayout digitLayout;
    private final TextView unitView;
    private boolean defaultMode = true;
    private String unit = "";
    private TextView switchView;
    private String defaultText;
    private String customText;
    private OnDataChangedListener onDataChangedListener;

    public SwitchablePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        defaultPicker = new NumberPicker(context);
        // Keeps the picker's inner text field from taking focus, so values change by scrolling
        // rather than by typing.
        defaultPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        defaultPicker.setOnValueChangedListener((picker, oldVal, newVal) -> notifyChanged());
        addView(defaultPicker);
        digitLayout = new LinearLayout(context);
        digitLayout.setOrientation(HORIZONTAL);
        addView(digitLayout);
        unitView = new TextView(context);
        addView(unitView);
        // Shows the preset picker and hides the still-empty digit row.
        updateMode();
    }

    /**
     * @param values    默认模式的预设值
     * @param digits    自定义模式的数字位数
     * @param maxDigits 自定义模式最多位数（位数不超过它）
     * @param wheelRows 保留：每列可见行数由系统控件决定
     * @param prefix    保留：预设值已带前缀时为空
     * @param unit      显示在右侧的单位
     */
    public void setData(List<String> values, int digits, int maxDigits, int wheelRows, String prefix, String unit) {
        defaultValues.clear();
        defaultValues.addAll(values);
        this.unit = unit;
        // Old labels are dropped before the range changes, so an array sized for the previous
        // range is never applied to the new one.
        defaultPicker.setDisplayedValues(null);
        defaultPicker.setMinValue(0);
        // An empty list leaves a 0..0 range with no labels; getDataResult then returns an empty
        // list.
        defaultPicker.setMaxValue(Math.max(0, values.size() - 1));
        if (!values.isEmpty()) {
            defaultPicker.setDisplayedValues(values.toArray(new String[0]));
        }
        digitLayout.removeAllViews();
        digitPickers.clear();
        // The column count is min(digits, maxDigits), e.g. 5 and 3 give three columns; zero or
        // less gives none.
        for (int i = 0; i < Math.min(digits, maxDigits); i++) {
            NumberPicker picker = new NumberPicker(getContext());
            picker.setMinValue(0);
            picker.setMaxValue(9);
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener((p, oldVal, newVal) -> notifyChanged());
            digitPickers.add(picker);
            digitLayout.addView(picker);
        }
        // Reapplies visibility and the new unit text.
        updateMode();
    }

    /** 选中与 value 相同的预设值；没有时切到自定义模式按位显示 value 的数字 */
    public void setSelectedValue(String value) {
        // Matching uses equals; with duplicate presets the first one is selected.
        int index = defaultValues.indexOf(value);
        if (index >= 0) {
            defaultMode = true;
            // NumberPicker.setValue does not fire the value-changed listener, so selecting from
            // code sends no callback.
            defaultPicker.setValue(index);
        } else {
            defaultMode = false;
            // Text that does not parse becomes 0, which shows zeros in every column.
            setDigits(parseInt(value));
        }
        updateMode();
    }

    /** 选中文字为 text 的预设值；没有时切到自定义模式按位显示 number */
    public void setSelectedValue(String text, int number) {
        int index = defaultValues.indexOf(text);
        if (index >= 0) {
            defaultMode = true;
            defaultPicker.setValue(index);
        } else {
            defaultMode = false;
            setDigits(number);
        }
        updateMode();
    }

    private void setDigits(int number) {
        // Columns are filled right to left from the low digits; e.g. 42 in three columns gives
        // 0,4,2. 1234 gives 2,3,4, losing the top digit. -42 gives 0,4,2, since the sign is
        // dropped digit by digit.
        for (int i = digitPickers.size() - 1; i >= 0; i--) {
            digitPickers.get(i).setValue(Math.abs(number % 10));
            number /= 10;
        }
    }

    private static int parseInt(String value) {
        try {
            // A null value fails on trim and falls into the catch like bad or out-of-range text,
            // so all of these read as 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 字号（像素）：单位文字与选中项同大；系统数字列的字号不可设，normalSize 不用 */
    public void setTextSizes(float selectedSize, float normalSize) {
        // Only the unit label is resized, in pixels.
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedSize);
    }

    /**
     * 点击 switchView 在两种模式间切换；switchView 显示另一种模式的名字。
     */
    public void bindModeSwitch(TextView switchView, String defaultText, String customText) {
        this.switchView = switchView;
        this.defaultText = defaultText;
        this.customText = customText;
        // A click flips the mode and reports the result of the newly shown mode; the hidden picker
        // keeps its previous values.
        switchView.setOnClickListener(v -> {
            defaultMode = !defaultMode;
            updateMode();
            notifyChanged();
        });
        // Sets the switch label at once rather than waiting for the first click.
        updateMode();
    }

    public boolean isDefaultMode() {
        return defaultMode;
    }

    public ArrayList<DataBean> getDataResult() {
        ArrayList<DataBean> result = new ArrayList<>();
        if (defaultMode) {
            int index = defaultPicker.getValue();
            // Guards the empty-list case, where the picker still reports index 0.
            if (index < defaultValues.size()) {
                result.add(new DataBean(index, defaultValues.get(index)));
            }
        } else {
            for (int i = 0; i < digitPickers.size(); i++) {
                // One bean per column, e.g. 0,4,2 gives "0", "4", "2"; joining them is left to the
                // caller.
                result.add(new DataBean(i, String.valueOf(digitPickers.get(i).getValue())));
            }
        }
        return result;
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    private void notifyChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onDataChanged(getDataResult());
        }
    }

    private void updateMode() {
        defaultPicker.setVisibility(defaultMode ? VISIBLE : GONE);
        digitLayout.setVisibility(defaultMode ? GONE : VISIBLE);
        unitView.setText(unit);
        if (switchView != null) {
            // The label names the mode a click will switch to, not the current one.
            switchView.setText(defaultMode ? customText : defaultText);
        }
    }
}
