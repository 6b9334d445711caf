/*
 * Draws a step-count badge: a translucent tab with a rounded left end, a circle with an optional
 * white radial glow, a progress arc, an inner green disc, the count and the label "步". onDraw
 * animates the arc itself: while a run is active it moves currentProgress one step toward
 * targetProgress and calls invalidate for the next frame. setStartSportCurrentProgress sets the
 * target and, together with the animationIdle, startReady and completed flags, decides when a run
 * may start. setText changes the count and lights the glow, and the view registers with EventUtil
 * only while attached.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.EventUtil;

import java.util.Timer;

public class SportTipView extends View {
    /**
     * Set only in onSizeChanged, so a draw before the first layout uses 0.
     */
    private int viewHeight;
    private int viewWidth;
    private Paint bgPaint;
    private Paint glowPaint;
    private int textSize;
    private Paint textPaint;
    /**
     * Half the medium-small padding; the circle's center sits at (width + padding) / 2, which is
     * padding / 2 right of the middle.
     */
    private float padding;
    /**
     * The pixel height is halved as an int before it becomes a float, so 45 gives 22.
     */
    private float radius;
    private String text;

    private int glowAlpha;
    private int maxAlpha;
    private boolean glowEnabled;
    private int pulseStep;
    private boolean animating;
    private Timer animTimer;
    private Timer stepTimer;
    /**
     * Built on the first glowing draw from the size and radius at that moment, then reused.
     */
    RadialGradient gradient;
    private float strokeWidth;
    private int progressStep;

    /**
     * The arc value being drawn, from 0 to maxProgress (100); one unit is 3.6 degrees.
     */
    private int currentProgress;
    private int targetProgress;
    private int maxProgress;
    private boolean paused;
    /**
     * True when no arc run is in progress; setting it false starts a run.
     */
    private boolean animationIdle;

    public SportTipView(Context context) {
        this(context, null);
    }

    public SportTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textSize = getResources().getDimensionPixelSize(R.dimen.com_textsize_medium_small);
        radius = getResources().getDimensionPixelSize(R.dimen.com_btn_h_medium) / 2;
        padding = getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small) / 2;
        text = "0";
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        glowPaint = new Paint();
        glowPaint.setAntiAlias(true);
        glowAlpha = 0;
        maxAlpha = 250;
        glowEnabled = false;
        pulseStep = 1;
        animating = false;
        animTimer = null;
        stepTimer = null;

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.track_float_left_padding_small);
        progressStep = 1;
        maxProgress = 100;
        currentProgress = 0;
        targetProgress = currentProgress;
        maxProgress = 100;
        animationIdle = true;
        // Messages sent to this handler are processed by ViewMessageHandler on the main thread.
        messageHandler = new Handler(Looper.getMainLooper(), new ViewMessageHandler(this));

    }


    private Paint progressPaint;
    /**
     * False while a new run is blocked after the progress dropped to 0 mid-run.
     */
    private boolean startReady = true;
    /**
     * Set once the progress reaches maxProgress; onDraw then wraps the arc back to zero.
     */
    private boolean completed;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Left cap: a half disc in a square of side viewHeight, centred horizontally and swept 180
        // degrees from the bottom through the left; for a 200 by 80 view it spans x 60 to 140, and
        // the rectangle below spans x 100 to 180.
        RectF rectF = new RectF(viewWidth / 2 - viewHeight / 2, 0, viewWidth/2+viewHeight/2,viewHeight);
        bgPaint.setColor(getResources().getColor(R.color.black_half_transparent));
        canvas.drawArc(rectF, 90, 180, true, bgPaint);
        bgPaint.setColor(getResources().getColor(R.color.black_half_transparent));

        rectF = new RectF(viewWidth / 2, 0, viewWidth/2+viewHeight,viewHeight);
        canvas.drawRect(rectF,bgPaint);

        bgPaint.setColor(getResources().getColor(R.color.user_info_bg_color));
        // For a width of 200 and padding 8, the circles are centred at x 104.
        canvas.drawCircle((viewWidth + padding) / 2, viewHeight / 2, radius, bgPaint);
        if (glowEnabled) {
            if (gradient == null) {
                gradient = new RadialGradient((viewWidth + padding) / 2, viewHeight / 2, radius - 2f, new int[]{Color.WHITE, getResources().getColor(R.color.start_sport_circle)}, null, Shader.TileMode.REPEAT);
            }
            glowPaint.setShader(gradient);
            glowPaint.setAlpha(glowAlpha);
            canvas.drawCircle((viewWidth + padding) / 2, viewHeight / 2, radius + 2f, glowPaint);
        }

        //draw progress
        if (currentProgress >= 0) {
            progressPaint.setColor(getResources().getColor(R.color.start_sport_circle));
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(strokeWidth);
            // A value of 50 gives 180 degrees, drawn clockwise from the top at 270.
            float degree = currentProgress * 360 * (float) 0.01;
            // The oval is inset by half the stroke so the stroke stays inside the circle's radius.
            RectF rect = new RectF((viewWidth + padding) / 2 - radius + strokeWidth / 2, viewHeight / 2 - radius + strokeWidth / 2, (viewWidth + padding) / 2 + radius - strokeWidth / 2, viewHeight / 2 + radius - strokeWidth / 2);
            canvas.drawArc(rect, 270f, degree, false, progressPaint);
        }

        bgPaint.setColor(0xff13c60e);
        // Painted after the arc, so it covers any part of the arc closer than radius - 4 to the
        // center.
        canvas.drawCircle((viewWidth + padding) / 2, viewHeight / 2, radius - 4, bgPaint);

        // Integer math: a height of 80 gives size 17, so the count's baseline is 40 + 8 = 48 and
        // the label, at size 12, sits at 40 + 17 + 8 = 65.
        textSize = (viewHeight / 2 - 5) / 2;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, (viewWidth + padding) / 2, viewHeight / 2 + textSize / 2, textPaint);

        textPaint.setTextSize(textSize - 5);
        textPaint.setColor(getResources().getColor(R.color.sport_data_start));
        canvas.drawText("步", (viewWidth + padding) / 2, viewHeight / 2 + textSize + textSize / 2, textPaint);

        if(animating){
            invalidate();
        }

        // Reaching maxProgress wraps the arc back to 0 and allows a new run.
        if(currentProgress==0||currentProgress==maxProgress){
            currentProgress = 0;
            invalidate();
            animationIdle = true;
            startReady = true;
        }

        // After completion, a run starts only from a value strictly between 0 and 100.
        if(completed){
            if(currentProgress<maxProgress&&currentProgress<100&&currentProgress>0&&animationIdle&&startReady){
                animationIdle = false;
            }
            if(currentProgress>=maxProgress){
                currentProgress = 0;
                animationIdle = true;
                startReady = true;
                invalidate();
            }
        }else if(currentProgress < targetProgress&&animationIdle&&startReady){
            animationIdle = false;
        }
        // Advances by progressStep (1) per frame, capped at the target: going from 40 toward 43 it
        // draws 41, 42 and 43 on three frames.
        if (!animationIdle && currentProgress < targetProgress) {
            currentProgress = Math.min(targetProgress, currentProgress + progressStep);
            invalidate();
        }

    }

    private Handler messageHandler;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }


    public void setText(String num) {
        // Null, empty or unchanged text is ignored; a change lights the glow at full alpha (250).
        if(!TextUtils.isEmpty(num)&&!num.equals(text)){
            text = num;
            glowEnabled = true;
            glowAlpha = maxAlpha;
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    public void setStartSportCurrentProgress(int progress) {
        // A value at or above maxProgress, such as 150, sets the target to 100 and marks
        // completion; the flags are reset so that onDraw's completed branch drives the arc.
        if (progress >= maxProgress) {
            glowEnabled = true;
            glowAlpha = maxAlpha;
            this.targetProgress = maxProgress;
            this.completed = true;
            startReady = true;
            animationIdle = true;
            invalidate();
        }else{
            // Below maxProgress the glow turns off, and a positive value starts a run if none is
            // blocked.
            this.targetProgress = progress;
            glowEnabled = false;
            this.completed = false;
            if (progress > 0) {
                if (currentProgress < progress && animationIdle && !completed && startReady) {
                    animationIdle = false;
                }
                invalidate();
            } else {
                // Zero or less freezes the arc where it is and, if the arc is not at 0, blocks new
                // runs until startReady is set again, either by reaching 0 or max or by a
                // completing call.
                if (!completed) {
                    if (currentProgress != 0) {
                        startReady = false;
                        animationIdle = true;
                    }
                }
            }
        }
    }
}
