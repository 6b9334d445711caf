/*
 * A horizontal tab-selector view that divides its width evenly among text labels, fills the
 * selected tab with the background colour and outlines the whole strip. Labels come from
 * setInitView and are keyed by index; curTab picks the filled tab and the white label. A
 * touch-down picks a tab from its x position, stores it through setCurTab and tells the listener.
 * When roundCorner is set, the fill and the outline are drawn as paths whose corner radii come
 * from getCornerRadii.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.pelbevik.evrorel.tools.R;
import app.util.DensityUtils;
import app.util.ViewDrawUtils;

/**
 * 类说明：列表项目选择视图
 */
public class ItemSelectView extends View {
	private Paint paint;
	/**
	 * Read from resources while the view is being built; the text colour also starts with this
	 * value.
	 */
	private int colorBg = getContext().getResources().getColor(R.color.green_19ba1d);
	private int textColor = colorBg;
	private int curTab = 0;
	private SparseArray<String> tabTexts = new SparseArray<String>();
	/**
	 * Replaced in the constructor by one density-independent pixel, so this starting value is only
	 * a placeholder.
	 */
	private int strokeWidth = 2;

	/** 选择事件监听 */
	public interface OnTabSelectListener {
		void onTabSelected(int tab);
	}

	public ItemSelectView(Context context) {
		// Passing null attributes goes through the two-argument constructor, which sets up the
		// shared Paint.
		this(context, null);
	}

	private boolean roundCorner;

	public boolean isRoundCorner() {
		return roundCorner;
	}
	public int getCurTab() {
		return curTab;
	}

