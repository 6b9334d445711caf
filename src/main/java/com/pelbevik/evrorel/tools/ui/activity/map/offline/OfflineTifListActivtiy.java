/*
 * Shows the stored elevation-contour download tasks in a searchable list, under a collapsible
 * header that reports the cached tile count and folder size and offers to clear that cache. Tasks
 * are read from TifsTaskDB in the background into the tasks list, and filterTasks copies the
 * matching entries into TifTaskAdapter, so adding or removing entries in tasks needs a filterTasks
 * call to reach the screen. Each row's TifTaskHolder renders one task's status. It sends the row's
 * buttons to TifManager to pause, resume, delete or preview, and renames go to disk and the
 * database. EventBus handlers reload the list or patch single tasks in place, and refresh the
 * cache summary as downloads progress.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import app.util.MainHandler;
import app.util.NetworkUtils;
import app.toast.ToastManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.domain.events.EventOfflineTifCacheChanged;
import com.pelbevik.evrorel.domain.events.EventOsmOfflineChanged;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.util.ContourFileUtil;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.db.access.TifsTaskDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.tif.TifManager;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import mehdi.sakout.fancybuttons.FancyButton;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 高程数据管理
 */
public class OfflineTifListActivtiy extends TemplateActivity {
    private SearchEditView searchView;
    private RelativeLayout resultPanel;
    private ListView taskList;
    private TifTaskAdapter adapter;
    /**
     * Full, unfiltered task list as last loaded from the database; loadTasks fills it in place and
     * deleteTask3 shrinks it, while the adapter only ever receives filtered lists built from it.
     */
    private List<TifTask> tasks = new ArrayList<>();

    /**
     * Refilters on every search callback; the text and by-user arguments are ignored because
     * filterTasks reads the current input straight from searchView.
     */
    private SearchEditView.SearchCallback searchCallback = new SearchEditView.SearchCallback() {
        @Override
        public void onSearch(String s, boolean byUser) {
            filterTasks();
        }
    };

