/*
 * Builds a header with two tappable rows: the first opens OfflineTifListActivtiy and the second
 * opens OfflineNetListActivtiy. Each row shows a title from string resources, a fixed description,
 * and a size text that callers supply later through setTifSize and setNetSize. Before either list
 * starts, a tap checks storage. If an OfflineConfig exists, its storagePath must be a mounted
 * volume; otherwise an sdcard must exist. If the check fails, a toast is shown and nothing starts.
 * The constructor runs initViews, which looks up the six TextView fields once, so the setters work
 * any time after construction.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineNetListActivtiy;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.OfflineTifListActivtiy;
import com.pelbevik.evrorel.tools.utils.SdcardUtils;
import com.pelbevik.evrorel.tools.utils.StorageVolumeUtil;
import app.toast.ToastManager;
import app.util.StringFormatUtil;

/**
 * 离线地图源头部视图
 */
public class OfflineSourceHeadView extends LinearLayout {

    private TextView tifTitleView;
    private TextView tifSizeView;
    private TextView tifDescView;

    private TextView netTitleView;
    private TextView netSizeView;
    private TextView netDescView;

    public OfflineSourceHeadView(Context context) {
        super(context);
        initViews(context);
    }

    // 初始化控件
    private void initViews(final Context context){

        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // which is why the findViewById calls below, made on this view, can find them.
        LayoutInflater.from(context).inflate(R.layout.osm_tif_head, this, true);

        // Views ending in 1 belong to the first row and views ending in 2 to the second; the row
        // containers tif_part1 and tif_part2 follow the same split.
        tifTitleView = (TextView)findViewById(R.id.atvTitle1);
        tifSizeView = (TextView)findViewById(R.id.tvSize1);
        tifDescView = (TextView)findViewById(R.id.tvDescription1);

        netTitleView = (TextView)findViewById(R.id.atvTitle2);
        netSizeView = (TextView)findViewById(R.id.tvSize2);
        netDescView = (TextView)findViewById(R.id.tvDescription2);

        tifTitleView.setText(context.getResources().getString(R.string.tile_source_12));
        tifDescView.setText("矢量数据，支持框选区域下载，所占空间小");

        netTitleView.setText(context.getResources().getString(R.string.tile_source_13));
        netDescView.setText("矢量数据，支持框选区域下载，所占空间小");

        findViewById(R.id.tif_part1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config is read again on every tap instead of being cached, so a storage path
                // changed after the header was built is still checked.
                OfflineConfig offlineConfig = OfflineConfig.getOfflineConfig(getContext());
                if (offlineConfig != null) {
                    // With a saved config, only that configured path matters; the sdcard check in
                    // the else branch is skipped entirely.
                    if (!StorageVolumeUtil.isStorageVolumeMounted(getContext(), offlineConfig.storagePath)) {
                        // save_path_text_1 takes the configured path as its format argument, so
                        // the toast names the volume that is not mounted.
                        ToastManager.showText(StringFormatUtil.format(R.string.save_path_text_1, offlineConfig.storagePath), false);
                        return;
                    }
                } else {
                    // With no saved config, the check falls back to whether an sdcard exists, and
                    // the toast uses save_path_text_2, which takes no argument.
                    if (!SdcardUtils.isSdcardExist()) {
                        ToastManager.showText(StringFormatUtil.getString(R.string.save_path_text_2), false);
                        return;
                    }
                }
                OfflineTifListActivtiy.start(getContext());
            }
        });

        // The storage check here repeats the first row's check, and only the started activity
        // differs, so a change to one check must be copied to the other.
        findViewById(R.id.tif_part2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineConfig offlineConfig = OfflineConfig.getOfflineConfig(getContext());
                if (offlineConfig != null) {
                    if (!StorageVolumeUtil.isStorageVolumeMounted(getContext(), offlineConfig.storagePath)) {
                        ToastManager.showText(StringFormatUtil.format(R.string.save_path_text_1, offlineConfig.storagePath), false);
                        return;
                    }
                } else {
                    if (!SdcardUtils.isSdcardExist()) {
                        ToastManager.showText(StringFormatUtil.getString(R.string.save_path_text_2), false);
                        return;
                    }
                }
                OfflineNetListActivtiy.start(getContext());
            }
        });

    }

    /**
     * The text is shown exactly as passed, so callers format the size themselves; the same holds
     * for setTifSize.
     */
    public void setNetSize(String size) {

        netSizeView.setText(size);
    }

    public void setTifSize(String size) {

        tifSizeView.setText(size);
    }
}
