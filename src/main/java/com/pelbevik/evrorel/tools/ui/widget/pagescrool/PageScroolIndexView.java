/*
 * Draws a row of page dots, with the current page drawn in the focused paint or bitmap and the
 * rest in the other paint or bitmap. onSizeChanged derives dot diameter, spacing and how many dots
 * fit from the view size; setPageInfo stores the count and selection and requests a redraw. When
 * every page fits, dot i stands for page i. When there are more pages than fit, draw moves a focus
 * slot one step left or right through a fixed row of dots, wrapping at the ends and judging
 * direction from the previous position it records. With fewer than two pages nothing is drawn.
 */
package com.pelbevik.evrorel.tools.ui.widget.pagescrool;

import app.util.DensityUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示器
 */
public class PageScroolIndexView extends View {
	private int mCurrentPosition = 0;
	private int mPageCount = 0;
	private int mViewWidth = 0, mViewHeight = 0;
	private int mCircleDiameter = 0, mCircleSpace = 0;

	// 获取的获选和非选小圆点的bitmap
	private Bitmap mFocusedBitmap = null;
	private Bitmap mOtherBitmap = null;

	/**
	 * Number of dots that fit across the width, set in onSizeChanged; 0 until the view is sized.
	 */
	private int mMaxVisibleCount = 0;
	/**
	 * Page and dot slot from the previous carousel draw, used to decide which way the focus moves.
	 */
	private int mLastPosition = 0;
	private int mDisplayIndex = 0;

	/**
	 * Default ARGB colors, replaced by setFocusDotColor and setOtherDotColor.
	 */
	private int mFocusedColor = 0xffff0000;
	private int mOtherColor = 0xff00ff00;
	private Paint mOtherPaint;
	/**
	 * Turns on anti-aliasing and bitmap filtering for everything drawn on the canvas in draw.
	 */
	protected final PaintFlagsDrawFilter mDrawFilter = new PaintFlagsDrawFilter(
			0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	// 绘制圆点时，是否要绘制边框
	private boolean mDrawBorder = true;

	private Resources mResources = getResources();
	private Paint mFocusedPaint = new Paint();

	public PageScroolIndexView(Context context) {
		this(context, null);
	}

	public PageScroolIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFocusedPaint.setStyle(Paint.Style.FILL);
		mFocusedPaint.setColor(mFocusedColor);
		mFocusedPaint.setAntiAlias(true);

		mOtherPaint = new Paint();
		mOtherPaint.setStyle(Paint.Style.FILL);
		mOtherPaint.setColor(mOtherColor);
		mOtherPaint.setAntiAlias(true);

	}

	/**
	 * postInvalidate lets this be called from a non-UI thread.
	 */
	public void setPageInfo(int pageCount, int pSel) {
		mPageCount = pageCount;
		mCurrentPosition = pSel;
		postInvalidate();// Invalidate
	}

