/*
 * A debug screen for incremental upgrades. Each button writes to a scrolling log: the app channel,
 * the installed APK file with its size and age, a web page opened from the typed address, or an
 * upgrade check started through UpgradeManager. A further button reads every download record from
 * FileDownloadInfoDB and keeps the paths of successful ones in apkPaths. The chooser dialog then
 * reads that list, and the version of the picked archive is printed. All log writes are posted to
 * the UI thread before touching logView.
 */
package com.pelbevik.evrorel.unittest;

import app.util.MainHandler;
import app.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbevik.android.R;
import com.pelbevik.evrorel.tools.io.db.access.FileDownloadInfoDB;
import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;
import com.pelbevik.evrorel.tools.upgrade.UpgradeManager;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.EditTextUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.FileDownloadInfo;

import app.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener itself, so one onClick dispatches every button by view id.
 */
public class IncrementalUpgradeTestActivity extends TemplateActivity implements View.OnClickListener {

    private TextView logView;
    private Button fetchCurApkButton;
    private Button getAppChannelButton;
    private EditText urlEdit;
    private Button autoGoButton;
    private Button fetchApkInfoButton;

    /**
     * Set to this in onCreate and used as the Context for file, dialog and APK lookups, so it is
     * null before onCreate runs.
     */
    private IncrementalUpgradeTestActivity activity;

