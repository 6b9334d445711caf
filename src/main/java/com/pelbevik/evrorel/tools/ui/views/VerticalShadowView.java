/*
 * Fills the whole view with a top-to-bottom linear gradient of the colours given to setColors, and
 * draws nothing until they are set.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 垂直的阴影效果
 */
public class VerticalShadowView extends View {
    public VerticalShadowView(Context context) {
        super(context);

        // The paint field already exists here because field initializers run right after the super
        // constructor, before this line.
        paint.setAntiAlias(true);
    }

    public VerticalShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
    }

    private int[] colors;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.colors == null) {
            //未设置渐变颜色配置
            return;
        }

        canvas.setDrawFilter(drawFilter);
        // The shader is rebuilt on each draw from the current height; a null position array spaces
        // the colours evenly from top to bottom.
        LinearGradient bgShader = new LinearGradient(0, 0, 0, getHeight(), this.colors, null, Shader.TileMode.CLAMP);
        paint.setShader(bgShader);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        //释放掉着色器
        paint.setShader(null);
    }

    private final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * 设置阴影渐变颜色配置
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        // postInvalidate lets setColors be called from a thread other than the UI thread.
        postInvalidate();
    }

    private final Paint paint = new Paint();

}
