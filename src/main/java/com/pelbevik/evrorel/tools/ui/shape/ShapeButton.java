/*
 * Draws a button whose background is built from the same stv_ shape attributes as ShapeTextView.
 * The constructor reads them once into fields. The private attributes adapter exposes those fields
 * to ShapeHelper, and every applyShape path passes that adapter, with the button as target, to the
 * shared helper, which replaces the background. Separately, setMDrawablePosition picks one
 * compound drawable, and onDraw shifts the canvas so that the drawable and the text sit centred
 * together.
 */
package com.pelbevik.evrorel.tools.ui.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.pelbevik.globallib.R;

/**
 * 按钮：背景按形状属性（填充色、边框、圆角、渐变、按下色）画出，属性与 ShapeTextView 相同（stv_）。
 */
public class ShapeButton extends AppCompatButton {

    private int mShapeMode = 0;     //控件形状模式
    private int mFillColor = 0xffffffff;    //控件填充颜色
    private int mPressedColor = 0;  // 按钮点击后背景颜色
    private int mStrokeColor = 0;    //边框颜色
    private int mStrokeWidth = 0;    //边框宽度
    private int mCornerRadius = 0;  //圆角半径值
    private int mCornerPosition = -1;    //圆角位置
    private int mElevation = 4;     //作用了阴影的宽度
    private int mStartColor = 0xffffffff;   //渐变起始色
    private int mEndColor = 0xffffffff;    //渐变终止色
    private int mOrientation = 0;  //渐变方向
    private boolean mWithElevation = false;    //是否使用阴影
    private boolean mActiveEnable = false;
    /**
     * This is not read from XML, so it stays -1 until setMDrawablePosition is called.
     */
    private int mDrawablePosition = -1;    //与文字一起居中的图标位置：0左 1上 2右 3下，-1不处理

    public ShapeButton(Context context) {
        this(context, null);
    }