    /**
     * Replaced on every loadDownloadedApks call; apkPaths is derived from it and not kept in step
     * otherwise.
     */
    private List<FileDownloadInfo> fileDownloadInfos;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, IncrementalUpgradeTestActivity.class);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelbevik.evrorel.tools.R.layout.activity_incremental_upgrade_test);
        activity = this;
        logView = (TextView) getViewById(com.pelbevik.evrorel.tools.R.id.logLabel);
        fetchCurApkButton = (Button) getViewById(com.pelbevik.evrorel.tools.R.id.fetchCurApkFile);
        getAppChannelButton = (Button) getViewById(com.pelbevik.evrorel.tools.R.id.getAppChannel);
        urlEdit = (EditText) getViewById(com.pelbevik.evrorel.tools.R.id.edt_toWebView);
        // Pre-fills the address field so the web page button has a value to open before anything
        // is typed.
        urlEdit.setText("http://download.example:16400/FileSvr/f/dn1?p_terminalType=2&p_productType=0&p_appVersion=5.0.3&downParams=YOUR_DOWN_PARAMS");
        // This button gets no field because nothing else refers to it after its listener is set.
        getViewById(com.pelbevik.evrorel.tools.R.id.toWebView).setOnClickListener(this);
        autoGoButton = (Button) getViewById(com.pelbevik.evrorel.tools.R.id.autoGo);
        fetchApkInfoButton = (Button) getViewById(com.pelbevik.evrorel.tools.R.id.fetchApkInfo);

        getAppChannelButton.setOnClickListener(this);
        fetchCurApkButton.setOnClickListener(this);
        autoGoButton.setOnClickListener(this);
        fetchApkInfoButton.setOnClickListener(this);
    }

    /**
     * The returned channel is not used by onClick; only the log line matters there.
     */
    private String showAppChannel() {
        String chan = AppUtil.getAppChannel();
        appendLog(chan);
        return chan;
    }

    private File showLocalApkInfo() {
        File apkFile = FileUtil.getLocApkFile(activity);
        long selfApkSize = apkFile == null ? 0 : apkFile.length();
        // Typed as Object because one branch yields the CharSequence from DateUtils and the other
        // an Integer, so a missing file still logs 0 instead of failing.
        Object selfApkLastModify = apkFile == null ? Integer.valueOf(0) : DateUtils.getRelativeTimeSpanString(apkFile.lastModified());
        // For example, a found file logs as label, path, size text and relative time, each
        // followed by "-".
        logObjects("本地apk文件：", apkFile, FileUtil.getSizeStr(selfApkSize), selfApkLastModify);
        return apkFile;
    }

    private void jumpToWebPage() {
        String url = EditTextUtil.getText(urlEdit);
        ToastManager.showText("跳转"+url, false);
        CommonWebviewActivity.start(this, url, "网页下载测试");
    }

    /**
     * One list is reused across dialog openings; loadDownloadedApks clears it before refilling so
     * old paths don't pile up.
     */
    List<String> apkPaths = new ArrayList<>();

    private void startAutoUpgrade() {
        // Without a usable network it only shows a toast and never reaches UpgradeManager.
        if (!NetworkUtils.isUseable()) {
            ToastManager.showResource(R.string.network_connection_failure, false);
            return;
        }
        UpgradeManager.getInstance().checkUpgrade(IncrementalUpgradeTestActivity.this, true);
    }

    private void showApkInfoDialog() {
        new SingleChoiceDialog(activity, "选择要查询的文件", apkPaths, 0, new SingleChoiceDialog.ChoiceListener() {
            @Override
            public void itemSelected(final int position) {
                // position indexes apkPaths, which the dialog was built from; null or empty
                // entries are skipped silently.
                if (apkPaths != null && !TextUtils.isEmpty(apkPaths.get(position))) {
                    // A null PackageInfo means the archive at that path could not be read, which
                    // leads to the failure toast.
                    final PackageInfo pInfo = AppUtil.fetchApkInfo(activity, apkPaths.get(position));
                    final String path = apkPaths.get(position);
                    if (pInfo != null) {
                        // pInfo and path are final so the posted Runnable can read them after
                        // itemSelected returns.
                        MainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Appends directly because the Runnable already runs through
                                // MainHandler, unlike appendLog which posts through the view.
                                logView.append("文件地址:" + path + "\r\n");
                                logView.append("版本名称:" + pInfo.versionName + "\r\n");
                                logView.append("版本号:" + pInfo.versionCode + "\r\n");
                            }
                        });
                    } else {
                        ToastManager.showText("获取信息失败了", false);
                    }
                }
            }
        }).show();
    }

    private void loadDownloadedApks() {
        // Records with isDownSuccess other than 1 are left out. For example, three records with
        // flags 1, 0, 1 give a two-item list.
        fileDownloadInfos = FileDownloadInfoDB.getInstance().queryAll();
        apkPaths.clear();
        for (FileDownloadInfo info : fileDownloadInfos) {
            if (info.isDownSuccess == 1) {
                apkPaths.add(info.savePath);
            }
        }
        // The dialog is opened only after the list is rebuilt, so it shows the current database
        // contents.
        showApkInfoDialog();
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case are ignored.
        switch (v.getId()) {
            case com.pelbevik.evrorel.tools.R.id.getAppChannel:
                showAppChannel();
                break;
            case com.pelbevik.evrorel.tools.R.id.fetchCurApkFile:
                showLocalApkInfo();
                break;
            case com.pelbevik.evrorel.tools.R.id.toWebView:
                jumpToWebPage();
                break;
            case com.pelbevik.evrorel.tools.R.id.autoGo:
                startAutoUpgrade();
                break;
            case com.pelbevik.evrorel.tools.R.id.fetchApkInfo:
                loadDownloadedApks();
                break;
        }
    }


    /**
     * An explicit null array logs "null"; null elements become "null" through String.valueOf.
     * Every element gets a trailing dash, so ("a", 3) logs "a-3-".
     */
    private void logObjects(Object... objs) {
        if (objs == null) {
            appendLog("null");
        } else {
            StringBuffer buffer = new StringBuffer();
            for (Object obj : objs) {
                buffer.append(String.valueOf(obj));
                buffer.append("-");
            }
            appendLog(buffer.toString());
        }
    }

    /**
     * Posts to logView's queue so the append runs on the UI thread whatever thread calls it; each
     * message ends with CRLF.
     */
    private void appendLog(final String message) {
        logView.post(new Runnable() {
            @Override
            public void run() {
                logView.append(message + "\r\n");
            }
        });
    }

}
