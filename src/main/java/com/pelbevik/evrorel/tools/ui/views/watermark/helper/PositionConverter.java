/*
 * Holds the shared list of sticker choices and connects them to a MyImageViewDrawableOverlay. init
 * fills the static list once. applySticker loads the chosen resource as a Drawable, adds it to the
 * overlay and then tells the callback. drawOverlay hands a canvas to the overlay so its stickers
 * are painted onto it.
 */
package com.pelbevik.evrorel.tools.ui.views.watermark.helper;

import android.content.Context;
import android.graphics.Canvas;

import androidx.core.content.ContextCompat;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.watermark.MyImageViewDrawableOverlay;
import com.pelbevik.evrorel.tools.ui.views.watermark.model.IntHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 水印贴纸：可选贴纸列表，把贴纸放到覆盖层上，以及把覆盖层上的贴纸画到图片上。
 */
public class PositionConverter {

    /** 贴纸放到覆盖层后回调 */
    public interface Callback {
        void onResult(IntHolder result);
    }

    /**
     * 可选贴纸（图片资源id）。第0个是“无水印”项，它的值不用。
     */
    public static final List<IntHolder> stickers = new ArrayList<>();

    /**
     * 填充贴纸列表；重复调用不会重复添加
     */
    public static void init() {
        // The emptiness check makes repeated calls add nothing.
        if (stickers.isEmpty()) {
            stickers.add(new IntHolder());
            stickers.add(new IntHolder(R.mipmap.share_logo_watermarking_white));
        }
    }

    /**
     * 把覆盖层上的贴纸画到 canvas 上
     */
    public static void drawOverlay(Canvas canvas, MyImageViewDrawableOverlay overlay) {
        overlay.drawStickers(canvas);
    }

    /**
     * 把贴纸放到覆盖层中央。图片还没加载、覆盖层尚不存在时什么也不做。
     */
    public static void applySticker(MyImageViewDrawableOverlay overlay, Context context, IntHolder sticker, Callback callback) {
        if (overlay == null) {
            return;
        }
        overlay.addSticker(ContextCompat.getDrawable(context, sticker.getValue()));
        if (callback != null) {
            // The callback fires only after the sticker has been added; a null overlay skips both.
            callback.onResult(sticker);
        }
    }
}
