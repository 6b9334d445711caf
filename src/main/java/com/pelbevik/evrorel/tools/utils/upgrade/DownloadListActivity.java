/*
 * Shows one row per file download and lets the user act on it. Rows come from two paths that share
 * the mItemViews map keyed by fileId. The first path is refresh, which runs on every onResume,
 * reads all stored records in the background and posts each one to the UI thread. The second is
 * onEventMainThread, which updates or adds a row for each download event. Tapping a row opens a
 * two-choice dialog chosen by the row's download state, and the choices delete, pause, resume,
 * restart or open the download through the DownloadManager singleton.
 */
package com.pelbevik.evrorel.tools.utils.upgrade;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelbevik.evrorel.domain.events.EventFileDownload;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.db.access.FileDownloadInfoDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.IntensifyFileUtil;
import com.pelbevik.evrorel.tools.utils.upgrade.versionupdate.DownloadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载列表Activity
 *
 */

public class DownloadListActivity extends TemplateActivity {
    /**
     * Database access for stored download records, read by refresh; it is set in onCreate, which
     * the lifecycle runs before the onResume that triggers refresh.
     */
    private FileDownloadInfoDB dao;
    private LinearLayout mContainer;
    /**
     * Row views keyed by fileId, so each download has one row whether it first arrives by event or
     * by refresh; deleteDownload removes the entry together with the row.
     */
    private volatile Map<Long, DownloadItemView> mItemViews = new HashMap<>();
    /**
     * True while a refresh is running, so a second refresh call in that time returns at once; it
     * is set on the UI thread and cleared on the background thread after the loop.
     */
    private volatile boolean mIsRefreshing;
    /**
     * DownloadManager singleton that every delete, pause, resume and restart command goes through.
     */
    private DownloadManager mUpgradeManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        dao = FileDownloadInfoDB.getInstance();
        mUpgradeManager = DownloadManager.getInstance();
    }

    private void setupViews() {
        setContentView(R.layout.activity_download_list);

        // 标题
        titleBar.addBackButton(this);
        titleBar.setTitle(getText(R.string.download_title));
        // Rows are added to and removed from this container by the event, refresh and delete
        // paths.
        mContainer = (LinearLayout) getViewById(R.id.ll_download_infos);
    }



    /**
     * Called on the main thread for each download event, and a null event is ignored. The first
     * event for a fileId builds a clickable row, records it in the map and adds it to the
     * container. Later events for the same fileId only update that row's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventFileDownload event) {
        if (event == null) {
            return;
        }
        DownloadItemView itemView = mItemViews.get(event.fileId);
        if (itemView == null) {
            itemView = new DownloadItemView(mActivity);
            mItemViews.put(event.fileId, itemView);
            mContainer.addView(itemView);
            itemView.setClickable(true);
            final DownloadItemView finalItemView = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(finalItemView);
                }
            });
        }

        itemView.setData(event);
    }

    /**
     * Picks the dialog from the state held by the row: 0 running, 2 paused, 1 finished, 3 failed;
     * any other value opens nothing.
     */
    private void handleItemClick(DownloadItemView itemView) {
        EventFileDownload down = itemView.getDownloadInfo();
        switch (down.isDownSuccess) {
            // State 0, described on FileDownloadInfo as not downloaded, is offered cancel or
            // pause, the same as a running download.
            case 0: // 未下载
                showRunningDialog(down, itemView);
                break;
            case 2:
                showPausedDialog(down, itemView);
                break;
            case 1:
                showSuccessDialog(down, itemView);
                break;
            case 3:
                showFailedDialog(down, itemView);
                break;
        }
    }

    /**
     * Removes a download in three steps: the manager drops it, its row and map entry go, and its
     * notification is cancelled. The row is removed from the container only if it is still
     * attached.
     */
    private void deleteDownload(EventFileDownload info) {
        mUpgradeManager.deleteDownload(info);
        // 删除视图
        long fileId = info.fileId;
        DownloadItemView view = mItemViews.get(fileId);
        mItemViews.remove(fileId);
        if (view != null && view.getParent()!=null) {
            mContainer.removeView(view);
        }
        try {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The notification id is the fileId cast to int, which keeps only the low 32 bits,
            // e.g. fileId 4294967297 gives id 1; any exception here is printed and ignored.
            manager.cancel((int) fileId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the saved file path to IntensifyFileUtil.openFile together with this activity.
     */
    private void openCurrentDownload(EventFileDownload info) {
        String savePath = info.savePath;
        IntensifyFileUtil.openFile(mActivity, savePath);
    }

    /**
     * Reloads every stored record in the background. Each record still in state 0 has its download
     * started again. Its row is then built or updated on the UI thread with the same map logic as
     * onEventMainThread, and attached only if it has no parent. The loading indicator is shown
     * before the loop and dismissed after it.
     */
    private void refresh() {
        if (mIsRefreshing) {
            return;
        }
        showLoading(getString(R.string.reading));
        mIsRefreshing = true;
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                for (final FileDownloadInfo downloadInfo : dao.queryAll()) {
                    if (downloadInfo != null) {
                        // Records in state 0 are started again on every refresh, so each onResume
                        // starts those downloads anew.
                        if(downloadInfo.isDownSuccess == 0){
                            DownloadUtil.startDownloadApkFile(downloadInfo);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DownloadItemView itemView = null;
                                // A record seen for the first time gets a new clickable row;
                                // otherwise the existing row from the map is reused.
                                if (!mItemViews.containsKey(downloadInfo.fileId)) {
                                    itemView = new DownloadItemView(mActivity);
                                    itemView.setClickable(true);
                                    final DownloadItemView finalItemView = itemView;
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            handleItemClick(finalItemView);
                                        }
                                    });
                                } else {
                                    itemView = mItemViews.get(downloadInfo.fileId);
                                }
                                itemView.setData(downloadInfo);
                                if (itemView.getParent() == null) {
                                    mContainer.addView(itemView);
                                }
                                // Putting the row back under an existing key keeps the same view,
                                // so the map never holds two rows for one fileId.
                                mItemViews.put(downloadInfo.fileId, itemView);
                            }
                        });
                    }
                }
                dismissLoading();
                mIsRefreshing = false;
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume lets the rows reflect records that changed while the activity
        // was hidden.
        refresh();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Running dialog: the first choice marks the row as deleting and removes the download, and the
     * second marks it as pausing and pauses it.
     */
    private void showRunningDialog(final EventFileDownload downloadInfo, final DownloadItemView view) {
        showCmdDialog(getString(R.string.download_running), getString(R.string.cancel_running_download),
                getString(R.string.pause_download), new CmdCallback() {

                    @Override
                    public void cmd1() {
                        view.setState("删除中");
                        deleteDownload(downloadInfo);
                    }

                    @Override
                    public void cmd2() {
                        view.setState("暂停中");
                        mUpgradeManager.pause(downloadInfo);
                    }
                });
    }

    /**
     * Finished dialog: the first choice opens the saved file. The second removes the task, then
     * deletes the file at savePath when that path names a regular file.
     */
    private void showSuccessDialog(final EventFileDownload downloadInfo, final DownloadItemView view) {
        showCmdDialog(getString(R.string.title_download_success), getString(R.string.open_file),
                getString(R.string.remove_task_and_file), new CmdCallback() {

                    @Override
                    public void cmd1() {
                        openCurrentDownload(downloadInfo);
                    }

                    @Override
                    public void cmd2() {
                        view.setState("删除中");
                        deleteDownload(downloadInfo);
                        File apkFile = new File(downloadInfo.savePath);
                        if (apkFile.isFile() && apkFile.exists()) {
                            apkFile.delete();
                        }
                    }
                });
    }

    /**
     * Paused dialog: the first choice deletes the download, and the second resumes it through
     * resumeDownload.
     */
    private void showPausedDialog(final EventFileDownload downloadInfo, final DownloadItemView view) {
        showCmdDialog(getString(R.string.download_paused), getString(R.string.delete_download),
                getString(R.string.resume_download), new CmdCallback() {

                    @Override
                    public void cmd1() {
                        view.setState("删除中");
                        deleteDownload(downloadInfo);
                    }

                    @Override
                    public void cmd2() {
                        view.setState("恢复下载中");
                        mUpgradeManager.resumeDownload(downloadInfo);
                    }
                });
    }

    /**
     * Failed dialog: the first choice deletes the download, and the second starts it again through
     * restartDownload rather than resuming it.
     */
    private void showFailedDialog(final EventFileDownload downloadInfo, final DownloadItemView view) {
        showCmdDialog(getString(R.string.dialog_title_not_available), getString(R.string.delete_download),
                getString(R.string.retry_download), new CmdCallback() {

                    @Override
                    public void cmd1() {
                        view.setState("删除中");
                        deleteDownload(downloadInfo);
                    }

                    @Override
                    public void cmd2() {
                        view.setState("恢复下载中");
                        mUpgradeManager.restartDownload(downloadInfo);
                    }
                });
    }

    /**
     * The two actions a dialog offers; cmd1 maps to the first radio button and cmd2 to the second.
     */
    interface CmdCallback {
        void cmd1();
        void cmd2();
    }

    /**
     * Builds a dialog with a title, two choice buttons and a cancel text. Checking either radio
     * button dismisses the dialog and then calls the matching callback, while cancel only
     * dismisses it.
     */
    public void showCmdDialog(String title, String cmdName1, String cmdName2, final CmdCallback callback) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content during show and would overwrite a layout set earlier.
        builder.show();

        Window window = builder.getWindow();
        window.setContentView(R.layout.dialog_file_download);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        RadioGroup group = (RadioGroup) window.findViewById(R.id.rg_cmd_type);
        RadioButton rb_cmd_1 = (RadioButton) window.findViewById(R.id.rb_cmd_1);
        rb_cmd_1.setText(cmdName1);
        RadioButton rb_cmd_2 = (RadioButton) window.findViewById(R.id.rb_cmd_2);
        rb_cmd_2.setText(cmdName2);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                builder.dismiss();
                switch (checkedId) {
                    case R.id.rb_cmd_1:
                        callback.cmd1();
                        break;
                    case R.id.rb_cmd_2:
                        callback.cmd2();
                        break;
                    default:
                        break;
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

}
