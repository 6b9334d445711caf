/*
 * Lists the KML and GPX files found in the import directory, lets the user tick some, and imports
 * each ticked file as a track or as interest points. The file list is built by a background task
 * and shown by its continuation. Row clicks and checkbox listeners keep selectedFiles and
 * checkedStates in step, and the confirm button shows how many files are selected. On confirm,
 * ImportKmlFilesTask walks the selected set on a worker that blocks on one lock object whenever a
 * choice dialog is posted through MainHandler. Each dialog branch, and each save continuation,
 * calls notifyAll on that lock so the worker can resume, and successful saves add to a shared
 * AtomicInteger that becomes the final result.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventImportKmlSuccess;
import com.pelbevik.evrorel.domain.events.EventProgressBarClose;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Folder;
import com.pelbevik.evrorel.tools.business.models.InterestPoint;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.InterestType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.io.db.access.FolderDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointDB;
import com.pelbevik.evrorel.tools.io.db.access.InterestPointFileDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.SingleChoiceDialog;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IOUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.LogUtil;
import com.pelbevik.evrorel.tools.utils.TrackSyncUtils;
import com.pelbevik.evrorel.tools.utils.UncaughtExceptionHandler;
import com.pelbevik.evrorel.tools.utils.kml.GpxUtil;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.kml.KmlUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import app.analytics.keys.UmengReporter;
import app.util.AppContext;
import app.util.MainHandler;
import app.util.StringFormatUtil;
import app.toast.ToastManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 简述:导入轨迹
 */
public class ImportTrackFromKmlActivity extends TemplateActivity {
    /**
     * Intent extra key written by launch and read back in onCreate for the import type.
     */
    private static final String EXTRA_TYPE = "";
    public static final int TYPE_TRACK = 111;
    public static final int TYPE_INTEREST_POINT = 112;
    private String typeName;
    /**
     * Stays -1 when no type extra is present; onSucceed posts this value inside
     * EventImportKmlSuccess.
     */
    private int importType = -1;
    /**
     * The same set instance is handed to ImportKmlFilesTask, which removes each entry while
     * importing it, so the set is empty after a run.
     */
    private HashSet<File> selectedFiles = new HashSet<>();      // 选中的文件
    /**
     * Total number of listed files, used as the second number in the confirm text.
     */
    private int fileCount;
    /**
     * Keyed by list position rather than by file; only the presence of a key matters, because
     * every stored value is true and getView only checks for null.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();      //选中的数据
    private TrackFileAdapter fileAdapter;
    private ListView listView;

    private TextView titleBatText;
    private TextView titleFastText;     // 快捷导入轨迹
    private TextView notFoundText;      // 没有可供导入的轨迹
    private TextView importTipsText;    // 如何快捷导入轨迹-提示
    private TextView confirmButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Any value other than the two TYPE_ constants, including the -1 default, falls
            // through to the generic "文件" label used in titles and tips.
            importType = getIntentInteger(EXTRA_TYPE, -1);
            if (importType == TYPE_INTEREST_POINT) {
                typeName = "兴趣点";
            } else if (importType == TYPE_TRACK) {
                typeName = "轨迹";
            } else {
                typeName = "文件";
            }
        }
        setContentView(R.layout.activity_import_track_from_kml);
        listView = (ListView) getViewById(R.id.lvImportTrack);
        titleBatText = (TextView) getViewById(R.id.tvTitleBat);
        titleFastText = (TextView) getViewById(R.id.tvTitleFast);
        notFoundText = (TextView) getViewById(R.id.tvNotFound);
        importTipsText = (TextView) getViewById(R.id.tvImportTips);
    }

    /**
     * EventBus subscriber run on the main thread that closes the loading dialog when an
     * EventProgressBarClose is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventProgressBarClose event) {
        dismissLoading();
    }

    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        // The directory scan is done inside a Callable passed to BoltsUtil.excuteInBackground, and
        // the Continuation then builds the list UI from its result.
        BoltsUtil.excuteInBackground(new Callable<List<File>>() {
            @Override
            public List<File> call() {
                return listImportFiles();
            }
        }, new Continuation<List<File>, Object>() {
            @Override
            public Object then(Task<List<File>> task) {
                // When task.isFaulted() is true, the result is not read. An empty list is shown
                // instead, which gives the "not found" layout.
                List<File> fileInfos = task.isFaulted() ? new ArrayList<>() : task.getResult();
                showFileList(fileInfos);
                return null;
            }
        });
    }

    /**
     * 加载导入文件列表
     */
    private List<File> listImportFiles() {
        List<File> fileInfos = new ArrayList<>();
        // File.listFiles returns null when the directory is missing or cannot be read, which
        // leaves the list empty.
        File[] files = new File(FilePaths.getKmlImportDir()).listFiles();
        if (files != null) {
            String fileNameLowerCase = "";
            for (File file : files) {
                // Subdirectories are skipped, and only plain files are considered.
                if (file.isFile()) {
                    fileNameLowerCase = file.getName().toLowerCase();
                    // Matching is case-insensitive and uses contains, not endsWith, so
                    // "route.kml.bak" is listed as well; in ImportKmlFilesTask such a name matches
                    // neither suffix check, so it is counted as processed without being parsed.
                    if (fileNameLowerCase.contains(".kml") || fileNameLowerCase.contains(".gpx")) {
                        fileInfos.add(file);
                    }
                }
            }
        }
        return fileInfos;
    }

