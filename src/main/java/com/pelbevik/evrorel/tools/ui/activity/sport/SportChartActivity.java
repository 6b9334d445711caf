/*
 * Shows a chart for one sport record, taken from the launching intent by sport id or, when that is
 * not positive, by a file id, and closes itself when neither id is positive. The ids are read once
 * in onCreate and handed to the chart on each resume. A global-layout listener asks the chart to
 * redraw after layout passes.
 */
package com.pelbevik.evrorel.tools.ui.activity.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.widget.chartview.ChartViewShell;
import com.pelbevik.evrorel.tools.utils.IntentUtil;

public class SportChartActivity extends BaseActivity{

    public static final String EXTRA_SPORT_ID = "extra_sport_id";
    public static final String EXTRA_TTK_FILE_ID = "EXTRA_TTK_FILE_ID";

    private ChartViewShell chartView;
    private long sportId;
    private long ttkFileId;

    public void onClick(View v) {
        if(v.getId() == R.id.ivCancel)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_sport_chart);
        chartView = getViewById(R.id.lyChart);
        sportId = getIntentLong(EXTRA_SPORT_ID, 0);
        // ttkFileId is read only when sportId is below 1, so a positive sportId reaches
        // setRecordSource with ttkFileId left at 0; start(ctx, 0, 7) gives the pair (0, 7).
        if(sportId<1) {
            ttkFileId = getIntentLong(EXTRA_TTK_FILE_ID, 0);
            if(ttkFileId<1) {
                finish();
                return;
            }
        }
        // The listener is never removed, so postInvalidate runs after every layout pass, not only
        // the first.
        chartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				chartView.postInvalidate();
			}
		});
    }

    @Override
	protected void onResume() {
		super.onResume();
		chartView.getChartView().setRecordSource(sportId, ttkFileId);
	}

    public static void start(Context context, long sportId, long ttkFileId){
        Intent intent = new Intent(context, SportChartActivity.class);
        intent.putExtra(EXTRA_SPORT_ID, sportId);
        intent.putExtra(EXTRA_TTK_FILE_ID, ttkFileId);
        IntentUtil.startActivity(context, intent);
    }

}
