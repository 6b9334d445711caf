/*
 * Lists photos taken between two times passed in the intent, and lets the user switch the
 * time-zone label between GMT and the device default. refreshView updates the label, reads the
 * range again, and only when minTime is less than maxTime shows the range text, disables the
 * switch button and starts ImageLoadTask through AsyncTaskHelper. Each toggle calls refreshView
 * again, so it starts a new load.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import mehdi.sakout.fancybuttons.FancyButton;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.DateUtils;

import java.util.Set;
import java.util.TimeZone;

public class SelectImagesByTackTimeActivity extends TemplateActivity {
    public static final String EXTRA_RESULT_IMAGE_PATHS = "result_image_paths";
    public static final String EXTRA_MIN_TIME = "extra_min_time";
    public static final String EXTRA_MAX_TIME = "extra_max_time";
    GridView gridView;

    TextView emptyView;
    ImageGridAdapter adapter;
    FancyButton toggleButton;
    /**
     * Flipped by toggleTimeZone; true shows the GMT name on the button, false shows the device's
     * default zone name.
     */
    boolean useUtc = true;
    Button changeGmtButton;
    private String tipText = "";

    public static void start(Activity context, long minTime, long maxTime, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, SelectImagesByTackTimeActivity.class);
        intent.putExtra(EXTRA_MIN_TIME, minTime);
        intent.putExtra(EXTRA_MAX_TIME, maxTime);
        context.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiple_image_picker_activity);

        titleBar.setTitle(getString(R.string.photo_select));
        titleBar.addBackButton(this);
        tipText = getString(R.string.icturep_search_tips);
        gridView = getViewById(R.id.grid);

        emptyView = getViewById(R.id.tvGridEmpty);
        changeGmtButton = getViewById(R.id.btnChangeGmt);

        refreshView();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnChangeGmt:
                toggleTimeZone();
                break;
        }
    }

    private void toggleTimeZone() {
        useUtc = !useUtc;
        refreshView();
    }

    private void updateTimeZoneLabel() {
        if (useUtc) {
            // getDisplayName() gives the zone's long name in the device locale, placed inside
            // full-width brackets after the tip text.
            changeGmtButton.setText(tipText + "（" + TimeZone.getTimeZone("GMT").getDisplayName() + "）");
        } else {
            changeGmtButton.setText(tipText + "（" + TimeZone.getDefault().getDisplayName() + "）");
        }
    }

    long minTime,maxTime;
    private void refreshView() {
        updateTimeZoneLabel();

        Intent intent = getIntent();
        // Both extras default to 0, so with neither set minTime equals maxTime and nothing loads.
        minTime = intent.getLongExtra(EXTRA_MIN_TIME, 0);
        maxTime = intent.getLongExtra(EXTRA_MAX_TIME, 0);
        // For example, with minTime 1000 and maxTime 5000 the load starts; an equal or reversed
        // range leaves the empty view's text and the button state unchanged.
        if (minTime < maxTime) {
            emptyView.setText(getString(R.string.photo_select_text_1).replace("{a}", DateUtils.getFormatedDateYMDHMS(minTime)).replace("{b}", DateUtils.getFormatedDateYMDHMS(maxTime)));
            // Disabled before the load starts, which blocks another toggle while the task runs.
            changeGmtButton.setEnabled(false);
            AsyncTaskHelper.execute(new ImageLoadTask(this), new ImageLoadCallback(this));
        }
    }

    private void finishWithResult(Set<GridItem> result) {
        Intent data = new Intent();
        // The array is sized from result.size(), so toArray fills it directly; the caller reads it
        // back under EXTRA_RESULT_IMAGE_PATHS.
        data.putExtra(EXTRA_RESULT_IMAGE_PATHS , (Parcelable[]) result.toArray(new GridItem[result.size()]));
        setResult(RESULT_OK,data);
        finish();
    }

}
