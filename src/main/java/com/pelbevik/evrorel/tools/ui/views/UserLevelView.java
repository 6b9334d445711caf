/*
 * Draws an experience bar for a user level: a gray track, a gradient progress line over it, and a
 * "value/max" label in the right-hand fifth of the width. animateLevel picks the maximum from the
 * level, then a ValueAnimator steps the shown value upward. Each step runs computeBarSizes and
 * then redraws through onDraw. maxValue, level and progressWidth are state shared by these steps,
 * so maxValue must be set before computeBarSizes runs, and computeBarSizes must run before onDraw
 * reads progressWidth.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.pelbevik.evrorel.tools.R;

import java.math.BigDecimal;

/**
 * 用户等级表示自定义View
 */
public class UserLevelView extends View
{
    private Paint linePaint;// 横线画笔

    private Paint progressPaint;// 进度条画笔
    private Paint valuePaint;// 当前值画笔
    private int textSize;// 字体大小
    private Paint maxTextPaint;// 最大值画笔

    /**
     * Stays 0 until animateLevel runs; onSizeChanged checks this so no bar is computed before a
     * maximum exists.
     */
    private int maxValue = 0; // 进度条总进度
    private int level;// 进度条当前进度
    private int progressWidth;// 当前进度对应的宽度

    private int labelWidth;// 等级文字标签宽度，为控件宽度的20%
    private int barWidth;// 进度条宽度

    private int strokeWidth = 20; // 画笔宽度
    private int horizontalPadding = 10;

    private LinearGradient gradientShader;
    private ValueAnimator animator;

    public UserLevelView(Context context)
    {
        this(context, null);
    }

    public UserLevelView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public UserLevelView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints()
    {
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.userlevelgray));
        progressPaint = new Paint();
        valuePaint = new Paint();
        textSize = 20;
        maxTextPaint = new Paint();

        setupPaint(linePaint);
        setupPaint(progressPaint);
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(getResources().getColor(R.color.userlevels2));
        maxTextPaint.setTextSize(textSize);
        maxTextPaint.setColor(getResources().getColor(R.color.userlevels2));
    }

    private void setupPaint(final Paint paint)
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    /**
     * 动画显示当前用户等级
     *
     * @param maxValue 拥有经验
     * @param level    等级
     */
    public void animateLevel(final int level, final int maxValue)
    {
        // Level 1 gives 120. Level 2 gives 120 + 120 * 3 = 480. Levels 3 to 29 give 110 * level *
        // (level + 1), e.g. 3300 for level 5. Level 30 or more uses the caller's maxValue as is.
        if(level == 1)
        {
            this.maxValue = 120;
        }
        else if(level == 2)
        {
            this.maxValue = 120 + 120 * (level + 1);
        }
        else
        {
            if(level >= 30)
            {
                this.maxValue = maxValue;
            }
            else
            {
                this.maxValue = 110 * level * (level + 1);
            }

        }
        if(animator != null && animator.isRunning())
        {
            animator.cancel();
        }
        // The animated range and the duration come from the maxValue argument, not from the field
        // computed above: an argument above 500 runs for 2000 ms, otherwise 1000 ms.
        animator = ValueAnimator.ofInt(0, maxValue);
        animator.setDuration(maxValue > 500 ? 2000 : 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation)
            {
                // From here on the level field holds the animated value, not the level passed in,
                // and onDraw prints it before the slash.
                UserLevelView.this.level = (Integer) animation.getAnimatedValue();
                computeBarSizes();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * 计算进度条的宽度和标签文本宽度
     */
    private void computeBarSizes()
    {
        int currWidth = getWidth() - getPaddingLeft() - getPaddingRight() - horizontalPadding * 2;
        if(currWidth > 0)
        {
            // The label area is 20% of the full view width, not of the content width; e.g. width
            // 500 with no padding gives currWidth 480, labelWidth 100 and barWidth 380.
            labelWidth = (int) (getWidth() * 0.20);
            barWidth = currWidth - labelWidth;
            // The ratio is rounded half-up to two decimals before scaling, so progress moves in 1%
            // steps: 37 of 120 is 0.3083, rounded to 0.31, times barWidth 380 is 117.8, truncated
            // to 117.
            progressWidth = (int) (new BigDecimal(level).divide(new BigDecimal(maxValue), 2, BigDecimal.ROUND_HALF_UP).floatValue() * barWidth);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if(animator != null && animator.isRunning())
        {
            animator.cancel();
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resizing recomputes widths for the new size, but only after animateLevel has set a
        // maximum, since computeBarSizes divides by it.
        if(w > 0 && maxValue > 0)
        {
            computeBarSizes();
            invalidate();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        // The line centre sits half a stroke plus one pixel below the top padding (10 + 1 +
        // paddingTop), so the round 20-pixel stroke is not clipped at the top.
        final int top = strokeWidth / 2 + 1 + getPaddingTop();
        final float left = getPaddingLeft() + horizontalPadding;
        final float bottom = top;
        final int right = getWidth() - getPaddingRight() - horizontalPadding;
        // 画灰色横线
        canvas.drawLine(left, bottom, right - (int) (getWidth() * 0.20), bottom, linePaint);
        // 设置线性渐变
        gradientShader = new LinearGradient(getPaddingLeft(), 0, progressWidth, 0, new int[] { getResources().getColor(R.color.userlevels1), getResources().getColor(R.color.userlevels2) }, null, Shader.TileMode.CLAMP);
        progressPaint.setShader(gradientShader);
        // 画进度条
        canvas.drawLine(getPaddingLeft() + horizontalPadding, bottom, progressWidth + getPaddingLeft() + horizontalPadding, bottom, progressPaint);

        final Rect rect = measureText("" + level, textSize);

        valuePaint.setFakeBoldText(true); // 设置粗:true，不设：false
        valuePaint.setAntiAlias(true);
        maxTextPaint.setFakeBoldText(true); // 设置粗:true，不设：false
        maxTextPaint.setAntiAlias(true);
        // 画显示值
        canvas.drawText("" + level, right - (int) (getWidth() * 0.20) + 15, top + 5, valuePaint);
        // 画显示最大值
        canvas.drawText("/" + maxValue, right - (int) (getWidth() * 0.20) + 15 + rect.width() + 5, top + 5, maxTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Despite its name, this value becomes the measured height: both vertical paddings plus
        // the 20-pixel stroke plus 25 pixels for the text, while the width from the parent's spec
        // is kept.
        final int minWidth = getPaddingTop() + getPaddingBottom() + strokeWidth + 25; // 最小高度
        setMeasuredDimension(getMeasuredWidth(), minWidth);
    }

    /**
     * 测量Text所占宽高
     */
    private Rect measureText(String text, int size)
    {
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize(size);
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }
}
