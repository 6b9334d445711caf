/*
 * Long-press handler that shows the stored image URL in a long toast. It returns true to mark the
 * event consumed, so no click follows.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.view.View;
import android.widget.Toast;

/**
 * 调试用：长按图片显示它的地址。
 */
class ImageLongClickListener implements View.OnLongClickListener {
    private final AutoLoadImageView view;
    private final String url;

    ImageLongClickListener(AutoLoadImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    @Override
    public boolean onLongClick(View v) {
        Toast.makeText(view.getContext(), url, Toast.LENGTH_LONG).show();
        return true;
    }
}
