/*
 * Footer tip whose link text opens the module's storeLawUrl in the in-app web view, once setData
 * has received a non-null module.
 */
package com.pelbevik.evrorel.tools.ui.views.platformwelfare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.android.entity.input.platformwelfare.PlatformWelfareModule;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;

/**
 * 系统福利项（tip）
 *
 */
public class PlatformWelfareTip extends LinearLayout {
    private Context context;
    private TextView tvLawUrl;

    public PlatformWelfareTip(Context context) {
        super(context);
        this.context = context;
    }

    public PlatformWelfareTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This binding must happen before setData, which uses the link to attach its listener.
        tvLawUrl = (TextView) findViewById(R.id.tvLawUrl);
    }
    public void setData(final PlatformWelfareModule platformWelfareModule){
        if(platformWelfareModule!=null) {
            // A null module leaves the link without a listener, so tapping it does nothing.
            tvLawUrl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read from the captured module at tap time, so a change to that
                    // field after setData is picked up.
                    CommonWebviewActivity.start(getContext(), platformWelfareModule.storeLawUrl, "", false);
                }
            });
        }
    }
}
