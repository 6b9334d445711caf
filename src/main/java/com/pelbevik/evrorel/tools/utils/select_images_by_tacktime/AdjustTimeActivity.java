/*
 * Lets the user pick a time-zone offset for a set of photos before confirming the selection.
 * start() copies the images into the static selectedImages list and launches the screen; onCreate
 * saves that list through SpUtils and shows it in a grid. Tapping the time-zone row opens
 * ChooseTimeActivity, and onActivityResult shows the returned offset label and posts a message to
 * the handler. Confirming posts an EventImageSelected with the sourceType given to start().
 * finish() then empties and nulls the shared list, so start() has to run again before another
 * instance opens.
 */
package com.pelbevik.evrorel.tools.utils.select_images_by_tacktime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.domain.events.EventImageSelected;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import mehdi.sakout.fancybuttons.FancyButton;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.entity.ImageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 照片的gmt时区调整
 *
 */
public class AdjustTimeActivity extends TemplateActivity {

    /**
     * onActivityResult matches ChooseTimeActivity's reply against this code; any other request
     * code is ignored.
     */
    private static final int REQUEST_CODE_CHOOSE_TIME = 1;
    GridView gridView;
    /**
     * Shared by every instance. start() rebuilds it, and finish() clears it and sets it to null.
     * It must be filled by start() before onCreate reads it.
     */
    static List<ImageBean> selectedImages = new ArrayList<ImageBean>();
    private TextView gmtTimeText;
    private RelativeLayout changeGmtLayout;
    /**
     * gmt时区的选择index
     */
    int gmtPosition = 20;

    private TextView accomplishButton;

    ImageGridAdapter adapter;//适配器
    private static int sourceType;//来源类型，只是为了做为参数传递，本页面中没用

    /**
     * 启动本界面
     *
     * @param context
     * @param datas
     * @param sourceType 来源类型，只是为了做为参数传递，本页面中没用
     */
    public static void start(Context context, List<ImageBean> datas, int sourceType) {
        Intent intent = new Intent();
        intent.setClass(context, AdjustTimeActivity.class);
        // The list is always rebuilt, so images from an earlier call are not kept. Repeated items
        // in datas are kept as-is.
        selectedImages = new ArrayList<ImageBean>();
        for (ImageBean imageBean : datas) {
            selectedImages.add(imageBean);
        }

        // Kept static so finishWithSelection can pass it on; a later start() call overwrites it
        // even for an instance that is already open.
        AdjustTimeActivity.sourceType = sourceType;
        IntentUtil.startActivity(context, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adjust_time_activity);
        // Runs before any view setup, so the list is saved even if the grid ends up with nothing
        // to show.
        SpUtils.saveImageBeans(selectedImages);

        titleBar.setTitle(getString(R.string.adjust_time_title));
        titleBar.addBackButton(this);

        gridView = getViewById(R.id.adjust_time_grid);

        changeGmtLayout = getViewById(R.id.changeGmt);
        gmtTimeText = getViewById(R.id.gtm_time);
        // The starting index 20 shows the "GTM+08:00" entry of getGmtLabel's table.
        gmtTimeText.setText(getGmtLabel(gmtPosition));
        updateImageGrid();
    }

    /**
     * 更新gridView
     */
    private void updateImageGrid() {
        // With a null or empty list, no adapter is attached and no accomplish button is added, so
        // the screen offers nothing to confirm.
        if (selectedImages != null && !selectedImages.isEmpty()) {
            if (adapter != null) {
                adapter.setData(selectedImages);
            } else {
                adapter = new ImageGridAdapter(context, gridView, selectedImages);
                gridView.setAdapter(adapter);
            }
            // Removes the old right-hand button first so that repeated calls do not stack several
            // accomplish buttons in the title bar.
            if (accomplishButton != null) {
                titleBar.removeRightView(accomplishButton);
            }
            accomplishButton = titleBar.addRightText(getString(R.string.accomplish), new AccomplishClickListener(this));

        }
    }


    /**
     * Messages sent here are queued and run on this thread's looper after the current callback
     * returns.
     */
    Handler handler = new AdjustTimeHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_TIME:
                // The result code is not checked, because ChooseTimeActivity.finish() always
                // returns RESULT_OK with the index, even on back.
                if (data != null) {
                    // Falls back to 20, the same default that ChooseTimeActivity uses, if the
                    // extra is missing.
                    gmtPosition = data.getIntExtra(ChooseTimeActivity.RESULT_GTM_POSITION_KEY, 20);
                    String gmtTime = getGmtLabel(gmtPosition);
                    if (gmtTime != null && !gmtTime.isEmpty()) {
                        gmtTimeText.setText(gmtTime);
                    }

                    // The what=1 message is handled later by AdjustTimeHandler, after the label
                    // has been updated.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.sendToTarget();
                }
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changeGmt:
                // The monitoring event is recorded before the chooser opens, so it is counted even
                // if the user backs out.
                PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(8, "Me.SelectPhoto.SwitchTimezone", "Me.SelectPhoto"));
                com.pelbevik.evrorel.tools.utils.ViewClickGuard.preventDoubleClick(changeGmtLayout);
                // Passes the current index so the chooser can pre-select it and scroll to it.
                ChooseTimeActivity.start(AdjustTimeActivity.this, gmtPosition, REQUEST_CODE_CHOOSE_TIME);
                break;
        }
    }

    /**
     * 获取 时区显示
     *
     * @param position
     * @return
     */
    private String getGmtLabel(int position) {
        // The 26 labels must stay in the same order as the ones in
        // ChooseTimeActivity.buildGmtItems, because only the index travels between the two
        // screens: 0 is -12:00, 12 is plain GMT and 25 is +13:00.
        String[] labels = new String[]{
                "GTM-12:00",
                "GTM-11:00",
                "GTM-10:00",
                "GTM-9:00",
                "GTM-8:00",
                "GTM-7:00",
                "GTM-6:00",
                "GTM-5:00",
                "GTM-4:00",
                "GTM-3:00",
                "GTM-2:00",
                "GTM-1:00",
                "GTM(格林尼治时间)",
                "GTM+01:00",
                "GTM+02:00",
                "GTM+03:00",
                "GTM+04:00",
                "GTM+05:00",
                "GTM+06:00",
                "GTM+07:00",
                "GTM+08:00(中国标准时间)",
                "GTM+09:00",
                "GTM+10:00",
                "GTM+11:00",
                "GTM+12:00",
                "GTM+13:00",
        };
        // A position outside 0 to 25 throws ArrayIndexOutOfBoundsException.
        return labels[position];
    }

    void finishWithSelection(Set<ImageBean> result) {
        // The sourceType passed along is whatever the most recent start() call stored.
        EventImageSelected eventImageSelected = new EventImageSelected(result,sourceType);
        EventUtil.post(eventImageSelected);
        finish();
    }


    @Override
    public void finish() {
        // The shared list is cleared only after super.finish(); clear() empties the list object
        // itself, so anything still holding that same reference sees it empty.
        super.finish();
        if (selectedImages != null) {
            selectedImages.clear();
        }
        selectedImages = null;
    }

}
