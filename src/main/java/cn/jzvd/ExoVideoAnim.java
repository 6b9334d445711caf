/*
 * Draws a loading indicator of three coloured dots in a row that keep growing and shrinking. The
 * constructor reads radius, spacing and cycle length from the exoVideoAnim attributes, falling
 * back to ScreenDimens defaults. It then derives the per-frame step animSpeed and sets up the
 * three DotState entries. Each onDraw advances and paints the dots in order, then calls
 * invalidate, so drawing repeats for as long as the view is shown. The second and third dots react
 * to the first dot's already-updated state, so the draw order matters.
 */
package cn.jzvd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ExoVideoAnim extends View {

    /**
     * ARGB values for the first, second and third dot, in that order.
     */
    private int[] colors = {0xFFFFC600, 0xFF14C878, 0xFF02D9FF};
    private Paint paint = new Paint();
    private RectF rect = new RectF();

    private int circleRadius;
    private int circleSpacing;
    private List<DotState> dots;
    /**
     * Pixels added to or removed from a dot's size on each frame.
     */
    private int animSpeed = 2;

    /**
     * Delegates to the attribute constructor, which sets circleRadius, circleSpacing and dots.
     */
    public ExoVideoAnim(Context context) {
        this(context, null);
    }

    public ExoVideoAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        ScreenDimens screenDimens = new ScreenDimens(getContext());
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.exoVideoAnim);
        circleRadius = (int) typedArray.getDimension(R.styleable.exoVideoAnim_circleRadius, screenDimens.getDefaultCircleRadius());
        circleSpacing = (int) typedArray.getDimension(R.styleable.exoVideoAnim_circleSpacing, screenDimens.getDefaultCircleSpacing());
        // Cycle length in milliseconds, 2000 when the attribute is absent.
        int cycle = typedArray.getInt(R.styleable.exoVideoAnim_cycle, 2000);
        typedArray.recycle();

        // 总时间 / 循环周期数
        int totalTime =  cycle / 2;

        // With the default 2000 ms, totalTime is 1000, oneAnimTime is 1.0 and onAnimFrame is 83. A
        // 25 px radius then gives (int)(50 / 83) = 0, which the check below raises to 1.
        double oneAnimTime = 1.0 * totalTime / 1000.0;
        // 一个动画循环周期里的帧数
        int onAnimFrame = (int)(oneAnimTime * 83);
        // 动画移动的距离 / 动画时间
        animSpeed = (int)(2.0 * circleRadius / onAnimFrame);
        // Keeps the step at one pixel or more, so the dots still move when the diameter is smaller
        // than the frame count.
        if (animSpeed <= 0)
            animSpeed = 1;
        initDots();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Copies at most three values, one per dot, and leaves the rest unchanged; null or empty input
     * is ignored. The values go straight to Paint.setColor.
     */
    public void setColors(@ColorRes int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            if (i >= this.colors.length) {
                break;
            }
            this.colors[i] = colors[i];
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        drawFirstDot(canvas);
        drawSecondDot(canvas);
        drawThirdDot(canvas);
        // Requesting another draw from inside onDraw keeps the animation running without a timer.
        invalidate();
    }

    /**
     * All three dots share maxSize, which is twice the radius. Their start sizes differ, so they
     * begin out of phase; for example, radius 25 gives 50, 37 and 25. The first dot's minSize
     * equals its maxSize, and the other two dots watch for that value.
     */
    private void initDots() {
        dots = new ArrayList<>();
        int maxSize = circleRadius * 2;
        DotState dotState = new DotState();
        dotState.maxSize = maxSize;
        dotState.minSize = maxSize;
        dotState.size = dotState.minSize;
        dotState.direction = -1;
        dots.add(dotState);

        dotState = new DotState();
        dotState.maxSize = maxSize;
        dotState.minSize = (int)(maxSize * 0.75);
        dotState.size = dotState.minSize;
        dotState.direction = 1;
        dots.add(dotState);

        dotState = new DotState();
        dotState.maxSize = maxSize;
        dotState.minSize = (int)(maxSize * 0.5);
        dotState.size = dotState.minSize;
        dotState.direction = 1;
        dots.add(dotState);
    }

    /**
     * Ignores the measure spec's mode and size and returns the width the dots need.
     */
    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        int width = getDefaultWidth();

        return width;
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        int height = getDefaultHeight();

        return height;
    }

    private int getDefaultWidth() {
        // Three dot diameters plus two gaps; for example, radius 25 and spacing 5 give 150 + 10 =
        // 160.
        return circleRadius * 2 * dots.size() + (dots.size() - 1) * circleSpacing;
    }

    private int getDefaultHeight() {
        return circleRadius * 2;
    }

    private void drawFirstDot(Canvas canvas) {
        paint.setColor(colors[0]);
        DotState dotState = dots.get(0);

        // The first dot shrinks from full size down to 0 and grows back, reversing at each end.
        // Its lower bound is 0, not minSize.
        dotState.size += dotState.direction * animSpeed;
        if (dotState.size >= dotState.maxSize) {
            dotState.direction = -1;
            dotState.size = dotState.maxSize;
        }

        if (dotState.size <= 0) {
            dotState.direction = 1;
            dotState.size = 0;
        }

        int width = getWidth();
        int defaultWidth =  getDefaultWidth();

        int centerX;
        int centerY = getHeight() / 2;
        // Offsets the row so it is centred in the actual view width. The first dot's centre sits
        // one radius in from the row's left edge, e.g. at 25 in a 160 px wide view.
        centerX = width / 2 - defaultWidth / 2 + circleRadius;


        // Builds a square around the centre with the dot's current size as its side; drawArc over
        // 360 degrees fills it as a circle.
        rect.left = centerX - dotState.size / 2;
        rect.top = centerY - dotState.size / 2;
        rect.right = rect.left + dotState.size;
        rect.bottom = rect.top + dotState.size;

        canvas.drawArc(rect, 0, 360, false, paint);
    }


    private void drawSecondDot(Canvas canvas) {
        paint.setColor(colors[1]);
        DotState dotState = dots.get(1);

        DotState fistDot = dots.get(0);
        // While the first dot is at full size, which equals its minSize, this dot is reset to its
        // own starting size. Otherwise it moves by the same step between 0 and maxSize.
        if (fistDot.size == fistDot.minSize) {
            dotState.size = dotState.minSize;
        } else {
            dotState.size += dotState.direction * animSpeed;
            if (dotState.size >= dotState.maxSize) {
                dotState.direction = -1;
                dotState.size = dotState.maxSize;
            }

            if (dotState.size <= 0) {
                dotState.direction = 1;
                dotState.size = 0;
            }
        }

        int width = getWidth();
        int defaultWidth =  getDefaultWidth();

        int centerX;
        int centerY = getHeight() / 2;
        // Each later dot sits one diameter plus one gap further right; for radius 25 and spacing 5
        // in a 160 px view, the centres are at 25, 80 and 135.
        centerX = width / 2 - defaultWidth / 2 + (dotState.maxSize + circleSpacing) * 1 + circleRadius;


        rect.left = centerX - dotState.size / 2;
        rect.top = centerY - dotState.size / 2;
        rect.right = rect.left + dotState.size;
        rect.bottom = rect.top + dotState.size;

        canvas.drawArc(rect, 0, 360, false, paint);
    }

    private void drawThirdDot(Canvas canvas) {
        paint.setColor(colors[2]);
        DotState dotState = dots.get(2);

        DotState fistDot = dots.get(0);
        // Same rule as the second dot: this dot snaps back to half of maxSize whenever the first
        // dot is at full size.
        if (fistDot.size == fistDot.minSize) {
            dotState.size = dotState.minSize;
        } else {
            dotState.size += dotState.direction * animSpeed;
            if (dotState.size >= dotState.maxSize) {
                dotState.direction = -1;
                dotState.size = dotState.maxSize;
            }
            if (dotState.size <= 0) {
                dotState.direction = 1;
                dotState.size = 0;
            }
        }

        int width = getWidth();
        int defaultWidth =  getDefaultWidth();

        int centerX;
        int centerY = getHeight() / 2;
        centerX = width / 2 - defaultWidth / 2 + (dotState.maxSize + circleSpacing) * 2 + circleRadius;


        rect.left = centerX - dotState.size / 2;
        rect.top = centerY - dotState.size / 2;
        rect.right = rect.left + dotState.size;
        rect.bottom = rect.top + dotState.size;

        canvas.drawArc(rect, 0, 360, false, paint);
    }

    /**
     * Animation state for one dot; direction is +1 while growing and -1 while shrinking.
     */
    private class DotState {
        private int size;
        private int maxSize;
        private int minSize;
        private int direction;
    }
}