    public ShapeButton(Context context, AttributeSet attrs) {
        // Using the buttonStyle default keeps the normal AppCompat button text style and padding;
        // applyShape then replaces only the background.
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public ShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ShapeTextView styleable is reused, so the same stv_ attribute names work in a
        // ShapeButton layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        mShapeMode = a.getInt(R.styleable.ShapeTextView_stv_shapeMode, 0);
        mFillColor = a.getColor(R.styleable.ShapeTextView_stv_fillColor, 0xffffffff);
        mStrokeColor = a.getColor(R.styleable.ShapeTextView_stv_strokeColor, 0);
        // getDimensionPixelSize turns dp or sp values into whole pixels, so the stroke and corner
        // fields hold pixels.
        mStrokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_strokeWidth, 0);
        mCornerRadius = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_cornerRadius, 0);
        // A corner position of -1 means ShapeHelper rounds all four corners; any other value is
        // read as a bit mask.
        mCornerPosition = a.getInt(R.styleable.ShapeTextView_stv_cornerPosition, -1);
        mPressedColor = a.getColor(R.styleable.ShapeTextView_stv_pressedColor, 0);
        mActiveEnable = a.getBoolean(R.styleable.ShapeTextView_stv_activeEnable, false);
        mStartColor = a.getColor(R.styleable.ShapeTextView_stv_startColor, 0xffffffff);
        mEndColor = a.getColor(R.styleable.ShapeTextView_stv_endColor, 0xffffffff);
        mOrientation = a.getInt(R.styleable.ShapeTextView_stv_orientation, 0);
        mWithElevation = a.getBoolean(R.styleable.ShapeTextView_stv_withElevation, false);
        // The fallback 4 given to getDimensionPixelSize is already in pixels, not dp.
        mElevation = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_elevation, 4);
        a.recycle();
        // Field initializers, including attributes, run before this constructor body, so the
        // adapter already exists when the first background is built here.
        applyShape();
    }

    /**
     * 设置可用状态，不可用时半透明显示
     */
    public void setEnabledState(boolean enabled) {
        setEnabled(enabled);
        // A disabled button is also drawn at half opacity, so the two states stay in step only
        // when enabling goes through this method.
        setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * This overload and setEnabledAndText only forward, so they behave exactly like
     * setEnabledState, plus setText in the overloads that take text.
     */
    public void setEnabledWithText(boolean enabled) {
        setEnabledState(enabled);
    }

    public void setEnabledWithText(boolean enabled, CharSequence text) {
        setEnabledState(enabled);
        setText(text);
    }

    public void setEnabledAndText(boolean enabled, CharSequence text) {
        setEnabledWithText(enabled, text);
    }

    /**
     * Enabled state plus, when given, a new label and fill colour (null keeps the current one).
     */
    public void updateState(boolean enabled, CharSequence text, Integer color) {
        // A null text or colour keeps the current value. A non-null colour goes through
        // setMFillColor, which rebuilds the background straight away.
        setEnabledState(enabled);
        if (text != null) {
            setText(text);
        }
        if (color != null) {
            setMFillColor(color);
        }
    }

    /**
     * ShapeButton does not implement ShapeAttributes itself, so the view has to be passed
     * explicitly; with the default target, shape as? View would be null and nothing would be
     * drawn.
     */
    public void applyShape() {
        ShapeAttributes.Companion.getShapeHelper().applyShape(attributes, this);
    }

    /**
     * updateShape and refreshShape both simply rebuild the whole background.
     */
    public void updateShape() {
        applyShape();
    }

    public void refreshShape() {
        applyShape();
    }

    public int getMFillColor() { return mFillColor; }
    /**
     * Each outer setter stores the value and rebuilds the background at once, so a series of
     * setter calls builds one new background per call.
     */
    public void setMFillColor(int v) { mFillColor = v; applyShape(); }
    public int getMStrokeColor() { return mStrokeColor; }
    public void setMStrokeColor(int v) { mStrokeColor = v; applyShape(); }
    public int getMStrokeWidth() { return mStrokeWidth; }
    public void setMStrokeWidth(int v) { mStrokeWidth = v; applyShape(); }
    public int getMCornerRadius() { return mCornerRadius; }
    public void setMCornerRadius(int v) { mCornerRadius = v; applyShape(); }
    public boolean getMActiveEnable() { return mActiveEnable; }
    public void setMActiveEnable(boolean v) { mActiveEnable = v; applyShape(); }
    public int getMDrawablePosition() { return mDrawablePosition; }

    public void setMDrawablePosition(int v) {
        mDrawablePosition = v;
        // The text is laid against the drawable's side; onDraw then shifts icon and text together
        // to the middle.
        if (v == 0) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if (v == 1) {
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        } else if (v == 2) {
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else if (v == 3) {
            setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
        // invalidate makes onDraw run again, so the centring offset is recomputed for the new
        // side. Values other than 0 to 3 leave the gravity unchanged.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getCompoundDrawables returns left, top, right and bottom in that order, so positions 0
        // to 3 index it directly. Any other position, or a missing drawable on that side, draws as
        // a plain button.
        Drawable drawable = mDrawablePosition >= 0 && mDrawablePosition < 4 ? getCompoundDrawables()[mDrawablePosition] : null;
        if (drawable != null) {
            if (mDrawablePosition == 0 || mDrawablePosition == 2) {
                // The width of the icon plus the text, e.g. text 100 + icon 40 + padding 10 = 150
                // pixels.
                float bodyWidth = getPaint().measureText(getText().toString()) + drawable.getBounds().width() + getCompoundDrawablePadding();
                // Half of the free room inside the padding, e.g. width 300 with 20 padding on each
                // side gives (260 - 150) / 2 = 55.
                float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
                // With left gravity the body moves right by the offset, and with right gravity it
                // moves left by it, so both end up centred.
                canvas.translate(mDrawablePosition == 0 ? offset : -offset, 0);
            } else {
                // The height of the text lines plus the icon, e.g. 1 line of 40 + icon 60 +
                // padding 10 = 110 pixels.
                float bodyHeight = getLineHeight() * getLineCount() + drawable.getBounds().height() + getCompoundDrawablePadding();
                float offset = (getHeight() - getPaddingTop() - getPaddingBottom() - bodyHeight) / 2;
                // For example, height 200 with 10 padding top and bottom gives (180 - 110) / 2 =
                // 35, moved down for top gravity and up for bottom gravity.
                canvas.translate(0, mDrawablePosition == 1 ? offset : -offset);
            }
        }
        // The translation is applied before the normal drawing, so text and compound drawable move
        // together.
        super.onDraw(canvas);
    }

    /**
     * 按钮的形状属性交给 ShapeHelper 画背景；这些 set 方法是按钮自己的（Kotlin 调用方按方法名调用）
     */
    private final ShapeAttributes attributes = new ShapeAttributes() {
        // These accessors read and write the button's own fields. Only the fill, stroke colour and
        // stroke width setters rebuild the background; after the others, call applyShape to see
        // the change.
        @Override public int getMShapeMode() { return mShapeMode; }
        @Override public void setMShapeMode(int v) { mShapeMode = v; }
        @Override public int getMFillColor() { return mFillColor; }
        @Override public void setMFillColor(int v) { mFillColor = v; ShapeButton.this.applyShape(); }
        @Override public int getMPressedColor() { return mPressedColor; }
        @Override public void setMPressedColor(int v) { mPressedColor = v; }
        @Override public int getMStrokeColor() { return mStrokeColor; }
        @Override public void setMStrokeColor(int v) { mStrokeColor = v; ShapeButton.this.applyShape(); }
        @Override public int getMStrokeWidth() { return mStrokeWidth; }
        @Override public void setMStrokeWidth(int v) { mStrokeWidth = v; ShapeButton.this.applyShape(); }
        @Override public int getMCornerRadius() { return mCornerRadius; }
        @Override public void setMCornerRadius(int v) { mCornerRadius = v; }
        @Override public int getMCornerPosition() { return mCornerPosition; }
        @Override public void setMCornerPosition(int v) { mCornerPosition = v; }
        @Override public int getMElevation() { return mElevation; }
        @Override public void setMElevation(int v) { mElevation = v; }
        @Override public int getMStartColor() { return mStartColor; }
        @Override public void setMStartColor(int v) { mStartColor = v; }
        @Override public int getMEndColor() { return mEndColor; }
        @Override public void setMEndColor(int v) { mEndColor = v; }
        @Override public int getMOrientation() { return mOrientation; }
        @Override public void setMOrientation(int v) { mOrientation = v; }
        @Override public boolean getMWithElevation() { return mWithElevation; }
        @Override public void setMWithElevation(boolean v) { mWithElevation = v; }
        @Override public boolean getMActiveEnable() { return mActiveEnable; }
        @Override public void setMActiveEnable(boolean v) { mActiveEnable = v; }
        // All three shape calls go back to the button's applyShape, so ShapeHelper always gets the
        // button itself as target.
        @Override public void applyShape() { ShapeButton.this.applyShape(); }
        @Override public void updateShape() { ShapeButton.this.applyShape(); }
        @Override public void refreshShape() { ShapeButton.this.applyShape(); }
    };
}
