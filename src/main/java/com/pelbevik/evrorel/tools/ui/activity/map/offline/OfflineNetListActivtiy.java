/*
 * Shows the offline road-net download tasks stored for the latest track network version, with a
 * name filter, per-task download controls and a summary of cached blocks and their disk size.
 * Tasks are read from NetsTaskDB in the background into the full list, refreshList copies the
 * matching ones into the adapter, and one TaskHolder per row view acts on the task it was last
 * bound to through NetManager. EventBus handlers run on the main thread and do one of three
 * things: reload every task, redraw after merging one changed task, or recount the cache. Which
 * rows are expanded is kept by task id in a set that all holders share, so recycled row views
 * redraw with the right panel state.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.domain.events.EventOfflineTifCacheChanged;
import com.pelbevik.evrorel.domain.events.EventOsmOfflineChanged;
import com.pelbevik.evrorel.domain.events.EventTrackNetworkDataUpdated;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.map.util.CacheFileCleaner;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.io.db.access.NetsTaskDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.TrackNetUpdater;
import com.pelbevik.evrorel.tools.utils.loadnet.NetManager;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;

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

public class OfflineNetListActivtiy extends TemplateActivity {
    private TaskAdapter adapter;
    private SearchEditView searchView;//搜索框
    private RelativeLayout listContainer;
    private ListView listView;
    private ImageView arrowImage;
    private RelativeLayout headView;
    private LinearLayout cachePart;
    private TextView updateView;
    private TextView cacheNumView;
    private TextView cacheSizeView;
    private FancyButton clearCacheButton;

    /**
     * Unfiltered list of every task loaded for the latest version. The adapter never holds this
     * list; refreshList always gives it a new filtered list. Reloads clear and refill this same
     * object instead of replacing it.
     */
    private List<RoadNetTask> tasks = new ArrayList<>();
    /**
     * Every search callback re-filters the whole list from the current input text, whatever the
     * value of startSearch.
     */
    private SearchEditView.SearchCallback searchCallback = new SearchEditView.SearchCallback() {
        @Override
        public void onSearch(String text, boolean startSearch) {
            refreshList();
        }
    };

    /**
     * Ids of the rows whose edit panel is open. The set belongs to the activity, not to a row
     * view, because ListView reuses row views for other tasks and bind must restore the panel from
     * here.
     */
    private Set<Integer> expandedTaskIds = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * Starts true and is flipped on each header click. The header handler uses it only to choose
     * the arrow image and whether the clear-cache button shows; it does not hide or show the list.
     */
    private boolean listExpanded = true;

    /**
     * Launches this screen from any context through IntentUtil.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OfflineNetListActivtiy.class);
        IntentUtil.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osm_tif_list);
        titleBar.setTitle(getString(R.string.tile_source_13));
        titleBar.addBackButton(this);
        // The add icon opens the map screen for drawing a new task and passes this screen's title
        // to it.
        titleBar.addRightIcon(R.drawable.btn_add_teams, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewTaskMapActivity.start(mActivity,getString(R.string.tile_source_13));
            }
        });

        searchView = (SearchEditView) getViewById(R.id.lyTifSearch);
        listContainer = (RelativeLayout) getViewById(R.id.lyTifList);
        listView = (ListView) getViewById(R.id.lvTifTasks);


        // 缓存信息
        cachePart = (LinearLayout) findViewById(R.id.cache_part);
        updateView = (TextView) findViewById(R.id.tvUpdate);
        cacheNumView = (TextView) findViewById(R.id.cache_num);
        cacheSizeView = (TextView) findViewById(R.id.cache_size);
        headView = (RelativeLayout) findViewById(R.id.lyHead_part);
        arrowImage = (ImageView) findViewById(R.id.ivTifArrow);
        // The listener refers to clearCacheButton, which is assigned a few lines below. This works
        // because the listener only runs on a click, after onCreate has finished. With
        // listExpanded true, a click shows the up arrow and the clear button, then sets the flag
        // to false. The next click hides the button again.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                if (!listExpanded) {
                    arrowImage.setImageResource(R.drawable.ic_offline_d);
                    clearCacheButton.setVisibility(View.GONE);
                } else {
                    arrowImage.setImageResource(R.drawable.ic_offline_u);
                    clearCacheButton.setVisibility(View.VISIBLE);
                }
                listExpanded = !listExpanded;
            }
        });

        clearCacheButton = (FancyButton) findViewById(R.id.btnClearCache);
        clearCacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                // Clearing starts only after the user confirms in a dialog. Cancel does nothing.
                MessageDialog.showTextDialog(OfflineNetListActivtiy.this, "清空缓存数据", App.app.getString(R.string.osm_tif_cache_clear_tips), new ButtonDialog.ButtonListener() {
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


        // Passing null gives the adapter an empty list, so getCount is 0 until the first load
        // finishes.
        adapter = new TaskAdapter(null);
        listView.setAdapter(adapter);

        searchView.setInputHintText(getString(R.string.name));
        searchView.setSearchCallback(searchCallback);
        // The cache summary is counted once at creation. After that it is recounted only by the
        // data-updated and cache-changed events and after a clear.
        updateCacheInfo();

        // The update link is shown or hidden in onResume and in the data-updated handler,
        // depending on TrackNetUpdater.isHaveUpdate.
        updateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BehaviorLogManager.getInstance().trackActivityClick(mActivity, v);
                TrackNetUpdater.update(OfflineNetListActivtiy.this);
            }
        });
    }


    /**
     * Any change to the offline map data reloads the whole task list from the database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOsmOfflineChanged tifUpdated) {
        loadTasks();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tasks load only on the first resume. Later changes reach the list through the event
        // handlers, so returning to the screen does not query the database again.
        if (isFirstResume()) {
            loadTasks();
        }
        // Checked on every resume, so an update found while the screen was hidden shows up when
        // the user comes back.
        updateView.setVisibility(TrackNetUpdater.isHaveUpdate() ? View.VISIBLE : View.GONE);
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The first runnable puts up a loading message, the callable deletes the cache folder of
        // the latest version off the main thread, and the continuation refreshes the summary.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                showLoading("正在清空数据");
            }
        }, new Callable<Void>() {
            @Override
            public Void call() {
                CacheFileCleaner.deleteCacheFolderAsync(TrackNetManager.getInstance().getLatestVersion());
                return null;
            }
        }, new Continuation<Void, Object>() {
            @Override
            public Object then(Task<Void> task) {
                updateCacheInfo();
                // The loading message and the success toast wait 1000 ms after the recount is
                // started, so the spinner stays up while the new numbers are computed.
                MainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastManager.showText(getString(R.string.delete_succeed), false);
                    }
                }, 1000L);
                return null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackNetworkDataUpdated tifUpdated) {
        // New track network data can change both whether an update is offered and what the cache
        // holds, so both are refreshed.
        updateView.setVisibility(TrackNetUpdater.isHaveUpdate() ? View.VISIBLE : View.GONE);
        updateCacheInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOfflineStatusChanged eventOfflineStatusChanged) {
        // An event that names any task never reloads the list. Only a road-net task redraws a row,
        // so an event that carries just task or tifTask changes nothing here. Only an event with
        // all three fields null reloads everything.
        if (eventOfflineStatusChanged.task != null || eventOfflineStatusChanged.roadNetTask != null || eventOfflineStatusChanged.tifTask != null) {
            if (eventOfflineStatusChanged.roadNetTask != null) {
                updateTaskView(eventOfflineStatusChanged.roadNetTask);
            }
        } else {
            loadTasks();
        }
    }

    /**
     * Finds the list entry with the same id and hands it to the event task's copy method. Only the
     * first match is used. Every row is then redrawn, even when no id matched.
     */
    private void updateTaskView(RoadNetTask eventTask) {
        if (tasks != null && !tasks.isEmpty()) {
            for (RoadNetTask task : tasks) {
                if (task.id == eventTask.id) {
                    eventTask.copy(task);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOfflineTifCacheChanged eventOfflineStatusChanged) {
        // Cache events with no tif task are ignored, even if they carry a road-net task.
        if (eventOfflineStatusChanged.mTifTask != null) {
            updateCacheInfo();
            if (eventOfflineStatusChanged.mRoadNetTask != null) {
                updateTaskView(eventOfflineStatusChanged.mRoadNetTask);
            }
        }

    }

    /**
     * Builds a new list of tasks whose description contains the search text. The match is
     * case-sensitive, and empty text matches every task. Example: with descriptions "North ridge"
     * and "South" and the input "ridge", only the first task is kept.
     */
    private void refreshList() {
        List<RoadNetTask> searchResult = new ArrayList<>();
        if (tasks != null && !tasks.isEmpty()) {
            String name = searchView.getInputText();
            boolean takeAll = TextUtils.isEmpty(name);
            for (RoadNetTask task : tasks) {
                if (takeAll || task.description.contains(name)) {
                    searchResult.add(task);
                }
            }
        }
        adapter.setTasks(searchResult);
        // The list area is hidden only when the search box is empty and there are no tasks at all.
        // A search that matches nothing keeps the area visible, showing an empty list rather than
        // hiding the search context.
        listContainer.setVisibility(searchView.getInputText().length() < 1 && searchResult.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void loadTasks() {
        // The query runs in the background for the latest track network version. A null result
        // from the database becomes an empty list, so the screen shows "no tasks" instead of
        // keeping stale rows.
        BoltsUtil.excuteInBackground(new Callable<List<RoadNetTask>>() {
            @Override
            public List<RoadNetTask> call() {
                List<RoadNetTask> tmp = NetsTaskDB.getInstace().queryAllNetTask(TrackNetManager.getInstance().getLatestVersion());
                return tmp == null ? new ArrayList<RoadNetTask>(1) : tmp;
            }
        }, new Continuation<List<RoadNetTask>, Object>() {
            @Override
            public Object then(Task<List<RoadNetTask>> task) {
                // The shared list is refilled only when there is a result. A null result leaves
                // the current tasks and rows as they were.
                if (task.getResult() != null) {
                    OfflineNetListActivtiy.this.tasks.clear();
                    OfflineNetListActivtiy.this.tasks.addAll(task.getResult());
                    refreshList();
                }
                return null;
            }
        });
    }

    /**
     * The background callable cannot assign to local variables, so the block count and the byte
     * size are written into one-element arrays. The continuation then reads them.
     */
    private void updateCacheInfo() {
        final int[] countArr = {0};
        final long[] size = {0};
        BoltsUtil.excuteInBackground(new Callable<Object>() {
            @Override
            public Object call() {
                // The block count is the number of zip files the cleaner finds for the latest
                // version.
                countArr[0] = CacheFileCleaner.countZipFiles(TrackNetManager.getInstance().getLatestVersion());
                File targetDir = new File(FilePaths.getTrackShpDir(TrackNetManager.getInstance().getLatestVersion()));
                // The size is measured on the parent of the version's shapefile directory, so it
                // covers everything under that parent, not just the shapefile folder.
                targetDir = new File(targetDir.getParent());
                try {
                    size[0] = FileUtil.getFileSize(targetDir.getAbsolutePath());
                } catch (Exception e) {
                    // Any failure while measuring, such as a missing directory, shows as zero
                    // bytes instead of aborting the summary.
                    size[0] = 0;
                }
                return null;
            }
        }, new Continuation<Object, Object>() {
            @Override
            public Object then(Task<Object> task) {
                cacheNumView.setText("已缓存区块：" + "" + countArr[0] + "");
                cacheSizeView.setText("文件大小：" + FileUtil.getSizeStr(size[0]));
                return null;
            }
        });

    }


    /**
     * Shows the filtered list that refreshList gives it. It keeps its own reference, so changing
     * the activity's full list does not change the rows until setTasks is called again.
     */
    private class TaskAdapter extends BaseAdapter {
        private List<RoadNetTask> tasks;

        public void setTasks(List<RoadNetTask> tasks) {
            // Null becomes an empty list, so getCount and getItem never see null.
            this.tasks = tasks == null ? new ArrayList<RoadNetTask>() : tasks;
            notifyDataSetChanged();
        }

        private TaskAdapter(List<RoadNetTask> tasks) {
            this.setTasks(tasks);
        }

        @Override
        public int getCount() {
            return this.tasks.size();
        }

        @Override
        public Object getItem(int position) {
            return this.tasks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Rows are told apart by position only, and the adapter does
            // not declare stable ids.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TaskHolder holder;
            if (convertView == null) {
                // Inflating without a parent means the item layout's root layout parameters are
                // not applied against the ListView. A new holder is made only for a new view and
                // is stored in its tag for reuse.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_offline_tif, null);
                holder = new TaskHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TaskHolder) convertView.getTag();
            }
            // Reused views keep their holder, and bind resets every field for the new task.
            holder.bind((RoadNetTask) getItem(position));
            return convertView;
        }
    }

    /**
     * Holds the views of one row and the task last bound to it. Each click acts on whatever task
     * is bound at the moment of the click, so a recycled view always controls the task it
     * currently shows.
     */
    private class TaskHolder implements View.OnClickListener {
        public View topView;
        public TextView nameView;
        public TextView statusView;
        public TextView levelsView;
        public TextView fileSizeView;
        public TextView tifNumView;
        public ImageView arrowView;

        public View editPanel;
        public FancyButton downButton;
        public FancyButton reDownButton;
        public FancyButton removeButton;
        public FancyButton renameButton;
        public View progressView;
        public ProgressBar progressBar;
        public TextView statusText;

        private RoadNetTask task;

        public TaskHolder(View view) {
            topView = view.findViewById(R.id.lyTifNetTop);
            progressView = view.findViewById(R.id.lyProgress);
            nameView = (TextView) view.findViewById(R.id.tvName);
            statusView = (TextView) view.findViewById(R.id.tvNameStatus);
            levelsView = (TextView) view.findViewById(R.id.tvLevels);
            fileSizeView = (TextView) view.findViewById(R.id.tvFileSize);
            tifNumView = (TextView) view.findViewById(R.id.tvTifNum);
            arrowView = (ImageView) view.findViewById(R.id.ivArrow);

            editPanel = view.findViewById(R.id.lyEditPanel);
            progressBar = (ProgressBar) view.findViewById(R.id.pbDownload);
            statusText = (TextView) view.findViewById(R.id.tvStatus);
            downButton = (FancyButton) view.findViewById(R.id.btnDown);
            reDownButton = (FancyButton) view.findViewById(R.id.btnReDown);
            removeButton = (FancyButton) view.findViewById(R.id.btnRemove);
            renameButton = (FancyButton) view.findViewById(R.id.btnRename);

            topView.setOnClickListener(this);
            downButton.setOnClickListener(this);
            reDownButton.setOnClickListener(this);
            removeButton.setOnClickListener(this);
            renameButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The main button's action depends on the task's download status, and the other
            // buttons act the same way for every status.
            switch (v.getId()) {
                case R.id.btnDown:
                    // A running download is paused right away, with no confirmation.
                    if (task.downStatus == OfflineStatus.Downing) {
                        NetManager.getInstance().pauseTask(task);
                    } else if (task.downStatus == OfflineStatus.Paused) {
                        // Any network type other than 4 needs the user to confirm in a dialog
                        // before resuming. Type 4 resumes directly. The same rule is repeated in
                        // each resume branch below.
                        if (NetworkUtils.getNetType() != 4) {
                            MessageDialog.showTextDialog(OfflineNetListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    NetManager.getInstance().resumeTask(task);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        } else {
                            NetManager.getInstance().resumeTask(task);
                        }
                    } else if (task.downStatus == OfflineStatus.ManualPaused) {
                        // Tasks paused by the user or for lack of network check first that some
                        // network is usable. If none is, a toast is shown and nothing else
                        // happens. The Paused branch above skips this check.
                        if (!NetworkUtils.isUseable()) {//无网
                            ToastManager.showText(getString(R.string.network_anomaly), false);
                            return;
                        }
                        if (NetworkUtils.getNetType() != 4) {
                            MessageDialog.showTextDialog(OfflineNetListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    NetManager.getInstance().resumeTask(task);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        } else {
                            NetManager.getInstance().resumeTask(task);
                        }
                    } else if (task.downStatus == OfflineStatus.Finished) {
                        // A finished task whose bounds collapse to one point (north equals south
                        // and east equals west) and that has no list of nets to download has no
                        // area to preview. A toast is shown instead of opening the preview.
                        if (task.latNorth == task.latSouth && task.lonEast == task.lonWest && TextUtils.isEmpty(task.allNeedDownNets)) {
                            ToastManager.showText(getString(R.string.location_not_found_text), false);
                            return;
                        }
                        OfflineMapPreviewActivity.launch(OfflineNetListActivtiy.this.mActivity, task);
                    } else if (task.downStatus == OfflineStatus.PausedNoNet) {
                        if (!NetworkUtils.isUseable()) {//无网
                            ToastManager.showText(getString(R.string.network_anomaly), false);
                            return;
                        }
                        if (NetworkUtils.getNetType() != 4) {
                            MessageDialog.showTextDialog(OfflineNetListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    NetManager.getInstance().resumeTask(task);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        } else {
                            NetManager.getInstance().resumeTask(task);
                        }
                    } else {
                        // Every status not handled above, including Failed, follows the same
                        // confirm-then-resume path.
                        if (NetworkUtils.getNetType() != 4) {
                            MessageDialog.showTextDialog(OfflineNetListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                                @Override
                                public void ok() {
                                    NetManager.getInstance().resumeTask(task);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                        } else {
                            NetManager.getInstance().resumeTask(task);
                        }
                    }
                    break;
                case R.id.btnReDown:
                    // Re-download uses resumeTask with the same network-type confirmation. The
                    // button is shown only when a finished task's folder is empty or missing.
                    if (NetworkUtils.getNetType() != 4) {
                        MessageDialog.showTextDialog(OfflineNetListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips), new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                NetManager.getInstance().resumeTask(task);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    } else {
                        NetManager.getInstance().resumeTask(task);
                    }
                    break;
                case R.id.btnRemove:
                    confirmDelete();
                    break;
                case R.id.btnRename:
                    // Renaming is refused while the task is downloading, because the rename moves
                    // the folder the download writes into.
                    if (task.downStatus == OfflineStatus.Downing) {
                        ToastManager.showText(getString(R.string.down_text), false);
                        return;
                    }
                    new InputDialog(mActivity, 66, "等高线数据名称", task.description, new InputDialog.InputCallback() {
                        @Override
                        public void onInputConfirmed(String text) {
                            // The rename happens only when the new text differs from the current
                            // description ignoring case and is not empty. Example: changing
                            // "Ridge" to "ridge" does nothing, and clearing the field keeps the
                            // old name.
                            if (!task.description.equalsIgnoreCase(text)) {
                                if (!TextUtils.isEmpty(text)) {
                                    renameTask(task, text);
                                }
                            }
                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                    break;
                case R.id.lyTifNetTop:
                    // Expansion is recorded in the shared set before the panel is changed, so the
                    // state survives scrolling. The visibility checks only avoid setting a value
                    // that is already in place.
                    if (expandedTaskIds.contains(task.id)) {
                        expandedTaskIds.remove(task.id);
                        if (editPanel.getVisibility() == View.VISIBLE) {
                            editPanel.setVisibility(View.GONE);
                        }
                        arrowView.setImageResource(R.drawable.ic_offline_d);
                    } else {
                        expandedTaskIds.add(task.id);
                        if (editPanel.getVisibility() == View.GONE) {
                            editPanel.setVisibility(View.VISIBLE);
                        }
                        arrowView.setImageResource(R.drawable.ic_offline_u);
                    }
                    break;
            }
        }

        /**
         * Every view that depends on the task is set on every call. This matters because a
         * recycled view still shows the last task's state. For example, reDownButton is hidden
         * here first and shown again only for a finished task whose files are missing.
         */
        public void bind(RoadNetTask task) {
            this.task = task;
            if (expandedTaskIds.contains(task.id)) {
                if (editPanel.getVisibility() == View.GONE) {
                    editPanel.setVisibility(View.VISIBLE);
                }
                arrowView.setImageResource(R.drawable.ic_offline_u);
            } else {
                if (editPanel.getVisibility() == View.VISIBLE) {
                    editPanel.setVisibility(View.GONE);
                }
                arrowView.setImageResource(R.drawable.ic_offline_d);
            }
            nameView.setText(task.description);
            renameButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            reDownButton.setVisibility(View.GONE);
            // For an unfinished task, binding itself tells NetManager to pause the task for lack
            // of network whenever no network is usable. The status tag is then red for each paused
            // or failed state and hidden otherwise.
            if (task.downStatus != OfflineStatus.Finished) {
                if (!NetworkUtils.isUseable()) {
                    NetManager.getInstance().pauseTaskNoNet(task);
                }
                if (task.downStatus == OfflineStatus.Paused) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(Color.RED);
                    statusView.setText(getString(R.string.no_wifi_tip));
                } else if (task.downStatus == OfflineStatus.Failed) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(Color.RED);
                    statusView.setText("下载失败，请重试");
                } else if (task.downStatus == OfflineStatus.ManualPaused) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(Color.RED);
                    statusView.setText(getString(R.string.pause_tip));
                } else if (task.downStatus == OfflineStatus.PausedNoNet) {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(Color.RED);
                    statusView.setText(getString(R.string.osmmap_no_net_tip));
                } else {
                    statusView.setVisibility(View.GONE);
                }
                fileSizeView.setText(getString(R.string.file_size) + FileUtil.getSizeStr(task.folderSize));
                fileSizeView.setTextColor(getResources().getColor(R.color.little_gray1));
                tifNumView.setText("下载区块：" + task.totalNetNums + "");

            } else {
                statusView.setVisibility(View.GONE);
                // 已下载的数据文件缺失时提示重新下载
                File file = new File(task.getDestFolderPath());
                File[] temp = file.listFiles();
                if (temp == null || temp.length < 1) {
                    fileSizeView.setText(getString(R.string.file_lose));
                    fileSizeView.setTextColor(Color.RED);
                    downButton.setVisibility(View.GONE);
                    reDownButton.setVisibility(View.VISIBLE);
                } else {
                    fileSizeView.setText(getString(R.string.file_size) + FileUtil.getSizeStr(task.folderSize));
                    fileSizeView.setTextColor(getResources().getColor(R.color.little_gray1));
                    tifNumView.setText("下载区块：" + task.totalNetNums + "");
                }

            }
            // The progress value is truncated to an int for the bar. The percentage text shows the
            // value as it comes from getDownloadProgress.
            progressBar.setProgress((int) task.getDownloadProgress());

            // Only a finished task hides the progress row and turns the main button into preview.
            // Downing shows pause, and every other status shows continue, which matches what
            // onClick does for each status.
            if (task.downStatus == OfflineStatus.Downing) {
                progressView.setVisibility(View.VISIBLE);
                statusText.setText(task.getDownloadProgress() + "%");
                downButton.setText(getString(R.string.pause));
            } else if (task.downStatus == OfflineStatus.Paused) {
                progressView.setVisibility(View.VISIBLE);
                statusText.setText(task.getDownloadProgress() + "%");
                downButton.setText(getString(R.string.continue1));
            } else if (task.downStatus == OfflineStatus.Finished) {
                progressView.setVisibility(View.GONE);
                downButton.setText(getString(R.string.preview));
            } else if (task.downStatus == OfflineStatus.ManualPaused) {
                progressView.setVisibility(View.VISIBLE);
                statusText.setText(task.getDownloadProgress() + "%");
                downButton.setText(getString(R.string.continue1));
            } else if (task.downStatus == OfflineStatus.PausedNoNet) {
                progressView.setVisibility(View.VISIBLE);
                statusText.setText(task.getDownloadProgress() + "%");
                downButton.setText(getString(R.string.continue1));
            } else {
                progressView.setVisibility(View.VISIBLE);
                statusText.setText(task.getDownloadProgress() + "%");
                downButton.setText(getString(R.string.continue1));
            }
        }

        /**
         * The task folder is renamed inside its parent under the new name. The database and
         * description change only if the rename succeeds, and a failed rename leaves everything as
         * it was. The list is redrawn after a successful rename.
         */
        private void renameTask(final RoadNetTask task, final String newName) {
            File file = new File(task.getDestFolderPath());
            // The new folder is placed in the same parent as the old one, with the name exactly as
            // typed. File.renameTo reports failure by returning false, for example when a folder
            // with that name already exists there.
            File newFile = new File(file.getParent(), newName);
            if (file.renameTo(newFile)) {
                HashMap<String, Object> map = new HashMap<>(1);
                map.put("description", newName);
                NetsTaskDB.getInstace().updateTask(task.id, map);
                task.description = newName;
                // Only the description on the task object and in the database changes. The full
                // list holds this same object, so a later filter sees the new name without a
                // reload.
                adapter.notifyDataSetChanged();
            }
        }

        private void confirmDelete() {
            // Removal needs confirmation, and cancel leaves the task untouched.
            new MessageDialog(mActivity, getString(R.string.prompt), "确定移除？", new ButtonDialog.ButtonListener() {
                @Override
                public void ok() {
                    deleteTask();
                }

                @Override
                public void cancel() {
                }
            }).show();
        }

        private void deleteTask() {
            // The task bound when deletion starts is saved here, so the continuation removes that
            // task from the list even if this holder is bound to another row by then.
            final RoadNetTask deleting = task;
            BoltsUtil.excuteInBackground(new Runnable() {
                @Override
                public void run() {
                    OfflineNetListActivtiy.this.showLoading(getString(R.string.delete_ing));
                }
            }, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Tasks with a positive id are deleted through NetManager with the second
                    // argument set to true. Tasks without one only have their files deleted.
                    if (task.id > 0) {
                        NetManager.getInstance().deleteTask(task, true);
                    } else {
                        task.deleteAllFile();
                    }
                    return null;
                }
            }, new Continuation<Boolean, Object>() {
                @Override
                public Object then(Task<Boolean> task) {
                    if (tasks != null) {
                        // This removes the task from the activity's list. The adapter holds a
                        // filtered copy, so refreshList below is what removes the row.
                        tasks.remove(deleting);
                    }
                    // The filter is run again so the adapter gets a new list without the deleted
                    // task, and then the loading message is taken down.
                    refreshList();
                    dismissLoading();
                    return null;
                }
            });
        }
    }
}
