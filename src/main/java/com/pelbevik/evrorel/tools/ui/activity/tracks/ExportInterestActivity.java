/*
 * Shows the result screen after points of interest or a track have been exported, and lets the
 * user share the exported file or close the screen. start puts the Track, a file-format code and
 * an export-kind code into the intent. onCreate binds the views first, then reads those extras to
 * build a tip naming the file with a .gpx suffix for format 2 and .kml otherwise. When a target
 * app is picked from the share popup, shareFile rebuilds the file path in the export directory on
 * a background task and sends the file only if it exists.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import app.toast.ToastManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.share.SharePopupWindow;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 兴趣点/轨迹导出成功
 */
public class ExportInterestActivity extends TemplateActivity {

    /**
     * Intent key for the file-format code: 2 selects GPX, and any other value, including the
     * default 1, selects KML.
     */
    public static final String EXTRA_TRACK_TYPE = "extra_track_type";

    /**
     * Intent key for the export kind: 1 means points of interest, and any other value means a
     * track.
     */
    public static final String EXTRA_TYPE = "extra_type";

    public static final String EXTRA_TRACK = "extra_track";

    // 导出文件类型  2：gpx， 其他：kml
    private int trackType = 1;

    // 导出类型  1：兴趣点， 其他：轨迹
    private int exportType = 1;


    private View shareButton;
    private View finishButton;
    private TextView exportTipView;

    /**
     * Track read from the intent; its name supplies the file name for both the tip and the shared
     * path.
     */
    private Track track;

    /**
     * Relies on setupViews having already bound exportTipView. For example, trackType 2,
     * exportType 3 and name "trip" produce the track-export message ending in "trip.gpx".
     */
    private void initData() {
        track = (Track) getIntent().getSerializableExtra(EXTRA_TRACK);
        exportType = getIntentInteger(EXTRA_TYPE, 1);
        // Without a track there is no file name to show or share, so the screen closes before the
        // format code is read.
        if (track == null) {
            finish();
            return;
        }
        trackType = getIntentInteger(EXTRA_TRACK_TYPE, 1);
        if (track != null) {
            if (trackType == 2) {
                if (exportType == 1) {
                    exportTipView.setText("兴趣点导出成功，文件名为：" + track.name + ".gpx");
                } else {
                    exportTipView.setText("轨迹导出成功，文件名为：" + track.name + ".gpx");
                }
            } else {
                if (exportType == 1) {
                    exportTipView.setText("兴趣点导出成功，文件名为：" + track.name + ".kml");
                } else {
                    exportTipView.setText("轨迹导出成功，文件名为：" + track.name + ".kml");
                }
            }
        }
    }

    private void setupViews() {
        shareButton = getViewById(R.id.btnShare);
        finishButton = getViewById(R.id.btnFinish);
        // This must be assigned before initData runs, otherwise setText there would hit a null
        // view.
        exportTipView = (TextView) getViewById(R.id.tv_export_interest);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on each click, anchored to the root view.
                final SharePopupWindow popup = new SharePopupWindow(ExportInterestActivity.this);
                popup.toggle(shareButton.getRootView());
                popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The popup's adapter items are the ResolveInfo entries of the candidate
                        // share targets.
                        ResolveInfo sharingItem = (ResolveInfo) parent.getItemAtPosition(position);
                        shareFile(sharingItem, trackType);
                        popup.dismiss();
                    }

                });
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setTitle(getString(R.string.export_tip));
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_interest);
        // The order matters because initData writes into views bound by setupViews.
        setupViews();
        initData();
    }


    /**
     * 打开页面
     *
     * @param context   上下文
     * @param track     轨迹
     * @param trackType 轨迹导出文件类型
     * @param type      导出类型
     */
    public static void start(Context context, Track track, int trackType, int type) {
        Intent intent = new Intent(context, ExportInterestActivity.class);
        intent.putExtra(EXTRA_TRACK, track);
        intent.putExtra(EXTRA_TRACK_TYPE, trackType);
        intent.putExtra(EXTRA_TYPE, type);
        // Extras are written here under the same keys that initData reads back.
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 异步分享
     *
     * @param sharingItem 分享目标应用
     */
    private void shareFile(final ResolveInfo sharingItem, final int fileType) {
        // The file check and the send run off the main thread, and the continuation runs after the
        // callable completes.
        BoltsUtil.excuteInBackground(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String trackFilePath = "";
                // Same rule as the tip: for name "trip" and format 2, the path is the export
                // directory plus "/trip.gpx", after illegal words are filtered from the name.
                if (trackType == 2) {
                    trackFilePath = FilePaths.getKmlExportDir() + "/" + StringUtils.filterIllegalWords(track.name) + ".gpx";
                } else {
                    trackFilePath = FilePaths.getKmlExportDir() + "/" + StringUtils.filterIllegalWords(track.name) + ".kml";
                }

                if (!TextUtils.isEmpty(trackFilePath)) {
                    File file = new File(trackFilePath);
                    if (file.exists()) {
                        sendFile(ExportInterestActivity.this, file, sharingItem);
                    } else {
                        ToastManager.showText("文件未找到，分享失败", false);
                    }
                }
                return "";
            }
        }, new Continuation<String, Object>() {

            @Override
            public Object then(Task<String> task) throws Exception {
                // Only an exception thrown in the callable closes the screen; a successful share
                // or a missing file leaves it open.
                if (task.isFaulted()) {

                    finish();
                }
                return null;
            }
        });

    }

    /**
     * 分享文件
     *
     * @param activity    上下文
     * @param file        要分享的文件
     * @param sharingItem 分享目标应用
     */
    public static void sendFile(Context activity, File file, ResolveInfo sharingItem) {
        // Sharing is delegated entirely to FileUtil.sendTextFile, which receives the chosen target
        // app.
        FileUtil.sendTextFile(activity, file, sharingItem);
    }

}
