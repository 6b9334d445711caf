/*
 * A detail row with a label on the left, a value or action on the right, and a gap view. The
 * one-argument constructor inflates it at full width with a large-button minimum height; the
 * three-argument constructor also overrides the text size and minimum height.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;

public class TrackDetailItemView extends RelativeLayout {
    private TextView leftText;
    private TextView rightText;
    private View gapView;

    public TrackDetailItemView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_track_detail, this, true);
        leftText = (TextView) findViewById(R.id.leftText);
        rightText = (TextView) findViewById(R.id.rightText);
        gapView = (View) findViewById(R.id.gapView);
        // The values -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.setLayoutParams(new LayoutParams(-1, -2));
        this.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.com_btn_h_large));
    }

    public void setRightAction(String title,OnClickListener listener){
        this.rightText.setText(title);
        // Turns the right text into a blue action; setRightText removes the listener again but
        // leaves the colour as it is.
        this.rightText.setTextColor(getResources().getColor(R.color.text_color_blue));
        this.rightText.setOnClickListener(listener);
    }

    public void setGapAlpha(float alpha) {
        gapView.setAlpha(alpha);
    }

    public void setGapVisible(boolean visible) {
        if (visible) {
            gapView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the gap's space in the layout, so hiding it does not shift the row.
            gapView.setVisibility(View.INVISIBLE);
        }
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        this.rightText.setOnClickListener(null);
    }

    public TrackDetailItemView(Context context, int minHeight, int textSize) {
        this(context);
        // textSize is taken in raw pixels, not sp.
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
        this.setMinimumHeight(minHeight);
    }
}
