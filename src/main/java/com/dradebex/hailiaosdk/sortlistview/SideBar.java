/*
 * Draws the 27 index letters top to bottom in equal cells. A touch maps its y position to a cell,
 * reports each newly entered letter to the listener and shows it in the optional TextView. Lifting
 * or cancelling the touch clears the highlight and hides that TextView. choose links touch and
 * drawing: it selects the blue letter, and invalidate redraws after every event.
 */
package com.dradebex.hailiaosdk.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The A-Z (and #) index beside a contact list: touching a letter reports it and shows it large. */
public class SideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * The order of this array is also the mapping from touch position to letter. Index 26 is "#".
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * -1 means no letter is touched. It is the value drawn with no highlight.
     */
    private int choose = -1;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height. A 540 px tall view gives cells of 20 px.
        float cell = getHeight() / (float) LETTERS.length;
        // The text size is 80% of the smaller of the cell height and the width, so letters fit
        // narrow bars as well as short ones.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
            float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
            // The baseline sits 20% of a cell above the cell's bottom. With 20 px cells, "A" is
            // drawn at y 16 and "B" at 36.
            canvas.drawText(LETTERS[i], x, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The y fraction of the height is scaled to 27 cells. On a 540 px bar, y 250 gives 12.5,
        // which truncates to 12, "M". The cast truncates toward zero, so y -10 gives -0.5 and
        // becomes 0, "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling ends the selection whatever the position, so the next touch
        // reports its letter even if it is the same one.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        // The redraw runs on every event so the blue highlight follows choose, including its reset
        // to none.
        invalidate();
        // Returning true for every event, including the first down, keeps the following move and
        // up events coming to this view.
        return true;
    }
}
