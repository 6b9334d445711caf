/*
 * Activity with no content view of its own that performs one track action chosen by the integer
 * extraType it was launched with: start a track, stop one, warn that GPS is off, or show a
 * confirmation. The dialogs share one DialogListener bound to this activity. Follow-ups after the
 * start dialog and the photo dialog run one second later through bolts tasks. Photo picker results
 * come back through onActivityResult to PhotoPickUtil, and a chosen photo is attached through
 * PhotoAttachDialog.
 */
package com.pelbevik.evrorel.tools.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.EvrorelApplication;
import com.pelbevik.evrorel.tools.business.managers.SportDataManager;
import com.pelbevik.evrorel.tools.business.managers.UserManager;
import com.pelbevik.evrorel.tools.business.managers.monitor.MonitoringManager;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.TrackStatus;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.config.AttachConfig;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialog;
import com.pelbevik.evrorel.tools.ui.dialog.ConfirmDialogs;
import com.pelbevik.evrorel.tools.ui.dialog.PhotoAttachDialog;
import com.pelbevik.evrorel.tools.ui.dialog.TrackStartDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.listener.DialogListener;
import com.pelbevik.evrorel.tools.ui.widget.EvrorelAppWidgetProvider;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.MemoryLackTipUitl;
import com.pelbevik.evrorel.tools.utils.PhotoPickUtil;

import java.io.File;

/**
 * 透明的无界面页面，根据 extraType 开始/结束轨迹、提示打开GPS或弹出确认对话框，
 * 并处理选择图片后的照片附件。
 */
public class EmptyActivity extends FragmentActivity {
    PhotoAttachDialog photoAttachDialog;
    TrackStartDialog trackStartDialog;

    private DialogListener dialogListener = new DialogCallback(this);

    /**
     * onCreate reads extraType as 1 start, 3 stop, 5 GPS warning and 6 confirmation. Any other
     * value does nothing.
     */
    public static void start(Context context, int pExtraType) {
        Intent intent = new Intent();
        intent.setClass(context, EmptyActivity.class);
        intent.putExtra("extraType", pExtraType);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate because requestWindowFeature must come before
        // any content is added. On Lollipop and later the layout extends under a transparent
        // status bar. On KitKat the translucent-status flag is added to the window attributes.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams winParams = getWindow()
                    .getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
        super.onCreate(savedInstanceState);
        int extraType = getIntent().getIntExtra("extraType", 0);
        switch (extraType) {
            case 1:
                MemoryLackTipUitl.memoryLackTip(1);
                startTrack();
                break;
            case 3:
                stopTrack();
                break;
            case 5:
                showGpsClosedDialog();
                break;
            case 6:
                showConfirmDialog();
                break;
            default:
        }

    }

    private void showConfirmDialog() {
        ConfirmDialogs.show(
                this,
                0,
                dialogListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理选择图片回调
        PhotoPickUtil.onPhotoPickActivityResult(this, requestCode, resultCode, data, new PhotoPickCallback(this));
    }

    private void stopTrack() {
        // Both stop and start log a monitoring event before acting.
        MonitoringManager.getInstance().addEvent(new MonitoringEvent(8, "Track.Track.Stop", "Track.Track"));
        SportDataManager.getInstance().stopTrack(this, true, dialogListener);
    }

    private void startTrack() {
        MonitoringManager.getInstance().addEvent(new MonitoringEvent(8, "Track.Track.Start", "Track.Track"));
        // With GPS off, only the GPS dialog appears. With GPS on, the start dialog shows only when
        // the track status is FINISH, and otherwise nothing happens. A DelayedFinishTask runs 1000
        // ms after that dialog is shown.
        if (!isGpsOpen()) {
            showGpsClosedDialog();
        } else if (SportDataManager.getInstance().getTrackStatus() == TrackStatus.FINISH) {
            trackStartDialog = new TrackStartDialog(this, true, new TrackStartCallback(this));
            trackStartDialog.show();
            bolts.Task.delay(1000L).continueWith(new DelayedFinishTask(this));
        }
    }

    private void showGpsClosedDialog() {
        ConfirmDialog.show(
                this,
                R.string.gps_is_closed_open_now, dialogListener);
    }

    private void changeTrackType(TrackType pTrackType) {
        // The outcome of starting the track goes to a TrackTypeCallback bound to this activity.
        SportDataManager.getInstance().startTrack(pTrackType, new TrackTypeCallback(this, true));
    }

    private static boolean isGpsOpen() {
        return EvrorelApplication.getInstance().isGPSOpen();
    }

    final void refreshWidget() {
        // 更新小组件
        EvrorelAppWidgetProvider.sendUpdateAll();
    }

    final boolean isUserLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    private void handleSelectedPhoto(String pPhotoFilePath, boolean pTakePhoto) {
            // A missing path or file stops here. A photo just taken is attached where it is, while
            // a picked one is first copied by SportDataManager and the copy is attached.
            if (TextUtils.isEmpty(pPhotoFilePath) || !new File(pPhotoFilePath).exists()) {
                return;
            }
        if (pTakePhoto) {
            attachPhoto(pPhotoFilePath);
        } else {
            String newPhotoPath = SportDataManager.getInstance().copyPhoto(pPhotoFilePath);
            attachPhoto(newPhotoPath);
        }
    }

    private void attachPhoto(String pAttachFile) {
        File file = new File(pAttachFile);
        // A missing or empty file is not attached. The current user is stored in AttachConfig
        // before the dialog is built, and a DelayedPhotoTask follows one second after it is shown.
        if (!file.exists() || file.length() < 1) {
            return;
        }
        AttachConfig.currentUser = UserManager.getInstance().getCurrentUser();
        photoAttachDialog = new PhotoAttachDialog(this, PointAttachType.PICTURE, pAttachFile);
        photoAttachDialog.show();
        bolts.Task.delay(1000L).continueWith(new DelayedPhotoTask(this));
    }

    final void logMessage(String pMessage) {
        // Each message is prefixed with the runtime class's simple name.
        LogUtil.d(getClass().getSimpleName() + ":" + pMessage);
    }
}
