/*
 * Shows an upgrade prompt built from an UpgradeApkInfo and keeps its controls in step with the
 * UpgradeManager singleton. The constructor sets the version text and button labels once. The
 * click listener then starts a full or incremental download, installs, or dismisses. While
 * attached to a window the dialog listens on the event bus: progress events move the bar, and
 * state events rerun updateButtons. updateButtons asks the manager whether the apk file exists or
 * a download is running, and from that picks which views are visible.
 */
package com.pelbevik.evrorel.tools.upgrade;

import app.util.StringFormatUtil;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.android.entity.input.upgrade.UpgradeApkInfo;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.dialog.base.PositionedDialog;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 检查更新弹窗，含提示信息及按钮等
 */
public class UpgradeDialog extends PositionedDialog {

    protected View downloadLayout;//下载相关的布局，只有未下载时显示
    protected ImageView closeButton;//关闭按钮
    protected TextView descriptionText;//版本升级描述
    protected TextView fullButton;//普通升级
    protected TextView incrButton;//增量包升级
    protected TextView installButton;//安装应用按钮，下载完成，而未安装时显示
    protected TextView cancelButton;//取消按钮
    protected ProgressBar progressBar;//下载进度条


    /**
     * The upgrade info passed here only fills texts; which controls are visible is decided later
     * from the manager's own state when the window attaches.
     */
    public UpgradeDialog(Activity context, UpgradeApkInfo upgradeApkInfo) {
        super(context);
        setContentView(getLayoutInflater().inflate(R.layout.dialog_rounded_btn, null));
        downloadLayout = findView(R.id.lyStartDown);
        closeButton = (ImageView) findView(R.id.ivClose);
        descriptionText = (TextView) findView(R.id.tvContent);
        TextViewUtil.setMovementMethod(descriptionText, ScrollingMovementMethod.getInstance());
        incrButton = (TextView) findView(R.id.tvIncrUpgrade);
        fullButton = (TextView) findView(R.id.tvOkBtn);
        installButton = (TextView) findView(R.id.tvInstall);
        cancelButton = (TextView) findView(R.id.tvCancel);
        progressBar = (ProgressBar) findView(R.id.pbDownProgress);

        // clickListener is a field initializer, so it is already assigned here: instance
        // initializers run after super(context) and before the rest of this body.
        incrButton.setOnClickListener(clickListener);
        fullButton.setOnClickListener(clickListener);
        installButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        bindUpgradeInfo(upgradeApkInfo);
    }


    /**
     * One listener serves all five controls, telling them apart by view id; cancel and close fall
     * through to the same dismiss.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ButtonUtils.avoidClickRepeatly(v);
            switch (v.getId()) {
                case R.id.tvCancel://取消，关闭弹窗
                case R.id.ivClose://取消，关闭弹窗
                    dismiss();
                    break;
                case R.id.tvOkBtn://开始下载
                    UpgradeManager.getInstance().startFullDownload();
                    // Refreshes right after the start call so the download layout gives way to the
                    // progress bar; if the manager ignored the start, the refresh just shows the
                    // current state.
                    updateButtons();
                    break;
                case R.id.tvIncrUpgrade://开始下载增量更新包
                    UpgradeManager.getInstance().startIncrDownload();
                    updateButtons();
                    break;
                case R.id.tvInstall://安装应用
                    UpgradeManager.getInstance().installApk();
                    break;
            }
        }
    };

    /**
     * 绑定弹窗上的各个控件的显示
     */
    private void updateButtons() {
        // The checks run in priority order: an apk file on disk wins over a running task, which
        // wins over the idle state with the download buttons.
        if (UpgradeManager.getInstance().hasUpgradeInfo()) {
            if (new File(UpgradeManager.getInstance().getApkPath()).exists()) {//文件已下载
                downloadLayout.setVisibility(View.GONE);
                installButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            } else if (UpgradeManager.getInstance().isDownloading()) {//正在下载
                downloadLayout.setVisibility(View.GONE);
                installButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // The bar starts at the task's last accepted value, so a dialog reopened
                // mid-download does not restart from zero.
                progressBar.setProgress(UpgradeManager.getInstance().getDownloadProgress());
            } else {//未下载
                downloadLayout.setVisibility(View.VISIBLE);
                installButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        } else {//没有升级信息，弹窗消失
            // Without upgrade info there is nothing to offer, so the dialog closes itself,
            // including when a state event arrives after the info was cleared.
            this.dismiss();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached keeps events away from a dialog that is not in a window,
        // and the immediate updateButtons call catches up on anything that happened while it was
        // not listening.
        EventUtil.register(this);
        updateButtons();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the Android main thread, so the view can be
     * touched even though the download task posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DownloadProgressEvent e) {
        progressBar.setProgress(e.progress);
    }


    /**
     * 绑定版本更新信息
     */
    private void bindUpgradeInfo(UpgradeApkInfo upgradeApkInfo) {
        descriptionText.setText(upgradeApkInfo.versionDescription);
        if (upgradeApkInfo.isCanIncrUpgrade()) {
            incrButton.setText(formatString(R.string.upgrade_in_save_data_flow, upgradeApkInfo.incrementFileSize));
            incrButton.setVisibility(View.VISIBLE);
        } else {
            incrButton.setVisibility(View.GONE);
        }

        String fullUpgradeBtnHintStr;
        // A size of zero or less counts as unknown and gets a fixed label instead of a formatted
        // size.
        if (upgradeApkInfo.fullFileSize > 0)
            fullUpgradeBtnHintStr = formatString(R.string.upgrade_in_normal, upgradeApkInfo.fullFileSize);
        else
            fullUpgradeBtnHintStr = "普通升级(大小未知)";
        fullButton.setText(fullUpgradeBtnHintStr);
    }

    /**
     * Posted when a download task ends, whether it succeeded or not, so the controls are rebuilt
     * from the manager's state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpgradeStateEvent event) {
        updateButtons();
    }

    /**
     * Turns the size into a string with FileUtil.getSizeStr and passes it as the only format
     * argument of the given string resource.
     */
    private String formatString(int strId, long num) {
        return StringFormatUtil.format(strId, new Object[]{FileUtil.getSizeStr(num)});
    }

}
