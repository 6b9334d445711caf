/*
 * Mutable holder for one int, read and replaced through its getter and setter; a holder made with
 * the no-argument constructor starts at 0.
 */
package com.pelbevik.evrorel.tools.ui.views.watermark.model;

public class IntHolder {

    private int value;

    public IntHolder() {
    }

    public int getValue() {
        return value;
    }

    public IntHolder(int value) {
        super();
        this.value = value;
    }

    public void setValue(int value) {
        this.value = value;
    }

}