    private TextView cacheNumText, cacheSizeText;
    private ImageView headArrow;
    private RelativeLayout headPart;
    private FancyButton clearCacheButton;
    // ids of the tasks whose edit panel is shown
    private Set<Integer> expandedTaskIds = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Starts true and is flipped after each header click, so the first click shows the up arrow
     * and the clear-cache button, and the next click hides them again.
     */
    private boolean headExpanded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osm_tif_list);


        titleBar.setTitle(getString(R.string.tile_source_12));
        titleBar.addBackButton(this);
        // The add icon opens the screen for defining a new task and passes this screen's title
        // string along.
        titleBar.addRightIcon(R.drawable.btn_add_teams, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewTaskMapActivity.start(mActivity, getString(R.string.tile_source_12));
            }
        });

        searchView = getViewById(R.id.lyTifSearch);
        resultPanel = getViewById(R.id.lyResultPanel);
        taskList = getViewById(R.id.lvTifTasks);
        cacheNumText = (TextView) findViewById(R.id.cache_num);
        cacheSizeText = (TextView) findViewById(R.id.cache_size);

        headPart = (RelativeLayout) findViewById(R.id.lyHead_part);
        headArrow = (ImageView) findViewById(R.id.ivTifArrow);
        // The listener reads clearCacheButton, which is only assigned further down; this works
        // because a click cannot arrive before onCreate has finished.
        headPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, view);
                if (!headExpanded) {
                    headArrow.setImageResource(R.drawable.ic_offline_d);
                    clearCacheButton.setVisibility(View.GONE);
                } else {
                    headArrow.setImageResource(R.drawable.ic_offline_u);
                    clearCacheButton.setVisibility(View.VISIBLE);
                }
                headExpanded = !headExpanded;
            }
        });

        clearCacheButton = (FancyButton) findViewById(R.id.btnClearCache);
        clearCacheButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // Clearing only proceeds from the dialog's ok callback; cancel leaves the cache
                // untouched.
                MessageDialog.showTextDialog(OfflineTifListActivtiy.this, "清空缓存数据", App.app.getString(R.string.osm_tif_cache_clear_tips), new ButtonDialog.ButtonListener() {
                    @Override
                    public void ok() {
                        clearCache();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });

        // Passing null makes setItems install a new empty list, so the adapter has a non-null list
        // until loadTasks delivers results on the first resume.
        adapter = new TifTaskAdapter(null);
        taskList.setAdapter(adapter);
        searchView.setInputHintText(getString(R.string.name));
        searchView.setSearchCallback(searchCallback);
        // Cache figures load at once and do not depend on the task list, so the header can fill in
        // before any tasks arrive.
        refreshCacheInfo();
    }

    /**
     * A change to the offline map set triggers a full reload from the database rather than a patch
     * of single rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOsmOfflineChanged event) {
        loadTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume loads; on later returns the list is kept current by the EventBus
        // handlers, not by a reload on each resume.
        if (isFirstResume()) {
            loadTasks();
        }
    }

    /**
     * Deletes the whole contour folder in the background, then recomputes the header figures; the
     * Runnable passed first shows a blocking loading message and the continuation hides it.
     */
    private void clearCache() {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                showLoading("正在清空数据");
            }
        }, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ContourFileUtil.deleteContourFolder();
                // The Boolean result is never read, so null is returned.
                return null;
            }
        }, new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                refreshCacheInfo();
                // The loading message stays up another 1000 ms before the success toast, while
                // refreshCacheInfo computes the new figures in its own background task.
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastManager.showText(getString(R.string.delete_succeed), false);
                    }
                }, 1000);
                return null;
            }
        });
    }

    /**
     * Rebuilds the visible list from tasks using a case-sensitive substring match on description;
     * an empty search text keeps every task.
     */
    private void filterTasks() {
        List<TifTask> matched = new ArrayList<TifTask>();
        if (tasks != null && !tasks.isEmpty()) {
            String text = searchView.getInputText();
            boolean noFilter = TextUtils.isEmpty(text);
            for (TifTask t : tasks) {
                // For example, the text "Ridge" matches "North Ridge" but not "north ridge".
                if (noFilter || t.description.contains(text)) {
                    matched.add(t);
                }
            }
        }
        // The adapter gets a fresh list each time, but it holds the same TifTask objects as tasks,
        // so in-place changes to those objects show after notifyDataSetChanged alone.
        adapter.setItems(matched);
        // The result panel hides only when the search text is empty and nothing matched. With
        // tasks empty and text "" it is GONE, but text "a" with no hits keeps it VISIBLE.
        if (searchView.getInputText().length() < 1 && matched.isEmpty()) {
            resultPanel.setVisibility(View.GONE);
        } else {
            resultPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queries every stored task in the background, then swaps the results into tasks in place so
     * the same list object stays shared with deleteTask3 and updateTask2, and refilters.
     */
    private void loadTasks() {
        BoltsUtil.excuteInBackground(new Callable<List<TifTask>>() {
            @Override
            public List<TifTask> call() throws Exception {
                List<TifTask> list = TifsTaskDB.getInstace().queryAllTifTask();
                // A null query result becomes an empty list so the continuation still clears stale
                // entries and refilters.
                if (list == null) {
                    list = new ArrayList<>(1);
                }
                return list;
            }
        }, new Continuation<List<TifTask>, Object>() {
            @Override
            public Object then(Task<List<TifTask>> task) throws Exception {
                // When the background call fails, Bolts gives a null result and the previous list
                // stays on screen unchanged.
                if (task.getResult() != null) {
                    tasks.clear();
                    tasks.addAll(task.getResult());
                    filterTasks();
                }
                return null;
            }
        });
    }

    /**
     * Counts the cached default tif files and sums the contour folder's size in the background,
     * then writes both numbers into the header texts.
     */
    private void refreshCacheInfo() {
        // One-element arrays let the anonymous callable store results that the continuation later
        // reads, because captured locals must be final.
        final int[] mapNum = {0};
        final long[] fileSize = {0};
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                mapNum[0] = ContourFileUtil.countDefaultTifFiles();
                File filePath = new File(FilePaths.getContourDir());
                fileSize[0] = FileUtil.getFileSize(filePath.getAbsolutePath());
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) throws Exception {
                cacheNumText.setText("已缓存区块：" + mapNum[0]);
                cacheSizeText.setText("文件大小：" + FileUtil.getSizeStr(fileSize[0]));
                return null;
            }
        });
    }

    /**
     * Adapter over the filtered list; rows are recycled, so TifTaskHolder.bind has to set every
     * view state it relies on.
     */
    private class TifTaskAdapter extends BaseAdapter {
        private List<TifTask> items;

        /**
         * Replaces the backing list by reference and turns null into an empty list, so getCount
         * and getItem never see null.
         */
        public void setItems(List<TifTask> items) {
            if (items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items = items;
            }
            notifyDataSetChanged();
        }

        private TifTaskAdapter(List<TifTask> items) {
            super();
            setItems(items);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TifTaskHolder tagView;
            // A row is inflated only when there is no view to reuse; the holder is stored as the
            // view's tag and read back on reuse, so the view lookups run once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_offline_tif, null);
                tagView = new TifTaskHolder(convertView);
                convertView.setTag(tagView);
            } else {
                tagView = (TifTaskHolder) convertView.getTag();
            }
            tagView.bind((TifTask) getItem(position));
            return convertView;
        }
    }

    /**
     * Holds one row's views and the task currently bound to it; a single instance listens to every
     * clickable part of the row and dispatches on the view id.
     */
    private class TifTaskHolder implements View.OnClickListener {
        public View netTopLayout;
        public View progressLayout;
        public TextView nameText;
        public TextView statusText, levelsText, fileSizeText, tifNumText;
        public FancyButton downButton, reDownButton, removeButton, renameButton;
        public ProgressBar progressBar;
        public TextView statusProgressText;
        public View editPanel;
        public ImageView arrowImage;

        /**
         * Set by bind and replaced whenever the row is reused for another position, so the click
         * handlers act on whichever task the row shows at click time.
         */
        private TifTask task;

        public TifTaskHolder(View convertView) {
            netTopLayout = convertView.findViewById(R.id.lyTifNetTop);
            progressLayout = convertView.findViewById(R.id.lyProgress);
            nameText = (TextView) convertView.findViewById(R.id.tvName);
            statusText = (TextView) convertView.findViewById(R.id.tvNameStatus);
            levelsText = (TextView) convertView.findViewById(R.id.tvLevels);
            fileSizeText = (TextView) convertView.findViewById(R.id.tvFileSize);
            tifNumText = (TextView) convertView.findViewById(R.id.tvTifNum);
            arrowImage = (ImageView) convertView.findViewById(R.id.ivArrow);
            editPanel = convertView.findViewById(R.id.lyEditPanel);
            progressBar = (ProgressBar) convertView.findViewById(R.id.pbDownload);
            statusProgressText = (TextView) convertView.findViewById(R.id.tvStatus);
            downButton = (FancyButton) convertView.findViewById(R.id.btnDown);
            reDownButton = (FancyButton) convertView.findViewById(R.id.btnReDown);
            removeButton = (FancyButton) convertView.findViewById(R.id.btnRemove);
            renameButton = (FancyButton) convertView.findViewById(R.id.btnRename);

            netTopLayout.setOnClickListener(this);
            downButton.setOnClickListener(this);
            reDownButton.setOnClickListener(this);
            removeButton.setOnClickListener(this);
            renameButton.setOnClickListener(this);
        }

        /**
         * Expansion is read from expandedTaskIds by task id rather than from the view, so a
         * recycled row shows the correct panel state for its new task.
         */
        public void bind(TifTask task) {
            this.task = task;
            if (expandedTaskIds.contains(task.id)) {
                if (editPanel.getVisibility() == View.GONE) {
                    editPanel.setVisibility(View.VISIBLE);
                }
                arrowImage.setImageResource(R.drawable.ic_offline_u);
            } else {
                if (editPanel.getVisibility() == View.VISIBLE) {
                    editPanel.setVisibility(View.GONE);
                }
                arrowImage.setImageResource(R.drawable.ic_offline_d);
            }
            nameText.setText(task.description);
            // Buttons are reset to their defaults first, since a reused row may still carry the
            // lost-file layout from a previous task.
            renameButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            reDownButton.setVisibility(View.GONE);
            // Unfinished tasks get a red status line for each paused or failed state, plus the
            // folder size and tile total recorded on the task.
            if (task.downStatus != OfflineStatus.Finished) {
                // With no usable network, TifManager's no-network pause is called for the
                // unfinished task before its status is checked below.
                if (!NetworkUtils.isUseable()) {
                    TifManager.getInstance().pauseTaskNoNet(task);
                }
                if (task.downStatus == OfflineStatus.Paused) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(Color.RED);
                    statusText.setText(getString(R.string.no_wifi_tip));
                } else if (task.downStatus == OfflineStatus.Failed) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(Color.RED);
                    statusText.setText("下载失败，请重试");
                } else if (task.downStatus == OfflineStatus.ManualPaused) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(Color.RED);
                    statusText.setText(getString(R.string.pause_tip));
                } else if (task.downStatus == OfflineStatus.PausedNoNet) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setTextColor(Color.RED);
                    statusText.setText(getString(R.string.osmmap_no_net_tip));
                } else {
                    statusText.setVisibility(View.GONE);
                }
                fileSizeText.setText(getString(R.string.file_size) + FileUtil.getSizeStr(task.folderSize));
                fileSizeText.setTextColor(getResources().getColor(R.color.little_gray1));
                tifNumText.setText("下载区块：" + task.totalTifNums);
            } else {
                statusText.setVisibility(View.GONE);
                // A finished task counts as intact only if its destination folder lists at least
                // one entry. A missing folder (listFiles gives null) or an empty one shows the
                // file-lost text in red and swaps the download button for re-download.
                File file = new File(task.getDestFolderPath());
                File[] files = file.listFiles();
                if (files != null && files.length >= 1) {
                    fileSizeText.setText(getString(R.string.file_size) + FileUtil.getSizeStr(task.folderSize));
                    fileSizeText.setTextColor(getResources().getColor(R.color.little_gray1));
                    tifNumText.setText("下载区块：" + task.totalTifNums);
                } else {
                    fileSizeText.setText(getString(R.string.file_lose));
                    fileSizeText.setTextColor(Color.RED);
                    downButton.setVisibility(View.GONE);
                    reDownButton.setVisibility(View.VISIBLE);
                }
            }
            // The bar takes the progress truncated to an int, so 42.7 becomes 42, while the text
            // below formats the same value with 1 passed as the decimal count.
            progressBar.setProgress((int) task.getDownloadProgress());

            // Downing offers pause and Finished offers preview and hides the progress row; every
            // other status shows progress with a continue label.
            if (task.downStatus == OfflineStatus.Downing) {
                progressLayout.setVisibility(View.VISIBLE);
                statusProgressText.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                downButton.setText(getString(R.string.pause));
            } else if (task.downStatus == OfflineStatus.Paused) {
                progressLayout.setVisibility(View.VISIBLE);
                statusProgressText.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                downButton.setText(getString(R.string.continue1));
            } else if (task.downStatus == OfflineStatus.Finished) {
                progressLayout.setVisibility(View.GONE);
                downButton.setText(getString(R.string.preview));
            } else if (task.downStatus == OfflineStatus.ManualPaused) {
                progressLayout.setVisibility(View.VISIBLE);
                statusProgressText.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                downButton.setText(getString(R.string.continue1));
            } else if (task.downStatus == OfflineStatus.PausedNoNet) {
                progressLayout.setVisibility(View.VISIBLE);
                statusProgressText.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                downButton.setText(getString(R.string.continue1));
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                statusProgressText.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                downButton.setText(getString(R.string.continue1));
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Toggles the task's id in expandedTaskIds and updates only this row's panel and
                // arrow directly, without re-rendering the list.
                case R.id.lyTifNetTop:
                    if (expandedTaskIds.contains(task.id)) {
                        expandedTaskIds.remove(task.id);
                        if (editPanel.getVisibility() == View.VISIBLE) {
                            editPanel.setVisibility(View.GONE);
                        }
                        arrowImage.setImageResource(R.drawable.ic_offline_d);
                    } else {
                        expandedTaskIds.add(task.id);
                        if (editPanel.getVisibility() == View.GONE) {
                            editPanel.setVisibility(View.VISIBLE);
                        }
                        arrowImage.setImageResource(R.drawable.ic_offline_u);
                    }
                    break;
                case R.id.btnDown:
                    // A running task is paused; any other status is handled by the branches below.
                    if (task.downStatus == OfflineStatus.Downing) {
                        TifManager.getInstance().pauseTask(task);
                    } else {
                        // For Paused only Wi-Fi is checked: off Wi-Fi the resume waits for
                        // confirmation in a dialog, and on Wi-Fi it happens at once.
                        if (task.downStatus == OfflineStatus.Paused) {
                            if (!NetworkUtils.isWifi()) {
                                MessageDialog.showTextDialog(OfflineTifListActivtiy.this, getString(R.string.prompt),
                                        App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                            @Override
                                            public void ok() {
                                                TifManager.getInstance().resumeTask(task);
                                            }

                                            @Override
                                            public void cancel() {
                                            }
                                        });
                            } else {
                                TifManager.getInstance().resumeTask(task);
                            }
                        } else if (task.downStatus == OfflineStatus.ManualPaused) {
                            // Manual and no-network pauses first need a usable network and show a
                            // toast without one; after that they get the same Wi-Fi confirmation
                            // before resuming.
                            if (!NetworkUtils.isUseable()) {
                                ToastManager.showText(getString(R.string.network_anomaly), false);
                            } else if (!NetworkUtils.isWifi()) {
                                MessageDialog.showTextDialog(OfflineTifListActivtiy.this, getString(R.string.prompt),
                                        App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                            @Override
                                            public void ok() {
                                                TifManager.getInstance().resumeTask(task);
                                            }

                                            @Override
                                            public void cancel() {
                                            }
                                        });
                            } else {
                                TifManager.getInstance().resumeTask(task);
                            }
                        } else if (task.downStatus == OfflineStatus.Finished) {
                            // A finished task whose bounds collapse to a single point and which
                            // lists no tifs to download has nothing to show, so the preview is
                            // refused with a toast.
                            if (task.latNorth == task.latSouth && task.lonEast == task.lonWest && TextUtils.isEmpty(task.allNeedDownTifs)) {
                                ToastManager.showText(getString(R.string.location_not_found_text), false);
                            } else {
                                OfflineMapPreviewActivity.launch(mActivity, task);
                            }
                        } else if (task.downStatus == OfflineStatus.PausedNoNet) {
                            if (!NetworkUtils.isUseable()) {
                                ToastManager.showText(getString(R.string.network_anomaly), false);
                            } else if (!NetworkUtils.isWifi()) {
                                MessageDialog.showTextDialog(OfflineTifListActivtiy.this, getString(R.string.prompt),
                                        App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                            @Override
                                            public void ok() {
                                                TifManager.getInstance().resumeTask(task);
                                            }

                                            @Override
                                            public void cancel() {
                                            }
                                        });
                            } else {
                                TifManager.getInstance().resumeTask(task);
                            }
                        } else {
                            // Any other status, Failed included, resumes behind the Wi-Fi
                            // confirmation alone.
                            if (!NetworkUtils.isWifi()) {
                                MessageDialog.showTextDialog(OfflineTifListActivtiy.this, getString(R.string.prompt),
                                        App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                            @Override
                                            public void ok() {
                                                TifManager.getInstance().resumeTask(task);
                                            }

                                            @Override
                                            public void cancel() {
                                            }
                                        });
                            } else {
                                TifManager.getInstance().resumeTask(task);
                            }
                        }
                    }
                    break;
                case R.id.btnReDown:
                    // Re-download is only made visible for finished tasks whose folder is missing
                    // or empty, and it also calls resumeTask behind the Wi-Fi confirmation.
                    if (!NetworkUtils.isWifi()) {
                        MessageDialog.showTextDialog(OfflineTifListActivtiy.this, getString(R.string.prompt),
                                App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                    @Override
                                    public void ok() {
                                        TifManager.getInstance().resumeTask(task);
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                });
                    } else {
                        TifManager.getInstance().resumeTask(task);
                    }
                    break;
                case R.id.btnRemove:
                    confirmRemove();
                    break;
                case R.id.btnRename:
                    // Renaming is refused while a task is downloading, because rename moves the
                    // task's folder on disk.
                    if (task.downStatus == OfflineStatus.Downing) {
                        ToastManager.showText(getString(R.string.down_text), false);
                    } else {
                        new InputDialog(
                                mActivity, 66,
                                "等高线数据名称", task.description,
                                new InputDialog.InputCallback() {

                                    @Override
                                    public void onInputConfirmed(String infoName) {
                                        // Empty names, and names equal to the current one ignoring
                                        // case, are dropped, so changing only letter case, such as
                                        // "Ridge" to "ridge", does nothing.
                                        if (!task.description.equalsIgnoreCase(infoName) && !TextUtils.isEmpty(infoName)) {
                                            rename(task, infoName);
                                        }
                                    }

                                    @Override
                                    public void cancel() {
                                    }
                                }).show();
                    }
                    break;
            }
        }

        /**
         * Removal happens only from the dialog's ok callback.
         */
        private void confirmRemove() {
            new MessageDialog(mActivity, getString(R.string.prompt), "确定移除？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    deleteTask3();
                }

                @Override
                public void cancel() {

                }
            }).show();
        }

        /**
         * Renames the destination folder to a sibling with the new name. Only when renameTo
         * succeeds are the database row and the in-memory description updated and the list
         * refiltered; a failed rename leaves everything unchanged and shows no message.
         */
        private void rename(TifTask task, String infoName) {
            File file = new File(task.getDestFolderPath());
            if (file.renameTo(new File(file.getParent(), infoName))) {
                HashMap<String, Object> fieldValues = new HashMap<>(1);
                fieldValues.put("description", infoName);
                TifsTaskDB.getInstace().updateTask(task.id, fieldValues);
                task.description = infoName;
                filterTasks();
            }
        }


        /**
         * removedTask keeps the task that was bound when deletion started, so the continuation
         * removes that exact object from tasks.
         */
        private void deleteTask3() {
            final TifTask removedTask = task;
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    showLoading(getString(R.string.delete_ing));
                }
            }, new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Tasks with a positive id are deleted through TifManager.deleteTask with
                    // true; any other id only has its files deleted.
                    if (task.id > 0) {
                        TifManager.getInstance().deleteTask(task, true);
                    } else {
                        task.deleteAllFile();
                    }
                    return null;
                }
            }, new Continuation<Boolean, Object>() {
                @Override
                public Object then(Task<Boolean> task) throws Exception {
                    // Removing the task from tasks and refiltering drops its row; the loading
                    // message is hidden only after the background delete has finished.
                    if (tasks != null) {
                        tasks.remove(removedTask);
                    }
                    filterTasks();
                    dismissLoading();
                    return null;
                }
            });
        }

    }

    /**
     * Launches this screen through IntentUtil from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OfflineTifListActivtiy.class);
        IntentUtil.startActivity(context, intent);
    }

    /**
     * Finds the first listed task with the same id, passes it to copy on the incoming task, then
     * refreshes the rows. The adapter shares these objects, so no refilter is needed, and the rows
     * are refreshed even when no id matches.
     */
    private void updateTask2(TifTask t) {
        if (tasks != null && !tasks.isEmpty()) {
            for (TifTask task3 : tasks) {
                if (task3.id == t.id) {
                    t.copy(task3);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A cache change that carries a task refreshes both the header figures and that task's row;
     * events without a task are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOfflineTifCacheChanged eventOfflineChanged) {
        if (eventOfflineChanged.mTifTask != null) {
            refreshCacheInfo();
            updateTask2(eventOfflineChanged.mTifTask);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOfflineStatusChanged event) {
        // An event that names no task at all means a full reload, and one that names a tif task
        // patches only that task. Events that name only the other task kinds leave this list
        // untouched.
        if (event.task == null && event.tifTask == null && event.roadNetTask == null) {
            loadTasks();
        } else {
            if (event.tifTask != null) {
                updateTask2(event.tifTask);
            }
        }
    }
}
