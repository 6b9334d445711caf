// Stand-in for pickerlib's wheel listener (com.telvovex.pickerlib.wheelview): told the index a WheelView settles on.
package com.telvovex.pickerlib.wheelview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