	public ItemSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);

		strokeWidth= (int) DensityUtils.dpToPx(1.0f);
		paint = new Paint();
		paint.setAntiAlias(true);// 设置画笔的抗锯齿效果
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0)
			return;
		// Integer division drops the remainder, so with width 301 and three tabs each tab is 100
		// px and the last pixel is left over.
		int tabWidth = width / tabTexts.size();

		// 同时绘制边框、背景色
		paint.setStyle(Style.FILL);
		paint.setColor(colorBg);

		// The selected tab is filled before the outline is stroked, so the border is drawn on top
		// of the fill.
		if (!roundCorner) {
			canvas.drawRect(curTab * tabWidth, 0, (curTab + 1) * tabWidth, height, paint);
		} else {
			drawRoundRectByType(curTab * tabWidth, 0, (curTab + 1) * tabWidth, height, curTab, canvas);
		}

		paint.setStyle(Style.STROKE);

		//画笔宽度一半在边框外、一半在边框内，因此边框向内偏移半个画笔宽度
		int step=strokeWidth/2;

		if (!roundCorner) {
			canvas.drawRect(step, step, width-step, height-step, paint);
		} else {
			// Position -1 reaches the default branch of getCornerRadii, which rounds all four
			// corners of the outline.
			drawRoundRectByType(step, step, width-step, height-step, -1, canvas);
		}

		// 绘制未选中项之间的分割线：选中第一项时在第二、三项之间绘制，选中末一项时在第一、二项之间绘制
		if (curTab == 0) {
			// With the first tab selected, the line sits at the boundary between the second and
			// third tabs.
			int position=tabWidth*2;
			canvas.drawLine(position, step, position, height-step, paint);
		} else if (curTab == tabTexts.size() - 1) {
			int position=tabWidth;
			canvas.drawLine(position, step, position, height-step, paint);
		}

		// 同时绘制文字
		for (int i = 0; i < tabTexts.size(); i++) {
			int tabLeft = i * tabWidth;
			int tabRight = tabLeft + tabWidth;

			paint.setStyle(Style.FILL);
			// The selected label is white so it stays readable on the filled background.
			if (curTab == i)
				paint.setColor(Color.WHITE);
			else
				paint.setColor(textColor);
			ViewDrawUtils.drawTextAlignCenter(canvas, paint, tabTexts.get(i), (tabLeft + tabRight) / 2, height / 2);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both sizes are taken straight from the specs whatever their mode, so the view fills the
		// space it is offered.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (h > 0) {
			// The text size is half the height, so a height of 80 px gives 40 px text.
			paint.setTextSize((int) (0.5f * h));
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int eventX = (int) event.getX();
			int width = getWidth();
			int tabWidth = width / tabTexts.size();
			// The index is x over tabWidth, capped at the last tab. With tabWidth 100, x=250
			// gives 2, and x=200 gives 2, so a touch exactly on a boundary selects the
			// tab to its right.
			int lastIndex = Math.min(eventX / tabWidth, tabTexts.size() - 1);
			if (lastIndex != curTab) {
				setCurTab(lastIndex);
				if (listener != null)
					listener.onTabSelected(lastIndex);
			}
		}
		// Returning true consumes every event, including moves and releases, although only
		// ACTION_DOWN changes the tab.
		return true;
	}

	/**
	 * 设置背景色
	 */
	public void setColorBg(int color) {
		// This only stores the colour; it shows up the next time the view is drawn.
		colorBg = color;
	}

	public void setCurTab(int curTab) {
		this.curTab = curTab;
		// postInvalidate can be called from a thread other than the UI thread.
		postInvalidate();
	}

	/**
	 * 设置初始页面
	 */
	public void setInitView(String texts[]) {
		tabTexts.clear();
		// Each label is stored under its array index, and onDraw and onTouchEvent look the labels
		// up by those indices.
		for (int i = 0, size = texts.length; i < size; i++)
			tabTexts.put(i, texts[i]);
	}

	private OnTabSelectListener listener;

	public void setListener(OnTabSelectListener pListener) {
		this.listener = pListener;
	}

	public void setRoundCorner(boolean roundCorner) {
		this.roundCorner = roundCorner;
		invalidate();
	}


	/**
	 * 设置文字颜色
	 */
	public void setTextColor(int color) {
		textColor = color;
	}

	/**
	 * 根据position返回长度为8的圆角半径数组
	 */
	public float[] getCornerRadii(int position, float roundCornerRadius) {
		// The eight values are x and y radius pairs, running clockwise from the top-left corner.
		switch (position) {
			case 0:// 在左边，所以左边是圆角
				return new float[]{roundCornerRadius,roundCornerRadius,0,0,0,0,roundCornerRadius,roundCornerRadius};
			case 1:// 中间
				return new float[]{0,0,0,0,0,0,0,0};
			case 2:// 在右边，所以右边是圆角
				return new float[]{0,0,roundCornerRadius,roundCornerRadius,roundCornerRadius,roundCornerRadius,0,0};
			default:
				return new float[]{roundCornerRadius,roundCornerRadius,roundCornerRadius,roundCornerRadius,roundCornerRadius,roundCornerRadius,roundCornerRadius,roundCornerRadius};
		}
	}

	/**四个角分别指定圆角半径绘制圆角矩形
	 */
	private void drawCornerRoundRect(float left, float top, float right, float bottom, float leftTop, float rightTop, float rightBottom, float bottomLeft, Canvas canvas) {
		Path path = new Path();
		float[] rids = new float[] { leftTop, leftTop, rightTop, rightTop,
		rightBottom, rightBottom, bottomLeft, bottomLeft };
		path.addRoundRect(new RectF(left, top, right, bottom), rids,
				Path.Direction.CW);
		canvas.drawPath(path, paint);
	}

	private void drawRoundRectByType(float left, float top, float right, float bottom, int position, Canvas canvas) {
		Path path = new Path();
		// The radius is 8 canvas pixels and does not scale with screen density.
		float roundCornerRadius = 8;
		float[] rids = getCornerRadii(position,roundCornerRadius);
		path.addRoundRect(new RectF(left, top, right, bottom), rids, Path.Direction.CW);
		canvas.drawPath(path, paint);
	}

}
