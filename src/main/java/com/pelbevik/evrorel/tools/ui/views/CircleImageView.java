/*
 * Draws an AutoLoadImageView clipped to a circle. Each frame it rebuilds the circle from the
 * current size and clips the canvas to it, and the normal image drawing happens inside that clip.
 * The other methods only forward to the base class for size and avatar loading.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 画成圆形的 AutoLoadImageView，用来显示头像等。
 */
public class CircleImageView extends AutoLoadImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 代码里添加时设宽高和缩放方式 */
    public void setImageSize(int width, int height, ScaleType scaleType) {
        // New layout params replace any previous ones, so a view added from code gets exactly this
        // width and height.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        setScaleType(scaleType);
    }

    /** 按头像图片编号加载 */
    public void loadPicture(long picId) {
        // Forwards the picture id to loadAvatar in AutoLoadImageView.
        loadAvatar(picId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The circle uses half of the shorter side, e.g. a 120 x 80 view gets radius 40 centred at
        // (60, 40), so the rest of the wider side is cut off.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        // save and restore keep the clip limited to this view's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
