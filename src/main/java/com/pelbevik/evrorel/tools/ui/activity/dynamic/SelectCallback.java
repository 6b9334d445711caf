/*
 * Receives a chosen tag id, plan name or plan bytes, or cancel/confirm.
 */
package com.pelbevik.evrorel.tools.ui.activity.dynamic;

public interface SelectCallback {
    void onSelect(long tagId);

    void onSelect(String planName);

    void onCancel();

    void onConfirm();

    void onSelect(byte[] planData);
}
