/*
 * Dialog that previews a track line's width as the height of a colored bar and lets a seek bar
 * change it in whole dp. The type picks the title, the fallback width and the bar color: 1 is
 * navigation, 0 is record, and anything else gets a black bar. A width or color of 0 means the
 * stored setting is used. OK reports the chosen width, converted back to pixels, to the listener
 * together with the type.
 */
package com.pelbevik.evrorel.tools.ui.activity.trackdisplay;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import app.util.DensityUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;

public class TrackWidthDialog extends ButtonDialog {
    private View trackWidthView;
    private SeekBar seekBar;
    private int trackWidth = 0;
    private int selectedWidth;
    /**
     * type echoes the value given to the constructor, and width is in pixels.
     */
    public interface OnTrackWidthSetListener {
        void onWidthSet( int type, int width);
    }

    public TrackWidthDialog( Context context, int color, int width , final int type, final OnTrackWidthSetListener listener){
        super( context);
        addLayout(R.layout.dialog_set_up_track_wide);
        trackWidthView = findViewById(R.id.vTrackWide);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) trackWidthView.getLayoutParams();
        if (type == 1) {
            setTitle(context.getString(R.string.track_width_set_1));
            if (width == 0) {
                trackWidth = SpUtils.getLineNavigationStrokeWidth();
            } else {
                trackWidth = width;
            }

            if (color == 0) {
                trackWidthView.setBackgroundColor(SpUtils.getNavigationTrackColor());
            } else {
                trackWidthView.setBackgroundColor(color);
            }
        }else if (type == 0) {
            setTitle("\u8bbe\u7f6e\u8bb0\u5f55\u8f68\u8ff9\u7ebf\u5bbd\u5ea6");
            if (width == 0) {
                trackWidth = SpUtils.getLineRecordWidth();
            } else {
                trackWidth = width;
            }

            if (color == 0) {
                trackWidthView.setBackgroundColor(SpUtils.getRecordTrackColor());
            } else {
                trackWidthView.setBackgroundColor(color);
            }
        } else {
            setTitle(context.getString(R.string.track_width_set_2));
            if (width == 0) {
                trackWidth = SpUtils.getLineStrokeWidth();
            }else{
                trackWidth = width;
            }
            trackWidthView.setBackgroundColor(0xFF000000);
        }
        // The preview bar's height is the width in pixels.
        layoutParams.height = trackWidth;
        trackWidthView.setLayoutParams(layoutParams);
        seekBar = (SeekBar) findViewById(R.id.sbTrackWide);
        selectedWidth = (int) DensityUtils.pxToDp(trackWidth);
        // Progress is dp minus 1, so progress 0 means 1dp. For example, 3dp gives progress 2. The
        // cast to int drops any fractional dp from the stored pixel width.
        seekBar.setProgress(selectedWidth - 1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int x, boolean fromuser) {
                // Only user changes resize the bar. setProgress above runs before this listener is
                // attached.
                if (fromuser) {
                    selectedWidth = x + 1;
                    layoutParams.height = (int) DensityUtils.dpToPx(selectedWidth);
                    trackWidthView.setLayoutParams(layoutParams);
                    getWindow().getDecorView().postInvalidate();
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // If the bar was never moved, selectedWidth is the initial width rounded down to
                // whole dp.
                listener.onWidthSet(type , (int) DensityUtils.dpToPx(selectedWidth));
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