    @NonNull
    private String buildConfirmText() {
        // The two format arguments are the selected count and then the total, for example 2 and 5
        // when two of five files are ticked.
        return StringFormatUtil.format(R.string.placeholder_confirm, selectedFiles.size(), fileCount);
    }

    /**
     * 判断全部轨迹中是否存在，如果不存在，则保存轨迹，否则提示
     */
    final void importTrackOrConfirm(final File file, final KmlTrackInfo info, final Object lock, final AtomicInteger counter) {
        // A SQLException during the lookup leaves isExist false, so the track is saved without
        // asking; a track with an empty name is never checked.
        boolean isExist = false;
        try {
            if (!TextUtils.isEmpty(info.track.name)) {
                isExist = TrackDB.getInstace().getTrackByName(info.track.name) != null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (isExist) {
            MessageDialog dialog = new MessageDialog(mActivity, mActivity.getString(R.string.prompt),
                    mActivity.getString(R.string.track_tolead_text).replace("{a}", info.track.name), new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    saveTrackInBackground(file, info, lock, counter);
                }

                @Override
                public void cancel() {
                    // Cancel only wakes the waiting ImportKmlFilesTask; the file stays on disk and
                    // is not counted.
                    synchronized (lock) {
                        lock.notifyAll();
                    }
                }
            });
            dialog.show();
        } else {
            saveTrackInBackground(file, info, lock, counter);
        }
    }

