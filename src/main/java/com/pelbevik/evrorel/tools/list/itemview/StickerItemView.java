/*
 * A bottom-toolbar sticker cell that inflates its layout once. For each position it shows either
 * the no-watermark label (position 0) or the holder's image loaded with Picasso, switching
 * visibility so that a reused cell shows only one of the two.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.watermark.model.IntHolder;
import com.squareup.picasso.Picasso;

/**
 * 底部贴纸item
 */
public class StickerItemView extends RelativeLayout {

    private ImageView imageView;
    private TextView noWatermarkView;

    public StickerItemView(Context context) {
        this(context, null);
    }

    public StickerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.item_bottom_tool, this, true);
        imageView = findViewById(R.id.effectImage);
        noWatermarkView = findViewById(R.id.noWaterMark);
    }

    /**
     * 绑定 贴纸
     */
    public void bindSticker(IntHolder holder, int pos) {

        // Position 0 ignores holder entirely, so a null holder is fine there.
        if (pos == 0) {
            // 第0个只显示 无水印  模式
            noWatermarkView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        } else {
            // 设置图片
            if (holder != null) {
                // With a null holder nothing is loaded, but the image view is still made visible,
                // so a reused cell keeps its earlier image.
                Picasso.get().load(holder.getValue()).into(imageView);
            }

            noWatermarkView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        }
    }
}
