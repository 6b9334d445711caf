/*
 * Supplies a wheel with the whole numbers from minValue to maxValue, both ends included. Each
 * number is turned into text with an optional format string, and the adapter reports the widest
 * number's character count, counting a minus sign.
 */
package com.pelbevik.evrorel.tools.ui.widget.wheelview;

/**
 * 从 minValue 到 maxValue（含）的整数，按 format 格式化（如 "%02d"），没有 format 时直接显示数字。
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends are counted, so 1 to 12 gives 12 items. If maxValue is below minValue, the
        // count is zero or negative.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // Indexes out of range give null, which WheelView skips when it draws.
            return null;
        }
        int value = minValue + index;
        // With the format "%02d", the value 5 becomes "05".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // For the range -5 to 12, the larger absolute value is 12, which has 2 digits, and the
        // sign adds 1, so the result is 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        if (minValue < 0) {
            length++;
        }
        return length;
    }
}
