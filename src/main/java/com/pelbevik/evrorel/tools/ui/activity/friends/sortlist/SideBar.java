/*
 * Draws a vertical strip of index letters and turns touches into letter selections.
 * setSideBarString stores the list and computes a fixed row spacing from text bounds, and onDraw
 * lays the letters out with it. dispatchTouchEvent maps the touch y to an index, highlights that
 * letter, notifies the listener and shows the hint TextView. ACTION_UP clears the highlight and
 * hides the hint.
 */
package com.pelbevik.evrorel.tools.ui.activity.friends.sortlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

import java.util.ArrayList;
import java.util.List;

public class SideBar extends View {
    
    private TextView hintView;
    /**
     * Static, so every SideBar instance shares one list. setSideBarString stores the caller's list
     * reference, which replaces the list for all instances.
     */
    public static List<String> letters = new ArrayList<String>();
    private int letterHeight;
    /**
     * -1 means no letter is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private LetterChangeListener listener;
    
    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public SideBar(Context context) {
        super(context);
    }
    
	@Override
	@SuppressLint("NewApi")
	public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        final LetterChangeListener listener = this.listener;
        // The view height is split evenly among the letters. For example, a height of 600, 27
        // letters and y=150 give 6.75, which truncates to 6. The cast truncates toward zero, so
        // y=-10 gives 0, not -1.
        final int newSelected = (int) ((y / getHeight()) * letters.size());
        switch (action) {
        // Only ACTION_UP clears the selection. Down, move and cancel all fall into the default
        // branch.
        case MotionEvent.ACTION_UP:
        	setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Resetting to -1 lets the next touch on the same row fire the listener again.
            selectedIndex = -1;
            invalidate();
            if (hintView != null) {
                hintView.setVisibility(View.INVISIBLE);
            }
            break;
        default:
            setBackgroundResource(R.drawable.sidebar_background);
            setAlpha(0.7f);
            // Callbacks fire only when the row changes, so moving within one row does not repeat
            // them. Indexes outside 0..size-1 are ignored.
            if (oldSelected != newSelected) {
                if (newSelected >= 0 && newSelected < letters.size()) {
                    if (listener != null){
                        listener.onTouchingLetterChanged(letters.get(newSelected));
                    }
                    if (hintView != null) {
                        hintView.setText((letters.get(newSelected)));
                        hintView.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = newSelected;
                    invalidate();
                }
            }
            break;
        }
        // Returning true consumes every touch event, including ACTION_UP.
        return true;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = getWidth();
        for (int i = 0; i < letters.size(); i++) {
        	
            // All settings are applied again on each pass, because the reset at the end of the
            // loop also clears the fake bold set for the highlighted letter.
            paint.setColor(getResources().getColor(R.color.gray)); 

            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(30);

            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.btn_yellow_nor));
                paint.setFakeBoldText(true);
            }
            // Letters are centered horizontally. Row i has its baseline at letterHeight*(i+1):
            // with a letterHeight of 33, row 0 sits at 33 and row 2 at 99.
            float xPos = width / 2 - paint.measureText(letters.get(i)) / 2;
            float yPos = letterHeight * i + letterHeight;
            canvas.drawText(letters.get(i), xPos, yPos, paint);
            paint.reset();
        }
    }
    
    public void setOnTouchingLetterChangedListener(LetterChangeListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }
    
    public interface LetterChangeListener {
        public void onTouchingLetterChanged(String s);
    }
    
    public void setSideBarString(List<String> items) {
        letters = items;

        Paint p = new Paint();
        p.setColor(0x999999);
        p.setTextSize(35);

        Rect rect = new Rect();
        p.getTextBounds("A", 0, 1, rect);
        // The spacing is the bound height of "A" at text size 35 plus 8 pixels, while onDraw draws
        // at size 30. It does not depend on the view height that the touch mapping uses.
        letterHeight = rect.height() + 8;
        invalidate();
    }
    
    public void setTextView(TextView textView) {
        this.hintView = textView;
    }
}
