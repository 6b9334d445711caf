/*
 * Shows a full-screen tips overlay that closes when the user taps either its root layout or the
 * acknowledge button.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;

public class GuideDialog2 extends FullscreenBaseDialog{

    private RelativeLayout rootLayout;

    public GuideDialog2(Context context) {
        super(context);
        setContentView(R.layout.dialog_search_track_map_tips_view);
        // Touches outside the window are ignored, so the two click handlers below are what close
        // the overlay.
        this.setCanceledOnTouchOutside(false);
        rootLayout = (RelativeLayout) findViewById(R.id.vAppNavigation);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btnIKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