	/**
	 * 绘制自定义指示器
	 */
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		canvas.setDrawFilter(mDrawFilter);
		int pageCount = mPageCount;
		// A single page or none needs no indicator.
		if (pageCount < 2) {
			return;
		}
		// 1.If Page number smaller than max display number,
		// display them all
		if (pageCount <= mMaxVisibleCount) {
			for (int i = 0; i < mPageCount; i++) {
				// Centers the row: dot i's centre is (width - n*(d+s) + s)/2 + i*(d+s) + d/2; e.g.
				// width 200, d 20, s 10 and n 3 give centres 70, 100 and 130.
				int cirXPos = (mViewWidth - mPageCount * mCircleDiameter
						- mPageCount * mCircleSpace + mCircleSpace + 2
						* mCircleSpace * i + 2 * mCircleDiameter
						* i + mCircleDiameter)
						/ 2;
				int cirYPos = mViewHeight / 2;
				// Change color for current position
				if (i == mCurrentPosition) {
					// Draw bitmap for 'current position' circle
					if (mFocusedBitmap != null) {
						Rect src = new Rect(0, 0,
								mFocusedBitmap.getWidth(),
								mFocusedBitmap.getHeight());
						// Bitmaps are scaled into a d-by-d square around the centre, while drawn
						// dots use radius d/3, so drawn dots come out smaller than bitmap dots.
						Rect dst = new Rect(cirXPos - mCircleDiameter / 2,
								cirYPos - mCircleDiameter / 2, cirXPos
										+ mCircleDiameter / 2, cirYPos
										+ mCircleDiameter / 2);
						canvas.drawBitmap(mFocusedBitmap, src, dst, null);
					} else {
						// {绕的问题，绘制圆点的时候需要判断画的位置少绘制掉一层颜色}
						if (mDrawBorder) {// 需要绘制边框
							// Border effect: a full circle in the other color, then one 0.5 dp
							// smaller in the focused color on top, leaving a thin ring.
							canvas.drawCircle(cirXPos, cirYPos,
									mCircleDiameter / 3, mOtherPaint);
							canvas.drawCircle(cirXPos, cirYPos,
									mCircleDiameter / 3 - DensityUtils.dpToPx(0.5f),
									mFocusedPaint);
						} else {
							canvas.drawCircle(cirXPos, cirYPos,
									mCircleDiameter / 3, mFocusedPaint);
						}
					}
				}
				// display unselected ones
				else {
					if (mOtherBitmap != null) {
						Rect src = new Rect(0, 0, mOtherBitmap.getWidth(),
								mOtherBitmap.getHeight());
						Rect dst = new Rect(cirXPos - mCircleDiameter / 2,
								cirYPos - mCircleDiameter / 2, cirXPos
										+ mCircleDiameter / 2, cirYPos
										+ mCircleDiameter / 2);
						canvas.drawBitmap(mOtherBitmap, src, dst, null);
					} else {
						if (mDrawBorder) {
							// Unselected dots swap the two paints, so their ring takes the focused
							// color.
							canvas.drawCircle(cirXPos, cirYPos,
									mCircleDiameter / 3, mFocusedPaint);
							canvas.drawCircle(cirXPos, cirYPos,
									mCircleDiameter / 3 - DensityUtils.dpToPx(0.5f),
									mOtherPaint);
						} else {
							canvas.drawCircle(cirXPos, cirYPos,
									mCircleDiameter / 3, mOtherPaint);
						}
					}
				}
			}
		}
		// 2. If Page number is bigger than max display number , display them
		// carousel
		else {
			// Compute to get circleToBeFocus(which circle is the current focus)
			// in the carousel
			int circleToBeFocus = 0;
			// The slot moves at most one step per draw: the same position keeps it (slot 0 at page
			// 0), an advance of one or a wrap from last page to first moves right, anything else
			// moves left; with 5 dots, slot 4 moving right wraps to 0 and slot 0 moving left wraps
			// to 4.
			if (mCurrentPosition == mLastPosition) {
				// no slide
				if (mCurrentPosition == 0 && mLastPosition == 0){
					circleToBeFocus = 0;
				}
				else {
					circleToBeFocus = mDisplayIndex;
				}
			} else if (mCurrentPosition > mLastPosition
					&& (mCurrentPosition - mLastPosition) == 1
					|| mLastPosition - mCurrentPosition == (mPageCount - 1)) {
				// Left to right
				// 后移
				if (mDisplayIndex == mMaxVisibleCount - 1)
					// At the end of carousel
					circleToBeFocus = 0;
				else
					circleToBeFocus = mDisplayIndex + 1;
			} else {
				// Right to Left
				// 前移
				if (mDisplayIndex == 0)
					// At the beginning of carousel
					circleToBeFocus = mMaxVisibleCount - 1;
				else
					circleToBeFocus = mDisplayIndex - 1;
			}
			// Draw carousel
			for (int i = 0; i < mMaxVisibleCount; i++) {
				// Same centering formula as above, using the visible count in place of the page
				// count.
				int cirXPos = (mViewWidth - mMaxVisibleCount * mCircleDiameter
						- mMaxVisibleCount * mCircleSpace + mCircleSpace + 2
						* mCircleSpace * i + 2 * mCircleDiameter
						* i + mCircleDiameter)
						/ 2;
				int cirYPos = mViewHeight / 2;
				if (i == circleToBeFocus) {
					if (mFocusedBitmap != null) {
						Rect src = new Rect(0, 0, mFocusedBitmap.getWidth(),
								mFocusedBitmap.getHeight());
						Rect dst = new Rect(cirXPos - mCircleDiameter / 2,
								cirYPos - mCircleDiameter / 2, cirXPos + mCircleDiameter / 2, cirYPos + mCircleDiameter / 2);
						canvas.drawBitmap(mFocusedBitmap, src, dst, null);
					} else {
						if (mDrawBorder) {
							canvas.drawCircle(cirXPos, cirYPos, mCircleDiameter / 3, mOtherPaint);
							canvas.drawCircle(cirXPos, cirYPos, mCircleDiameter / 3 - DensityUtils.dpToPx(0.5f), mFocusedPaint);
						} else {
							canvas.drawCircle(cirXPos, cirYPos,
									mCircleDiameter / 3, mFocusedPaint);
						}
					}
				} else {
					if (mOtherBitmap != null) {
						Rect src = new Rect(0, 0, mOtherBitmap.getWidth(), mOtherBitmap.getHeight());
						Rect dst = new Rect(cirXPos - mCircleDiameter / 2, cirYPos - mCircleDiameter / 2, cirXPos + mCircleDiameter / 2, cirYPos + mCircleDiameter / 2);
						canvas.drawBitmap(mOtherBitmap, src, dst, null);
					} else {
						if (mDrawBorder) {
							canvas.drawCircle(cirXPos, cirYPos, mCircleDiameter / 3, mFocusedPaint);
							canvas.drawCircle(cirXPos, cirYPos, mCircleDiameter / 3 - DensityUtils.dpToPx(0.5f), mOtherPaint);
						} else {
							canvas.drawCircle(cirXPos, cirYPos, mCircleDiameter / 3, mOtherPaint);
						}
					}
				}
			}
			// Saved only in carousel mode, so each draw compares against the previous draw;
			// redraws with an unchanged position keep the slot.
			mLastPosition = mCurrentPosition;// Record the last position
			mDisplayIndex = circleToBeFocus;// Record the last focus
		}
	}

	public Bitmap getBmFocusedBitmap() {

		return mFocusedBitmap;
	}

	public Bitmap getBmOtherBitmap() {

		return mOtherBitmap;
	}

	public int getnCircleDiameter() {

		return mCircleDiameter;
	}

	public int getnCircleSpace() {

		return mCircleSpace;
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mViewWidth = w;
		mViewHeight = h;
		// For a height of 60 px this gives diameter 25 and spacing 18, so each dot takes 43 px.
		mCircleDiameter = mViewHeight * 5 / 12;
		mCircleSpace = mViewHeight * 3 / 10;

		int circle_width = mCircleDiameter + mCircleSpace;
		// A zero height makes circle_width 0; the guard skips the division and keeps the previous
		// count.
		if (circle_width > 0) {
			// Width 300 with the sizes above gives (300 - 18) / 43 = 6 dots.
			mMaxVisibleCount = (mViewWidth - mCircleSpace) / circle_width;
		}
	}

	/**
	 * Once set, this bitmap replaces the drawn focused dot; no redraw is requested.
	 */
	public void setBmFocusedBitmap(Bitmap focusedBitmap) {

		this.mFocusedBitmap = focusedBitmap;
	}

	public void setBmOtherBitmap(Bitmap otherBitmap) {

		this.mOtherBitmap = otherBitmap;
	}

	public void setDrawBorder(boolean drawBorder) {

		this.mDrawBorder = drawBorder;
	}

	/**
	 * The value is applied straight to the paint as an ARGB color; no redraw is requested.
	 */
	public void setFocusDotColor(int resid) {

		mFocusedColor = resid;
		mFocusedPaint.setColor(resid);
	}

	public void setOtherDotColor(int resid) {
		mOtherColor = resid;
		mOtherPaint.setColor(resid);
	}


	/**
	 * The next onSizeChanged overwrites this value and the spacing set below.
	 */
	public void setnCircleDiameter(int circleDiameter) {

		this.mCircleDiameter = circleDiameter;
	}

	public void setnCircleSpace(int circleSpace) {

		this.mCircleSpace = circleSpace;
	}
}
