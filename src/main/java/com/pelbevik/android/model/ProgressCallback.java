/*
 * Single-method callback reporting current and total amounts, an integer progress, and an
 * improvement value.
 */
package com.pelbevik.android.model;

public interface ProgressCallback {
    void progress(long current, long total, int progress, long improvement);
}
