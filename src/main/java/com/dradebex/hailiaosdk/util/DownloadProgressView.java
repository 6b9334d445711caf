/*
 * A ProgressBar for layout XML whose default style is the platform's horizontal bar, so it draws a
 * filling line rather than a spinner.
 */
package com.dradebex.hailiaosdk.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The progress bar of an update download. */
public class DownloadProgressView extends ProgressBar {
    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