    /**
     * 保存导入的轨迹到数据库
     */
    private void saveTrackInBackground(final File file, final KmlTrackInfo info, final Object lock, final AtomicInteger counter) {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                // Runs first so the loading message is up before the save Callable starts.
                showLoading(mActivity.getString(R.string.save_track));
            }
        }, new Callable<Track>() {
            @Override
            public Track call() throws Exception {
                // History points are cleared and their count set to zero before saving, so a track
                // chosen as a track keeps its segment data without the point list. The folder is
                // only assigned when hisPoints is non-null.
                if (info.hisPoints != null) {
                    info.hisPoints.clear();
                    if (info.track != null) {
                        info.track.hisPointNums = 0;
                        //目录ID
                        info.track.folderId = FolderDB.getInstace().getFolderId("导入的轨迹", 0);
                    }
                }
                // TrackSource.FromKml tags the saved track as a KML import, even when the source
                // file was GPX.
                Track track = TrackSyncUtils.saveTrackCreateInfoToDB(info, TrackSource.FromKml);
                return track;
            }
        }, new Continuation<Track, Object>() {
            @Override
            public Object then(Task<Track> task) {
                try {
                    dismissLoading();
                    Track track = task.getResult();
                    // A null track means the save produced nothing, so the failure toast is shown
                    // and the counter is left unchanged.
                    if (track != null) {
                        ToastManager.showText(mActivity.getString(R.string.save_succeed), false);
                        // The source file is deleted only after a successful save, so a failed
                        // file stays in the import directory and is listed again next time.
                        file.delete();
                        counter.incrementAndGet();
                    } else {
                        ToastManager.showText(mActivity.getString(R.string.save_failure), false);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                // This sits outside the try block, so the worker is woken even when getResult or
                // the toast throws; without it ImportKmlFilesTask would stay in wait() with
                // nothing left to wake it.
                synchronized (lock) {
                    lock.notifyAll();
                }
                return null;
            }
        });
    }

    /**
     * Starts this screen for one of TYPE_TRACK or TYPE_INTEREST_POINT, and that choice decides the
     * labels via typeName.
     */
    public static void launch(Context context, int importType) {
        Intent intent = new Intent(context, ImportTrackFromKmlActivity.class);
        intent.putExtra(EXTRA_TYPE, importType);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * 展示kml轨迹文件列表
     */
    private void showFileList(List<File> fileInfos) {
        titleBar.setTitle(formatStr(R.string.placeholder_title_kml_file_import, typeName));
        titleBar.addBackButton(this);
        // fileCount is set here once and is not updated when rows change, so the confirm text
        // always reports the size of the list as first loaded.
        fileCount = fileInfos.size();
        if (fileCount > 0) {
            notFoundText.setVisibility(View.GONE);
            titleFastText.setVisibility(View.GONE);
            importTipsText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The adapter keeps the same list object, so the later setFiles call reassigns it and
            // triggers notifyDataSetChanged.
            fileAdapter = new TrackFileAdapter(this, fileInfos);
            listView.setAdapter(fileAdapter);
            fileAdapter.setFiles(fileInfos);
        } else {
            notFoundText.setVisibility(View.VISIBLE);
            titleFastText.setVisibility(View.VISIBLE);
            importTipsText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            notFoundText.setText(formatStr(R.string.placeholder_tips_kml_file_not_found, typeName));
            titleFastText.setText(formatStr(R.string.placeholder_tips_kml_file_import_title_2, typeName));
            // The three %n$s slots are filled with typeName by formatStr below, and the app name
            // is inserted directly from resources. Html.fromHtml turns the font and bold tags into
            // coloured spans.
            String html = "1、通过电脑或手机将%1$s文件（KML/GPX格式）发送到<font color='#30A76B'><b>手机QQ或微信</b></font><br/>" +
                    "2、点击收到的%2$s文件，若需要下载，请先下载，然后选择“<font color='#30A76B'><b>用其他应用打开</b></font>”<br/>" +
                    "3、选择用“<font color='#30A76B'><b>" + AppContext.getInstance().getString(R.string.app_names) + "</b></font>”打开，按照提示完成%3$s导入操作" +
                    "（若导入失败，请通过“关于途行与帮助”联系我们）";
            final Spanned spanned = Html.fromHtml(formatStr(html, typeName, typeName, typeName));
            importTipsText.setText(spanned);
        }
        titleBatText.setText(formatStr(R.string.placeholder_tips_kml_file_import_title_1, typeName));
        // The right-side text button both shows the selected/total count and starts the import;
        // TrackFileAdapter.refreshConfirmButton rewrites its text on every change of selection.
        confirmButton = titleBar.addRightText(buildConfirmText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning here also ensures ImportKmlFilesTask never runs with an empty set, so
                // its progress division by the total cannot divide by zero.
                if (selectedFiles.isEmpty()) {
                    ToastManager.showText(getString(R.string.track_import_text_1), false);
                    return;
                }
                TNotifyListener<Integer> listener = new TNotifyListener<Integer>(false) {
                    @Override
                    public void onSucceed(Integer result) {
                        super.onSucceed(result);
                        // result is the number of files counted as imported. Success is reported
                        // even when that number is 0, after which the screen finishes.
                        ToastManager.showText(formatStr(R.string.placeholder_msg_kml_file_import_success, result), true);
                        EventUtil.post(new EventImportKmlSuccess(importType));
                        finish();
                    }

                    @Override
                    public void onPostExecute() {
                        super.onPostExecute();
                        dismissLoading();
                    }

                    @Override
                    public void onPreExecute() {
                        super.onPreExecute();
                        showLoading(getString(R.string.track_import_text_2) + "...");
                    }

                    @Override
                    public void onProgress(int process) {
                        super.onProgress(process);
                        updateLoading(getString(R.string.track_import_text_2) + process + "%", process);
                    }
                };

                importSelectedFiles(selectedFiles, listener);
                UmengReporter.onEventNumAdd("EventImportTrack");
            }
        });
    }

    /**
     * 导入选中的轨迹与兴趣点
     */
    public void importSelectedFiles(HashSet<File> selectedFiles, TNotifyListener<Integer> listener) {
        // A fresh lock is made for each import run and shared by the task, every prompt dialog and
        // every save continuation of that run.
        final Object lock = new Object();
        // The task blocks in lock.wait() while dialogs are open, so it is run through
        // BoltsUtil.excuteInBackground rather than on the thread that shows those dialogs.
        BoltsUtil.excuteInBackground(new ImportKmlFilesTask(ImportTrackFromKmlActivity.this, listener, selectedFiles, lock));
    }

    /**
     * 获取导入的轨迹列表实现类
     */
    private class TrackFileAdapter extends BaseAdapter {
        /**
         * Built once from the Context passed to the constructor and used to inflate every row.
         */
        private LayoutInflater inflater = null;
        private List<File> files;

        TrackFileAdapter(Context context, List<File> files) {
            if (files == null) {
                this.files = new ArrayList<>();
            } else {
                this.files = files;
            }
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Called after every selection change so the button text follows selectedFiles.size().
         */
        private void refreshConfirmButton() {
            confirmButton.setText(buildConfirmText());
        }

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            FileItemViewHolder holder;
            // Rows are recycled, so a reused view keeps its holder in the tag instead of looking
            // up its child views again.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_import_track_item, null);
                holder = new FileItemViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (FileItemViewHolder) view.getTag();
            }
            final File file = (File) getItem(position);
            // bind installs a new checkbox listener for this file and position before setChecked
            // runs below. That way the state restore updates the sets for the current row, not for
            // the file the recycled view showed before.
            holder.bind(file, position);

            // The checked state comes from checkedStates by position, because a recycled checkbox
            // may still show the previous row's state.
            holder.checkBox.setChecked(checkedStates.get(position) != null);
            final CheckBox checkBox = holder.checkBox;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap changes the sets and then calls setChecked, which fires the
                    // checkbox listener that makes the same change again; because a set and a map
                    // are used, the repeat has no effect.
                    if (checkBox.isChecked()) {
                        checkedStates.remove(position);
                        selectedFiles.remove(file);
                        checkBox.setChecked(false);
                    } else {
                        selectedFiles.add(file);
                        checkedStates.put(position, true);
                        checkBox.setChecked(true);
                    }
                    refreshConfirmButton();
                }
            });
            return view;
        }

        public void setFiles(List<File> kmlsInfo) {
            if (kmlsInfo == null) {
                this.files = new ArrayList<>();
            } else {
                this.files = kmlsInfo;
            }
            notifyDataSetChanged();
        }

        /**
         * Drops entries whose file no longer exists on disk and redraws the list; an empty list
         * returns early without a redraw.
         */
        public void removeMissingFiles() {
            if (files.isEmpty()) {
                return;
            }
            // Iterator.remove is used so that entries can be deleted during the walk without a
            // ConcurrentModificationException.
            Iterator<File> it = files.iterator();
            while (it.hasNext()) {
                if (!it.next().exists()) {
                    it.remove();
                }
            }
            notifyDataSetChanged();
        }

        /**
         * item的holder类
         */
        private class FileItemViewHolder {
            TextView nameText;
            TextView sizeText;
            TextView extText;
            CheckBox checkBox;

            public FileItemViewHolder(View viewRoot) {
                nameText = (TextView) viewRoot.findViewById(R.id.tvName);
                sizeText = (TextView) viewRoot.findViewById(R.id.tvSize);
                extText = (TextView) viewRoot.findViewById(R.id.tvType);
                // The row's checkbox is found under the id ivArrow.
                checkBox = (CheckBox) viewRoot.findViewById(R.id.ivArrow);
            }

            public void bind(final File file, final int position) {
                // The shown name is cut at the last dot, so "trail.gpx" shows "trail". Every
                // listed name contains ".kml" or ".gpx", so a dot is always present.
                nameText.setText(file.getName().substring(0, file.getName().lastIndexOf('.')));
                InputStream inputS = null;
                try {
                    inputS = new FileInputStream(file);
                    // The size is the byte count that available() reports on a freshly opened
                    // stream. On IOException the size text is left as it was, and the stream is
                    // closed in finally either way.
                    sizeText.setText(FileUtil.getSizeStr(inputS.available()));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    IOUtil.closeQuietly(inputS);
                }
                extText.setText(FileUtil.getFileExtension(file.toString()));

                // This listener captures this row's file and position, and each bind replaces the
                // listener of the previous row.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            selectedFiles.add(file);
                            checkedStates.put(position, true);
                        } else {
                            checkedStates.remove(position);
                            selectedFiles.remove(file);
                        }
                        refreshConfirmButton();
                    }
                });
            }
        }
    }

    /**
     * 保存兴趣点到数据库
     * @param file  kml文件
     * @param trackInfo  轨迹对象，包含兴趣点信息
     * @param lock  同步锁，保存结束后被唤醒
     * @param counter  导入成功的文件数
     */
    final void saveInterestPoints(final File file, final KmlTrackInfo trackInfo, final Object lock, final AtomicInteger counter) {
        // The loading message is shown before the background save starts; the continuation closes
        // it.
        showLoading(AppContext.getInstance().getString(R.string.interest_save_text_0));
        BoltsUtil.excuteInBackground(new Callable<Integer>() {
            @Override
            public Integer call() {
                int count = 0;
                if (trackInfo != null) {
                    // Existing interest-point folders under parent 0 are read so the new folder's
                    // name can be made unique, and one new folder is created for each imported
                    // file.
                    List<Folder> folders = FolderDB.getInstace().queryChildFolders(0, "InterestPoint");
                    //文件夹名称
                    String folderName = trackInfo.track.name;
                    // "_1" is appended each time the current name equals a folder name, until no
                    // folder has that name. For example, "walk" becomes "walk_1".
                    folderName = Folder.freeName(folders, folderName);
                    //添加文件夹
                    Folder folderNew = new Folder("InterestPoint", 0, folderName);
                    // If adding the folder returns null, the points are saved without a folder id.
                    Folder folder = FolderDB.getInstace().addFolder(folderNew);
                    // Explicit interest points are preferred. History points are converted only
                    // when the file has no interest points.
                    if (trackInfo.interestPoints != null && trackInfo.interestPoints.size() > 0) {
                        for (InterestPoint i : trackInfo.interestPoints) {
                            try {
                                if (folder != null) {
                                    i.folderId = folder.id;
                                }
                                InterestPoint interestPoint = InterestPointDB.getInstace().add(i);
                                // count grows only after the add succeeded, so a point that throws
                                // SQLException is not counted and its attachments are skipped.
                                count++;
                                //保存附件
                                ArrayList<InterestPointFile> files = interestPoint.getAttachFiles();
                                if (files != null && files.size() > 0) {
                                    // Attachments are stored against the id of the saved point,
                                    // which is why this runs after the add.
                                    InterestPointFileDB.getInstace().updateFiles(interestPoint.id, null, files);
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (trackInfo.hisPoints != null && trackInfo.hisPoints.size() > 0) {
                        // Unnamed points get increasing numbers in the order they appear, counting
                        // only unnamed ones. For example, names "", "Peak", "" become "1", "Peak",
                        // "2".
                        int i = 1; //做临时名称
                        for (TrackPoint t : trackInfo.hisPoints) {
                            InterestPoint interestPoint = new InterestPoint();
                            if (t.name.isEmpty()) {
                                interestPoint.name = "" + (i++);
                            } else {
                                interestPoint.name = t.name;
                            }
                            interestPoint.desc = t.description;
                            interestPoint.interestType = InterestType.other;
                            interestPoint.latitude = t.latitude;
                            interestPoint.longitude = t.longitude;
                            interestPoint.elevation = (float) t.altitude;
                            if (folder != null) {
                                interestPoint.folderId = folder.id;
                            }
                            // A point with no time (0) gets the current time instead.
                            if (t.time == 0) {
                                interestPoint.time = System.currentTimeMillis();
                            } else {
                                interestPoint.time = t.time;
                            }

                            try {
                                interestPoint = InterestPointDB.getInstace().add(interestPoint);
                                count++;
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }

                            //去保存附件
                            if (interestPoint.id > 0 && t.serverFileId > 0) {
                                InterestPointFile f = InterestPointFile.createLocalFile(interestPoint.id, t.attachType, t.attachPath);
                                f.serverFileId = t.serverFileId;
                                try {
                                    InterestPointFileDB.getInstace().createOrUpdate(interestPoint, f);
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Returns 0 when trackInfo is null or it holds no points, which the continuation
                // reports as a failure.
                return count;
            }
        }, new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) {
                try {
                    dismissLoading();
                    int count = task.getResult();
                    // The count here is the number of points saved, not files. Any positive count
                    // deletes the source file and adds one file to the shared counter, while 0
                    // leaves the file in place.
                    if (count > 0) {
                        file.delete();
                        counter.incrementAndGet();
                        ToastManager.showText(mActivity.getString(R.string.interest_save_text_1).replace("{a}", count + ""), false);
                    } else {
                        ToastManager.showText(mActivity.getString(R.string.interest_save_failure), false);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                // As with track saves, the worker is woken on every outcome so it can move to the
                // next file.
                synchronized (lock) {
                    lock.notifyAll();
                }
                return null;
            }
        });
    }

    /**
     * Holds the activity, listener, selected set and lock for one import run; the nested prompt
     * classes reach all four through this object.
     */
    static class ImportKmlFilesTask implements Callable<Object> {
        final ImportTrackFromKmlActivity activity;
        final TNotifyListener listener;
        final HashSet files;
        final Object lock;

        ImportKmlFilesTask(ImportTrackFromKmlActivity activity, TNotifyListener listener, HashSet files, Object lock) {
            this.activity = activity;
            this.listener = listener;
            this.files = files;
            this.lock = lock;
        }

        @Override
        public Object call() {
            // Installs the UncaughtExceptionHandler instance as the default handler for every
            // thread in the process, not just this worker.
            Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandler.getInstance());
            TNotifyListener notifyListener = this.listener;
            if (notifyListener != null)
                notifyListener.onPreExecute();
            int total = this.files.size();
            AtomicInteger importedCount = new AtomicInteger();
            int processed = 0;
            // The loop uses the iterator directly so each file can be removed from the shared
            // selection set before it is processed.
            for (Iterator iterator = this.files.iterator(); iterator.hasNext(); ) {
                File file = (File) iterator.next();
                iterator.remove();
                String fileName = file.getName().toLowerCase();
                KmlTrackInfo info = null;
                // A difference of 4 means ".kml" ends the name. For "a.kml", the length is 5 and
                // the last index is 1, so 5 - 1 = 4; the same test is used for ".gpx".
                if (fileName.length() - fileName.lastIndexOf(".kml") == 4)
                    info = KmlUtil.parseKml(file.getAbsolutePath());
                else if (fileName.length() - fileName.lastIndexOf(".gpx") == 4)
                    info = GpxUtil.parseGpx(file.getAbsolutePath());
                // A null info (unsupported extension or failed parse) skips the import, but the
                // file still counts toward progress.
                if (info != null) {
                    // The track name becomes the lower-cased file name with ".kml" and ".gpx"
                    // removed, so "Walk.KML" becomes "walk". This overrides whatever name the file
                    // itself contained.
                    info.track.name = file.getName().toLowerCase().replace(".kml", "").replace(".gpx", "");
                    // Files marked as interest points, or with history points but no segments, get
                    // the two-choice points dialog; the worker then waits on the lock until a
                    // branch of that dialog or its save continuation wakes it.
                    if ((info.isInterestPoints) || ((info.segPoints == null) && (info.hisPoints != null) && (info.hisPoints.size() > 0))) {
                        // 等待用户在主线程的选择对话框中作出选择
                        MainHandler.post(new PointImportPromptRunnable(this, info, file, importedCount));
                        try {
                            synchronized (lock) {
                                // wait() releases the lock's monitor so the dialog and
                                // continuation threads can enter synchronized(lock) to notify. On
                                // InterruptedException the stack trace is printed and the loop
                                // moves to the next file.
                                this.lock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else if ((info.segPoints != null) && (!info.hisPoints.isEmpty()) && (info.hisPoints.size() > info.track.totolTrackPointNums)) {
                        MainHandler.post(new TrackImportPromptRunnable(this, info, file, importedCount));
                        try {
                            synchronized (lock) {
                                this.lock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // Any stored track with the same server track id is deleted first, so
                            // the import replaces it. A failure here is printed and the save still
                            // goes ahead.
                            TrackDB.getInstace().deleteATrackByServerId(info.track.serverTrackid);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        Track track;
                        try {
                            // Unlike saveTrackInBackground, this path keeps info.hisPoints when
                            // saving.
                            info.track.folderId = FolderDB.getInstace().getFolderId("导入的轨迹", 0);
                            track = TrackSyncUtils.saveTrackCreateInfoToDB(info, TrackSource.FromKml);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            track = null;
                        }
                        // The file is deleted and counted only when the save returned a track, so
                        // failed files stay listed for a later try.
                        if (track != null) {
                            file.delete();
                            importedCount.incrementAndGet();
                        }
                    }
                }
                // processed counts every file, parsed or not, so progress reaches 100. With 3
                // files the integer division reports 33, 66 and 100.
                processed++;
                if (notifyListener != null)
                    notifyListener.onProgress(processed * 100 / total);
            }
            if (notifyListener != null) {
                // onPostExecute comes before onSucceed, so the loading dialog is closed before the
                // success toast and finish.
                notifyListener.onPostExecute();
                notifyListener.onSucceed(Integer.valueOf(importedCount.get()));
            }
            return null;
        }

        /**
         * Shows the choice between saving the file as interest points and skipping it.
         */
        static class PointImportPromptRunnable implements Runnable {
            final ImportKmlFilesTask task;
            final KmlTrackInfo info;
            final File file;
            final AtomicInteger counter;

            PointImportPromptRunnable(ImportKmlFilesTask task, KmlTrackInfo info, File file, AtomicInteger counter) {
                this.task = task;
                this.info = info;
                this.file = file;
                this.counter = counter;
            }

            @Override
            public void run() {
                List list = new ArrayList();
                list.add(task.activity.getResources().getString(R.string.import_track_tip1));
                list.add(task.activity.getResources().getString(R.string.import_track_tip2));
                SingleChoiceDialog dialog = new SingleChoiceDialog(task.activity.mActivity, "\"" + info.track.name + "\"" + AppContext.getInstance().getString(R.string.import_track_tip3), list, -1, new PointImportChoiceListener(this));
                // Blocks outside taps from closing the dialog before a choice reaches the
                // listener, because the listener is what eventually notifies the lock.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            static class PointImportChoiceListener implements SingleChoiceDialog.ChoiceListener {
                final PointImportPromptRunnable prompt;

                PointImportChoiceListener(PointImportPromptRunnable prompt) {
                    this.prompt = prompt;
                }

                @Override
                public void itemSelected(int position) {
                    // Position 0 hands off to saveInterestPoints, whose continuation wakes the
                    // worker. Position 1 skips the file and wakes it right away.
                    if (position == 0) {
                        prompt.task.activity.saveInterestPoints(prompt.file, prompt.info, prompt.task.lock, prompt.counter);
                    } else if (position == 1) {
                        synchronized (prompt.task.lock) {
                            prompt.task.lock.notifyAll();
                        }
                    }
                }
            }
        }

        /**
         * Shows the three-way choice for a file with segments: import as a track, import as
         * interest points, or cancel.
         */
        static class TrackImportPromptRunnable implements Runnable {
            final ImportKmlFilesTask task;
            final KmlTrackInfo info;
            final File file;
            final AtomicInteger counter;

            TrackImportPromptRunnable(ImportKmlFilesTask task, KmlTrackInfo info, File file, AtomicInteger counter) {
                this.task = task;
                this.info = info;
                this.file = file;
                this.counter = counter;
            }

            @Override
            public void run() {
                List list = new ArrayList();
                list.add(AppContext.getInstance().getString(R.string.import_track_tip5));
                list.add(AppContext.getInstance().getString(R.string.import_track_tip6));
                list.add(AppContext.getInstance().getString(R.string.cancel));
                SingleChoiceDialog dialog = new SingleChoiceDialog(task.activity.mActivity, "\"" + info.track.name + "\"" + AppContext.getInstance().getString(R.string.import_track_tip4), list, -1, new TrackImportChoiceListener(this));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            static class TrackImportChoiceListener implements SingleChoiceDialog.ChoiceListener {
                final TrackImportPromptRunnable prompt;

                TrackImportChoiceListener(TrackImportPromptRunnable prompt) {
                    this.prompt = prompt;
                }

                @Override
                public void itemSelected(int position) {
                    // Position 0 goes through the duplicate-name check before saving as a track,
                    // position 1 saves interest points, and position 2 just wakes the worker. Each
                    // of these three paths ends in a notifyAll on the task's lock.
                    if (position == 0) {
                        prompt.task.activity.importTrackOrConfirm(prompt.file, prompt.info, prompt.task.lock, prompt.counter);
                    } else if (position == 1) {
                        prompt.task.activity.saveInterestPoints(prompt.file, prompt.info, prompt.task.lock, prompt.counter);
                    } else if (position == 2) {
                        synchronized (prompt.task.lock) {
                            prompt.task.lock.notifyAll();
                        }
                    }
                }
            }
        }
    }
}
