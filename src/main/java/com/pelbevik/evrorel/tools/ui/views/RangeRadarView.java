/*
 * Draws concentric rings around the view centre, ringStep pixels apart, each a thin ringColor
 * stroke over a wider translucent white one, labelled below with its distance (ring index times
 * distanceStep) formatted by StringUtils. Nothing is drawn until setRingScale gives a positive
 * ringStep.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelbevik.evrorel.tools.utils.StringUtils;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;

/**
 * 范围雷达显示
 */
public class RangeRadarView extends View {
    /**
     * 绘制画笔
     */
    private Paint strokePaint;
    /**
     * 距离文字画笔
     */
    private Paint textPaint;
    /**
     * 圈距
     */
    private int ringStep;
    /**
     * 距离
     */
    private int distanceStep;

    private final int ringColor=0xFFD435E9;
    public RangeRadarView(Context context)
    {
        super(context);
        initPaints();
    }
    public RangeRadarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    /**
     * 设置雷达圈的跨度
     * 
     * @param ringStep
     * @param distanceStep
     *            每一图圈所对应的距离
     */
    public void setRingScale(int ringStep,int distanceStep)
    {
        // No redraw is requested here, so the new scale appears on the next draw.
        this.ringStep= ringStep;
        this.distanceStep = distanceStep;
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        // Width and height are halved in integer arithmetic before widening, so 301 px gives
        // 150.0.
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        // Rings cover the longer half-side: with maxRadius 500 and ringStep 120, ringIndex is
        // 500/120+1 = 5, and the inclusive loop draws six rings with radii 0 to 600, the outer
        // ones past the edge.
        int maxRadius=(int)(centerX>centerY?centerX:centerY);
        int ringIndex=0;
        // A ringStep of zero or less leaves ringIndex at 0 and skips drawing, which also avoids
        // dividing by zero.
        if(ringStep>0)
            ringIndex=Math.max(maxRadius/ ringStep+1,ringIndex);
        if (ringStep > 0)
        {
            int strokeWidth= DensityUtils.dpToPxInt(1);
            int whiteStrokeWidth=strokeWidth+2;
            for (int i=0;i<=ringIndex;i++){
                int distance=distanceStep*i;
                if(distance<=200000){
                    float ringRadius=i*ringStep;
                    // Ring 0 would have zero radius, so it is drawn as a 2 px circle at the
                    // centre.
                    if(ringRadius==0)
                        ringRadius=2.0f;
                    strokePaint.setStrokeWidth(whiteStrokeWidth);
                    // The wider stroke, with its alpha masked to 0x88, is drawn first so the
                    // thinner coloured ring sits on a pale halo.
                    strokePaint.setColor(Color.WHITE & 0x88FFFFFF);
                    canvas.drawCircle(centerX, centerY, ringRadius, strokePaint);
                    strokePaint.setStrokeWidth(strokeWidth);
                    strokePaint.setColor(ringColor);
                    canvas.drawCircle(centerX,centerY,ringRadius,strokePaint);
                    if(i>0){
                        // The label sits below the ring, at its bottom edge plus 0.7 of the text
                        // size; the centre ring gets none.
                        int textY=(int)(ringRadius+centerY+textPaint.getTextSize()*0.7f);
                        String text=StringUtils.getFormatDistance(distance,true);
                        ViewDrawUtils.drawTextAlignCenter(canvas,textPaint,text,centerX,textY);
                    }
                }
            }
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaints()
    {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.dpToPxInt(12.0F));
        textPaint.setColor(ringColor);
        // Shadow colour -1 is opaque white, offset one pixel right and down with radius 2.
        textPaint.setShadowLayer(2.0F, 1.0F, 1.0F, -1);
    }
}
