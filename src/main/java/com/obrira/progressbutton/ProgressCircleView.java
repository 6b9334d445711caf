/*
 * Draws the progress arc that MasterLayout shows in state 2: a 7-pixel blue arc running clockwise
 * from 12 o'clock, inside the same 5%-inset square that MasterLayout uses. setupprogress stores a
 * percentage as a sweep angle. onDraw keeps invalidating itself while the sweep is under 360, so
 * each new value appears on the next frame. reset makes the next draw clear the arc.
 */
package com.obrira.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

/**
 *圆形进度条控件
 *@category View控件
 */
public class ProgressCircleView extends View {

  
    private float startAngle;
    private Paint progressPaint;
    private Paint clearPaint;
    private MasterLayout parentLayout;
    public float startOffset;
    float sweepAngle;
    RectF arcBounds;
    /**
     * 1 means the next onDraw must clear the arc and restart the redraw loop; 0 means normal
     * drawing.
     */
    private int animState = 0;
    int diameter = 0;
    public TextView textView;
    


  public ProgressCircleView(Context context,AttributeSet attributeSet,MasterLayout parentLayout){
      super(context,attributeSet);
      this.parentLayout = parentLayout;
      initPaints();
  }

  public ProgressCircleView(Context context,MasterLayout parentLayout)
  {
      super(context);
      this.parentLayout = parentLayout;
      initPaints();
  }

  private void initPaints()
  {
		  progressPaint = new Paint();
		  DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
		  // Uses the same formula as MasterLayout, so both views get equal diameters and the arc
		  // lines up with the rings.
		  diameter = (int)Math.sqrt(0.0217D * (float)(displayMetrics.widthPixels * displayMetrics.heightPixels ));
		  progressPaint.setAntiAlias(true);
		  progressPaint.setStyle(Paint.Style.STROKE);
		  progressPaint.setColor(Color.rgb(0, 161, 234));
		  progressPaint.setStrokeWidth(7);
		  clearPaint = new Paint();
		  clearPaint.setAntiAlias(true);
		  clearPaint.setColor(0);
		  arcBounds = new RectF((float)((double)diameter * 0.05D), (float)((double)diameter * 0.05D), (float)((double)diameter * 0.95D), (float)((double)diameter * 0.95D));
  }

 
  public void reset()
  {
      sweepAngle = 0;
      startAngle = -90F;
      animState = 1;
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
      canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
      startAngle = -90F;
      // Three cases. Below 360 with no reset pending, it redraws every frame. With a reset
      // pending, it clears the arc and restarts the loop. Otherwise a full circle was just drawn,
      // so it zeroes the sweep and stops, and the full circle stays on screen until the next
      // redraw.
      if(sweepAngle < 360F && animState == 0)
      {
          invalidate();
      } else
      if(animState == 1)
      {
          sweepAngle = 0;
          startAngle = -90F;
          animState = 0;
          invalidate();
      } else
      {
          sweepAngle = 0;
          startAngle = -90F;
      }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
      // The preferred size is diameter. EXACTLY (0x40000000) uses the given size; AT_MOST
      // (0x80000000) caps the diameter, so 212 under a 150 limit gives 150; UNSPECIFIED gives the
      // diameter.
      int height = diameter;
      int widthMode = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
      int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
      if(widthMode != 0x40000000)
      {
          if(widthMode == 0x80000000)
              width = Math.min(height, width);
          else
              width = height;
      }
      if(heightMode == 0x40000000)
      {
          height = heightSize;
      } else
      if(heightMode == 0x80000000)
      {
          height = Math.min(height, heightSize);
      }
      setMeasuredDimension(width, height);
  }

  public void setupprogress(int i)
  {
      // Maps percent to degrees: 50 gives 180 and 100 gives 360, which ends the onDraw loop.
      // Values are not clamped.
      sweepAngle = (float)((double)i * 3.6000000000000001D);
  }



}
