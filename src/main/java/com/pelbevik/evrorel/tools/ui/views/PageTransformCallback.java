/*
 * Hook the transformer calls for each page at or left of center.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;

public interface PageTransformCallback {
    void transform(View view,float position);
}
