/*
 * A TextView with underlined text that changes color while touched. A press switches it to the
 * btn_unenable color and fires the click at once, and a release or cancel restores btn_orange.
 */
package com.dradebex.hailiaosdk.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dradebex.hailiaosdk.R;

/**
 * Every constructor adds the underline flag to the paint's existing flags.
 */
public class UnderLineTextView extends TextView{
	public UnderLineTextView(Context context) {
		super(context);
		getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
	public UnderLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

	}
	public UnderLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

	}
	/**
	 * Returns true for every action, so this view consumes the whole touch stream. The click fires
	 * on the down press rather than on release, so dragging a finger off the view still counts as
	 * a click.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setTextColor(getResources().getColor(
					R.color.btn_unenable));
			performClick();
			break;
		case MotionEvent.ACTION_UP:
			setTextColor(getResources().getColor(
					R.color.btn_orange));
			break;
		case MotionEvent.ACTION_CANCEL:
			setTextColor(getResources().getColor(
					R.color.btn_orange));
			break;
		}
		return true;
	}
}
