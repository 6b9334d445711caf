/*
 * Draws a green block with an upward-pointing notch centred on its top edge, and optionally white
 * text on the body below the notch. The notch height and text size follow the view's height, and
 * onSizeChanged recomputes them. setText stores the label and requests a redraw.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ViewDrawUtils;

public class SportHistogramArrowView extends View {


    private Paint paint;
    /**
     * 箭头高度
     */
    private int arrowHeight;
    private String text;

    public SportHistogramArrowView(Context context) {
        super(context);
        initPaint();
    }

    public SportHistogramArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        int w = getWidth();
        int h = getHeight();
        if (w > 0 && h > 0) {
            int centerX = w / 2;//计算中点x

            //箭头宽度
            int arrowWidth = (int) (arrowHeight * 1.6f);
            //创建路径
            Path mPath = new Path();
            //画三角形
            mPath.moveTo(0, arrowHeight);
            // The outline runs along the notch's base, up to the apex at the top centre, back
            // down, then around the rectangle below. The notch is 1.6 times its height wide, so at
            // arrowHeight 10 it spans 16 px.
            mPath.lineTo(centerX - arrowWidth / 2, arrowHeight);
            mPath.lineTo(centerX, 0);
            mPath.lineTo(centerX + arrowWidth / 2, arrowHeight);
            mPath.lineTo(w, arrowHeight);
            //把其它区域填满
            mPath.lineTo(w, h);
            mPath.lineTo(0, h);

            paint.setColor(0xff30a86b);
            canvas.drawPath(mPath, paint);

            if (!TextUtils.isEmpty(text)) {
                paint.setColor(0xffffffff);
                // Text is placed at the horizontal centre and halfway down the body below the
                // notch. At h = 50 and arrowHeight = 10 that is y = 50 − 40 / 2 = 30.
                ViewDrawUtils.drawTextAlignCenter(canvas, paint, text, (float) centerX, h - (h - arrowHeight) / 2);
            }
        }
    }


    /**
     * Takes the spec sizes whatever the mode, so wrap_content gets the full size offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //直接使用给定的宽高
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // At h = 50 the notch is 10 px and the text size 17. A top margin of 1 − 10 − 2 = −9
            // then pulls the view up over the one above. The margin is set through a cast, so the
            // parent must be a LinearLayout.
            arrowHeight = (h / 5);//箭头高度
            paint.setTextSize((int) (h * 0.35f));
            ((LinearLayout.LayoutParams) getLayoutParams()).setMargins(0, 1 - arrowHeight - 2, 0, 0);

        }
    }

    public void setText(String text) {
        this.text = text;
        // postInvalidate can be called off the UI thread, and the new text appears on the next
        // draw.
        postInvalidate();
    }
}
