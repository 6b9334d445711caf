/*
 * Shows the offline map tasks of one tile source, named by an intent extra, as an expandable list
 * with a name search. Each task can be paused, resumed, previewed, re-downloaded, renamed and
 * deleted. Tasks are read from OfflineTaskDB in a background call into offlineTasks, and
 * filterTasks narrows that list by the search text into the adapter's list. After each load the
 * tile source folder is scanned, and files with no matching task are added to the database as new
 * tasks. OfflineTaskViewHolder binds one row at a time and handles its buttons, while
 * expandedTaskIds keeps track of which rows are open across view recycling.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import app.offline.download.OfflineTaskManager;
import app.toast.ToastManager;
import app.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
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

import com.pelbevik.evrorel.domain.events.EventDownloadTaskStart;
import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.domain.events.EventOsmOfflineChanged;
import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.io.db.access.OfflineTaskDB;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.dialog.InputDialog;
import com.pelbevik.evrorel.tools.ui.dialog.MessageDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.AppUtil;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.IntentUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;

import java.io.File;
import java.sql.SQLException;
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

public class OsmOfflineListActivtiy extends TemplateActivity
{
    /**
     * Intent extra key that start writes and onCreate reads. The key text differs from the
     * constant's name, but both sides use the constant, so they always agree.
     */
    public static final String EXTRA_TILE_SOURCE_NAME = "EXTRE_TILE_SOURCE_NAME";

    /**
     * Set once in onCreate from the intent. It is used for the database query, for the folder that
     * scanOfflineFiles lists, as the owner of tasks built from found files, and as the argument to
     * NewTaskMapActivity.
     */
    private String tileSourceName;

    private SearchEditView searchView;
    private RelativeLayout listContainer;
    private ListView listView;
    private View emptyView;
    private FancyButton addButton;
    /**
     * Holds only the filtered list that filterTasks builds. The master list is offlineTasks below.
     */
    private OfflineTaskAdapter adapter;
    /**
     * Master, unfiltered list for this tile source. loadTasks refills it in place with clear and
     * addAll rather than replacing it, so refreshTask, deleteTask and filterTasks all keep reading
     * the same object.
     */
    private List<OfflineTask> offlineTasks = new ArrayList<>();

    /**
     * Any search, from the keyboard or not, reruns the whole filter. The keyword is read back from
     * the view inside filterTasks rather than taken from the callback argument.
     */
    private SearchEditView.SearchCallback searchCallback = new SearchEditView.SearchCallback()
    {
        @Override
        public void onSearch(String keyword, boolean isFromKeyboard)
        {
            filterTasks();
        }
    };

    /**
     * 已展开的离线任务的id
     */
    private Set<Integer> expandedTaskIds = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * The order matters: the tile source must be found before any view is looked up. The title bar
     * icon and the bottom button both open NewTaskMapActivity with the same tile source name.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osm_offline_list);
        tileSourceName = getIntentString(OsmOfflineListActivtiy.EXTRA_TILE_SOURCE_NAME, null);
        TileSource tileSource = TileSourceDB.getInstace().queryByName(tileSourceName);
        // With no matching tile source the activity finishes before the views and adapter are set
        // up, so no later step in onCreate runs.
        if (tileSource == null)
        {
            finish();
            return;
        }
        // The description-or-name and the offline map label are joined with no separator.
        titleBar.setTitle(tileSource.getDescriptionOrName() + getString(R.string.offline_map));
        titleBar.addBackButton(this);
        titleBar.addRightIcon(R.drawable.btn_add_teams, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NewTaskMapActivity.start(mActivity, tileSourceName);
            }
        });
        searchView = (SearchEditView) getViewById(R.id.searchView);
        listContainer = (RelativeLayout) getViewById(R.id.container);
        listView = (ListView) getViewById(R.id.lvTasks);
        emptyView = findViewById(R.id.vNoDatas);
        addButton = (FancyButton) findViewById(R.id.btnAddOffLineMap);
        // A radius of zero gives the bottom add button square corners.
        addButton.setRadius(0);
        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                NewTaskMapActivity.start(mActivity, tileSourceName);
            }
        });
        // A null list becomes an empty list in setTasks, so getCount is 0 until the first load
        // completes.
        adapter = new OfflineTaskAdapter(null);
        listView.setAdapter(adapter);
        // The hint says "name" because filterTasks matches the keyword only against task names.
        searchView.setInputHintText(getString(R.string.name));
        searchView.setSearchCallback(searchCallback);
    }

    /**
     * This event triggers a full reload from the database, not a single-row refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOsmOfflineChanged event)
    {
        loadTasks();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Only the first resume loads. On later resumes, for example after returning from
        // NewTaskMapActivity, nothing is reloaded here; the list changes only through the event
        // handlers and the local delete and rename paths.
        if (isFirstResume())
        {
            loadTasks();
        }
    }

    /**
     * 过滤并通知视图
     */
    private void filterTasks()
    {
        // A fresh list is built on every call, so the adapter never shares a list object with
        // offlineTasks.
        List<OfflineTask> selectTasks = new ArrayList<>();
        List<OfflineTask> tasks = offlineTasks;
        if (tasks != null && !tasks.isEmpty())
        {
            String KeyWord = searchView.getInputText();
            // An empty keyword selects every task. Otherwise String.contains applies a
            // case-sensitive substring test: with tasks "Oslo" and "oslo west", the keyword "Oslo"
            // keeps only "Oslo".
            boolean searchAll = TextUtils.isEmpty(KeyWord);
            for (OfflineTask task : offlineTasks)
            {
                if (searchAll || task.name.contains(KeyWord))
                {
                    selectTasks.add(task);
                }
            }
        }
        adapter.setTasks(selectTasks);
        // The "no data" view appears only when the search box is empty and nothing matched. A
        // keyword that matches nothing leaves the list container visible with zero rows, so a
        // failed search is not shown as an empty tile source.
        if (searchView.getInputText().length() < 1 && selectTasks.isEmpty())
        {
            listContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else
        {
            listContainer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadTasks()
    {
        // The query runs in the background. The continuation then refills the shared list,
        // refilters the rows and starts a folder scan with the same result.
        BoltsUtil.excuteInBackground(new Callable<List<OfflineTask>>()
        {
            @Override
            public List<OfflineTask> call() throws Exception
            {
                // This local variable shadows the field, so the background step never touches the
                // shared list; only the continuation does.
                List<OfflineTask> offlineTasks = OfflineTaskDB.getInstace().queryByTileSource(tileSourceName);
                // A null from the query is replaced with an empty list, so a tile source with no
                // tasks still clears the old rows and shows the empty view.
                if (offlineTasks == null)
                {
                    offlineTasks = new ArrayList<OfflineTask>(1);
                }
                return offlineTasks;
            }
        }, new Continuation<List<OfflineTask>, Object>()
        {
            @Override
            public Object then(Task<List<OfflineTask>> task) throws Exception
            {
                // In Bolts a faulted or cancelled task has a null result, so a failed query leaves
                // the current list and rows unchanged and skips the scan.
                if (task.getResult() != null)
                {
                    offlineTasks.clear();
                    offlineTasks.addAll(task.getResult());
                    filterTasks();
                    // The scan receives the freshly loaded tasks so it can skip files that already
                    // belong to a task.
                    scanOfflineFiles(task.getResult());
                }
                return null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOfflineStatusChanged event)
    {
        // An event that carries no task at all means a general change and triggers a full reload.
        // An event with a task refreshes only that entry. Events that carry only tifTask or
        // roadNetTask are ignored here.
        if (event.task == null && event.tifTask == null && event.roadNetTask == null)
        {
            loadTasks();
        } else if (event.task != null)
        {
            refreshTask(event.task);
        }
    }

    /**
     * 视图委托类
     */
    private class OfflineTaskViewHolder implements View.OnClickListener
    {
        /***
         * 顶部布局
         */
        public View topView;
        /***
         * 底部进度布局
         */
        public View progressLayout;
        /**
         * 名称
         */
        public TextView nameView;
        /**
         * 状态
         */
        public TextView statusView;
        /**
         * 下载等级
         */
        public TextView levelsView;
        /**
         * 文件大小
         */
        public TextView fileSizeView;
        /**
         * 展开或收缩图标
         */
        public ImageView arrowView;
        /**
         * 进度
         */
        public ProgressBar progressBar;
        /**
         * 进度文字
         */
        public TextView progressTextView;

        /***
         * 底部布局
         */
        private LinearLayout bottomLayout;

        /**
         * 下载按钮
         */
        public FancyButton downButton;

        /**
         * 重新下载按钮
         */
        public FancyButton reDownButton;
        /**
         * 删除按钮
         */
        public FancyButton removeButton;
        /**
         * 重命名按钮
         */
        public FancyButton renameButton;

        /**
         * 离线地图的信息
         */
        private OfflineTask task;

        /**
         * Each child view is looked up once per inflated row. Taps on the header and on the four
         * buttons all go to onClick, which acts on whichever task bind set last, because recycled
         * rows are rebound to other tasks.
         */
        public OfflineTaskViewHolder(View parentView)
        {
            topView = parentView.findViewById(R.id.lyOsmTop);
            progressLayout = parentView.findViewById(R.id.lyProgress);
            nameView = (TextView) parentView.findViewById(R.id.tvName);
            statusView = (TextView) parentView.findViewById(R.id.tvNameStatus);
            levelsView = (TextView) parentView.findViewById(R.id.tvLevels);
            fileSizeView = (TextView) parentView.findViewById(R.id.tvFileSize);
            arrowView = (ImageView) parentView.findViewById(R.id.ivArrow);

            progressBar = (ProgressBar) parentView.findViewById(R.id.pbDownload);
            progressTextView = (TextView) parentView.findViewById(R.id.tvStatus);
            bottomLayout = (LinearLayout) parentView.findViewById(R.id.llBottom);
            downButton = (FancyButton) parentView.findViewById(R.id.btnOsmDown);
            reDownButton = (FancyButton) parentView.findViewById(R.id.btnOsmReDown);
            removeButton = (FancyButton) parentView.findViewById(R.id.btnOsmRemove);
            renameButton = (FancyButton) parentView.findViewById(R.id.btnOsmRename);

            topView.setOnClickListener(this);
            downButton.setOnClickListener(this);
            reDownButton.setOnClickListener(this);
            removeButton.setOnClickListener(this);
            renameButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // Rapid repeated taps on any of the five views are dropped before the switch.
            if(AppUtil.isFastClick())
            {
                return;
            }
            switch (v.getId())
            {
                case R.id.btnOsmDown:
                    //如果是正在下载，暂停下载；
                    ButtonUtils.avoidClickRepeatly(downButton);
                    // Dispatch depends on the current status. Downing pauses the task. Paused
                    // resumes it. ManualPaused and PausedNoNet first require a usable network.
                    // Finished opens the preview. Every other status, such as Failed, resumes.
                    // Every resume path asks for confirmation when not on wifi.
                    if (task.downStatus == OfflineStatus.Downing)
                    {
                        // 暂停下载
                        OfflineTaskManager.getInstance().pauseTask(task);
                    }
                    //暂停中的,继续下载
                    else if (task.downStatus == OfflineStatus.Paused)
                    {
                        // Unlike ManualPaused and PausedNoNet, Paused skips the usable-network
                        // check and goes straight to the wifi prompt. Cancel does nothing, so the
                        // task stays paused.
                        if (!NetworkUtils.isWifi())
                        {
                            MessageDialog.showTextDialog(OsmOfflineListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips),
                                    new ButtonDialog.ButtonListener()
                                    {
                                        @Override
                                        public void ok()
                                        {
                                            OfflineTaskManager.getInstance().resumeTask(task);
                                        }

                                        @Override
                                        public void cancel()
                                        {
                                        }
                                    });
                        } else
                        {
                            OfflineTaskManager.getInstance().resumeTask(task);
                        }
                    }
                    //手动暂停的,继续下载
                    else if (task.downStatus == OfflineStatus.ManualPaused)
                    {
                        // With no usable network only a toast is shown and the status stays the
                        // same. The wifi prompt is reached only when some network is available.
                        if (!NetworkUtils.isUseable())
                        {
                            ToastManager.showText(getString(R.string.network_anomaly), false);
                        } else
                        {
                            if (!NetworkUtils.isWifi())
                            {
                                MessageDialog.showTextDialog(OsmOfflineListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips),
                                        new ButtonDialog.ButtonListener()
                                        {
                                            @Override
                                            public void ok()
                                            {
                                                OfflineTaskManager.getInstance().resumeTask(task);
                                            }

                                            @Override
                                            public void cancel()
                                            {
                                            }
                                        });
                            } else
                            {
                                OfflineTaskManager.getInstance().resumeTask(task);
                            }
                        }
                    }
                    //如果状态是下载完成,则进入离线地图预览界面
                    else if (task.downStatus == OfflineStatus.Finished)
                    {
                        //范围为空且文件不存在时,视为数据丢失
                        if (task.latNorth == task.latSouth && task.lonEast == task.lonWest && !new File(task.getDestFilePath()).exists())
                        {
                            ToastManager.showText("离线地图数据丢失", false);
                            return;
                        }
                        OfflineMapPreviewActivity.launch(mActivity, task);
                    } else if (task.downStatus == OfflineStatus.PausedNoNet)
                    {
                        if (!NetworkUtils.isUseable())
                        {
                            ToastManager.showText(getString(R.string.network_anomaly), false);
                        } else
                        {
                            if (!NetworkUtils.isWifi())
                            {
                                MessageDialog.showTextDialog(OsmOfflineListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips),
                                        new ButtonDialog.ButtonListener()
                                        {
                                            @Override
                                            public void ok()
                                            {
                                                OfflineTaskManager.getInstance().resumeTask(task);
                                            }

                                            @Override
                                            public void cancel()
                                            {
                                            }
                                        });
                            } else
                            {
                                OfflineTaskManager.getInstance().resumeTask(task);
                            }
                        }
                    } else
                    // 开始或继续下载
                    {
                        // This branch covers Failed and any status not handled above, and it
                        // resumes without first checking for a usable network.
                        if (!NetworkUtils.isWifi())
                        {
                            MessageDialog.showTextDialog(OsmOfflineListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips),
                                    new ButtonDialog.ButtonListener()
                                    {
                                        @Override
                                        public void ok()
                                        {
                                            OfflineTaskManager.getInstance().resumeTask(task);
                                        }

                                        @Override
                                        public void cancel()
                                        {
                                        }
                                    });
                        } else
                        {
                            OfflineTaskManager.getInstance().resumeTask(task);
                        }
                    }
                    break;
                case R.id.btnOsmReDown:
                    // Re-download resumes the same task object through the manager. Only the wifi
                    // prompt guards it; there is no usable-network check.
                    if (!NetworkUtils.isWifi())
                    {
                        MessageDialog.showTextDialog(OsmOfflineListActivtiy.this, getString(R.string.prompt), App.app.getString(R.string.osmmap_download_tips),
                                new ButtonDialog.ButtonListener()
                                {
                                    @Override
                                    public void ok()
                                    {
                                        OfflineTaskManager.getInstance().resumeTask(task);
                                    }

                                    @Override
                                    public void cancel()
                                    {
                                    }
                                });
                    } else
                    {
                        OfflineTaskManager.getInstance().resumeTask(task);
                    }
                    break;

                case R.id.btnOsmRename:
                    // Rename is refused while downloading, and no dialog opens. Paused, failed and
                    // finished tasks can be renamed.
                    if (this.task.downStatus == OfflineStatus.Downing)
                    {
                        ToastManager.showText(getString(R.string.down_text), false);
                        return;
                    }
                    // The dialog is prefilled with the current name.
                    new InputDialog(mActivity, 66, getString(R.string.offline_map_name), this.task.name, new InputDialog.InputCallback()
                    {
                        @Override
                        public void onInputConfirmed(String name)
                        {
                            // The rename goes ahead only when the new name differs ignoring case
                            // and is not empty. For example, "Oslo" to "OSLO" counts as unchanged
                            // and is dropped. renameTask then does the file rename and database
                            // update right here, not in a background call.
                            if (!task.name.equalsIgnoreCase(name))
                            //输入框内容有改变,
                            {
                                //判断输入框内容是否为空
                                if (!TextUtils.isEmpty(name))
                                {
                                    renameTask(task, name);
                                }
                            }
                        }

                        @Override
                        public void cancel()
                        {

                        }
                    }).show();
                    break;
                case R.id.btnOsmRemove:
                    // Deletion always goes through a confirmation dialog first; the work itself
                    // happens in deleteTask.
                    confirmDelete();
                    break;
                case R.id.lyOsmTop:
                    // A toggle happens only when the id set and the layout's visibility agree. If
                    // they disagree, the tap does nothing until the next bind brings them back in
                    // line.
                    if (expandedTaskIds.contains(task.id) && bottomLayout.getVisibility() == View.VISIBLE)
                    {
                        //收缩，去掉id
                        expandedTaskIds.remove(task.id);
                        arrowView.setImageResource(R.drawable.ic_offline_d);
                        bottomLayout.setVisibility(View.GONE);
                    } else if (!expandedTaskIds.contains(task.id) && bottomLayout.getVisibility() == View.GONE)
                    {
                        //展开，加上id
                        expandedTaskIds.add(task.id);
                        arrowView.setImageResource(R.drawable.ic_offline_u);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }

        /**
         * 确认删除对话框
         */
        private void confirmDelete()
        {
            // The dialog names the zip path when there is one and otherwise the destination path.
            // That path replaces the {a} placeholder in the message string.
            String filePath = task.compressFilePath;
            if (TextUtils.isEmpty(filePath))
            {
                filePath = task.getDestFilePath();
            }

            MessageDialog messageDialog = new MessageDialog(OsmOfflineListActivtiy.this.mActivity, OsmOfflineListActivtiy.this.getString(R.string.prompt),
                    OsmOfflineListActivtiy.this.getString(R.string.offline_map_delete_text)
                            + OsmOfflineListActivtiy.this.getString(R.string.offline_map_down_text).replace("{a}", filePath), new ButtonDialog.ButtonListener()
            {
                @Override
                public void ok()
                {
                    // Only the ok button deletes. Cancel leaves the task and its files alone.
                    deleteTask();
                }

                @Override
                public void cancel()
                {
                }
            });
            messageDialog.show();
        }

        /**
         * Every field of a recycled row is set again here from the task, because the row may still
         * show state from a different task.
         */
        public void bind(OfflineTask task)
        {
            // 判断离线地图是否已经展开
            this.task = task;
            // The expanded state comes from expandedTaskIds, not from the view. Visibility and
            // arrow change only when they disagree with the set.
            if (expandedTaskIds.contains(task.id) && bottomLayout.getVisibility() == View.GONE)
            {
                //展开
                bottomLayout.setVisibility(View.VISIBLE);
                arrowView.setImageResource(R.drawable.ic_offline_u);
            } else if (!expandedTaskIds.contains(task.id) && bottomLayout.getVisibility() == View.VISIBLE)
            {
                bottomLayout.setVisibility(View.GONE);
                arrowView.setImageResource(R.drawable.ic_offline_d);
            }
            nameView.setText(task.name);
            levelsView.setText(getString(R.string.down_tier) + task.zooms);
            // These three visibilities are reset on every bind, because an earlier lost-file case
            // may have hidden rename and download or shown re-download on this recycled row.
            renameButton.setVisibility(View.VISIBLE);
            downButton.setVisibility(View.VISIBLE);
            reDownButton.setVisibility(View.GONE);
            // For any unfinished task, when no network is usable the manager is asked to mark it
            // paused for no network before downStatus is read below. The label then reflects
            // whatever status the manager set.
            if (task.downStatus != OfflineStatus.Finished)
            {
                if (!NetworkUtils.isUseable())
                {   //如果网络断开，转成暂停下载
                    OfflineTaskManager.getInstance().pauseTaskForNoNetwork(task);
                }
                if (task.downStatus == OfflineStatus.Paused)
                {
                    statusView.setVisibility(View.VISIBLE);
                    // 0xFFFF0000 is opaque red in ARGB and marks every problem status.
                    statusView.setTextColor(0xFFFF0000);
                    statusView.setText(getString(R.string.no_wifi_tip));
                } else if (task.downStatus == OfflineStatus.Failed)
                {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(0xFFFF0000);
                    statusView.setText("下载失败，请重试");
                } else if (task.downStatus == OfflineStatus.ManualPaused)
                {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(0xFFFF0000);
                    statusView.setText(getString(R.string.pause_tip));
                } else if (task.downStatus == OfflineStatus.PausedNoNet)
                {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setTextColor(0xFFFF0000);
                    statusView.setText(getString(R.string.osmmap_no_net_tip));
                } else
                {
                    statusView.setVisibility(View.GONE);
                }
                // 预估文件大小
                fileSizeView.setText(getString(R.string.predict_size) + FileUtil.getSizeStr(task.totalTileSize));
                fileSizeView.setTextColor(getResources().getColor(R.color.little_gray1));
            } else
            {
                statusView.setVisibility(View.GONE); // 如果任务是下载完成，则隐藏下载状态
                // 如果离线地图文件已经被删除,显示点击重新下载
                if (TextUtils.isEmpty(task.compressFilePath))
                {
                    File mbtileFile = new File(task.getDestFilePath());
                    if (mbtileFile.isDirectory())
                    {
                        File[] childs = mbtileFile.listFiles();
                        // File.listFiles returns null on an I/O error, so an unreadable folder is
                        // treated the same as an empty one.
                        if (childs == null || childs.length < 1)
                        {//文件丢失
                            fileSizeView.setText(getString(R.string.file_lose));
                            fileSizeView.setTextColor(0xFFFF0000);
                            renameButton.setVisibility(View.GONE);
                            downButton.setVisibility(View.GONE);
                            reDownButton.setVisibility(View.VISIBLE);
                        } else
                        {
                            // For a folder that still has entries, the size shown is the recorded
                            // downloadedTileSize, not a measurement of the folder.
                            fileSizeView.setText(getString(R.string.file_size) + FileUtil.getSizeStr(task.downloadedTileSize));
                            fileSizeView.setTextColor(getResources().getColor(R.color.little_gray1));
                        }

                    } else
                    {
                        if (!mbtileFile.exists())
                        {
                            fileSizeView.setText(getString(R.string.file_lose));
                            fileSizeView.setTextColor(0xFFFF0000);
                            reDownButton.setVisibility(View.VISIBLE);
                            renameButton.setVisibility(View.GONE);
                            downButton.setVisibility(View.GONE);
                        } else
                        {
                            //兼容旧版文件占用空间
                            if (task.offlineTaskOldOrNew())
                            {
                                fileSizeView.setText(getString(R.string.file_size) + FileUtil.getSizeStr(task.downloadedTileSize));
                            } else
                            {
                                //否则读取新版文件占用空间
                                fileSizeView.setText(getString(R.string.file_size) + FileUtil.getSizeStr((task.getOfflineTaskPathNewSize() + task.getOfflineTaskPathNewJournalSize())));
                            }
                            fileSizeView.setTextColor(getResources().getColor(R.color.little_gray1));
                        }
                    }

                } else
                {
                    // Zip tasks show the real on-disk length of the archive. A missing archive
                    // marks the row as lost.
                    File compressFile = new File(task.compressFilePath);
                    if (compressFile.exists())
                    {
                        fileSizeView.setText(getString(R.string.file_size) + FileUtil.getSizeStr(compressFile.length()));
                        fileSizeView.setTextColor(getResources().getColor(R.color.little_gray1));
                    } else
                    {
                        fileSizeView.setText(getString(R.string.file_lose));
                        fileSizeView.setTextColor(0xFFFF0000);
                        reDownButton.setVisibility(View.VISIBLE);
                        renameButton.setVisibility(View.GONE);
                        downButton.setVisibility(View.GONE);
                    }
                }

            }
            // 下载进度
            progressBar.setProgress((int) task.getDownloadProgress());
            if (task.downStatus == OfflineStatus.Downing)
            {
                progressLayout.setVisibility(View.VISIBLE);
                progressTextView.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                // 暂停样式的按钮
                if (!downButton.getText().equals(getString(R.string.pause)))
                {
                    downButton.setText(getString(R.string.pause));
                }
            } else if (task.downStatus == OfflineStatus.Paused)
            {
                progressLayout.setVisibility(View.VISIBLE);
                progressTextView.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                // 继续下载样式的按钮
                if (!downButton.getText().equals(getString(R.string.continue1)))
                {
                    // 当前下载按钮的样式不是下载要改变
                    downButton.setText(getString(R.string.continue1));
                }
            } else if (task.downStatus == OfflineStatus.Finished)
            {
                progressLayout.setVisibility(View.GONE);
                if (!downButton.getText().equals(getString(R.string.preview)))
                {
                    // 当前下载按钮的样式不是预览要改变
                    downButton.setText(getString(R.string.preview));
                }
                //范围为空且文件不存在时,隐藏重命名和预览按钮
                if (task.latNorth == task.latSouth && task.lonEast == task.lonWest && !new File(task.getDestFilePath()).exists())
                {
                    fileSizeView.setText(getString(R.string.file_size) + FileUtil.getSizeStr(task.downloadedTileSize));
                    fileSizeView.setTextColor(getResources().getColor(R.color.little_gray1));
                    renameButton.setVisibility(View.GONE);
                    downButton.setVisibility(View.GONE);
                }
            } else if (task.downStatus == OfflineStatus.ManualPaused)
            {
                progressLayout.setVisibility(View.VISIBLE);
                progressTextView.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                // 继续下载样式的按钮
                if (!downButton.getText().equals(getString(R.string.continue1)))
                {
                    // 当前下载按钮的样式不是下载要改变
                    downButton.setText(getString(R.string.continue1));
                }
            } else if (task.downStatus == OfflineStatus.PausedNoNet)
            {
                progressLayout.setVisibility(View.VISIBLE);
                progressTextView.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                // 继续下载样式的按钮
                if (!downButton.getText().equals(getString(R.string.continue1)))
                {
                    // 当前下载按钮的样式不是下载要改变
                    downButton.setText(getString(R.string.continue1));
                }
            } else
            {
                // Failed and any other remaining status show progress with the continue label,
                // matching the resume action in onClick.
                progressLayout.setVisibility(View.VISIBLE);
                progressTextView.setText(StringUtils.getFormatDecimal(task.getDownloadProgress(), 1) + "%");
                // 继续下载样式的按钮
                if (!downButton.getText().equals(getString(R.string.continue1)))
                {
                    // 当前下载按钮的样式不是下载要改变
                    downButton.setText(getString(R.string.continue1));
                }
            }
        }

        /**
         * 删除任务
         */
        private void deleteTask()
        {
            // Tasks with a positive id go through the manager's deleteTask2 with true. Any other
            // id only has its files removed. The continuation then drops the task from the shared
            // list, refilters and hides the loading view.
            BoltsUtil.excuteInBackground(new Callable<Object>()
            {
                @Override
                public Object call() throws Exception
                {
                    showLoading(getString(R.string.delete_ing));
                    if (task.id > 0)
                    {
                        OfflineTaskManager.getInstance().deleteTask2(task, true);
                    } else
                    {
                        task.deleteAllFile();
                    }
                    return null;
                }
            }, new Continuation<Object, Object>()
            {
                @Override
                public Object then(Task<Object> task) throws Exception
                {
                    // The Bolts parameter named task shadows the holder's field, which is why the
                    // removal below qualifies it with OfflineTaskViewHolder.this.
                    if (offlineTasks != null)
                    {
                        // The task is removed from the shared list so the filter below no
                        // longer shows it.
                        offlineTasks.remove(OfflineTaskViewHolder.this.task);
                    }
                    filterTasks();
                    dismissLoading();
                    return null;
                }
            });
        }
    }

    /**
     * 扫描离线文件夹，把未登记的离线文件添加为新的离线任务
     */
    private void scanOfflineFiles(final List<OfflineTask> tasks)
    {
        // A scan already in progress makes later calls return at once, so a reload during a scan
        // does not start a second one. The flag is set inside the runnable and cleared in the
        // finally block below.
        if (isScanning)
        {
            return;
        }
        BoltsUtil.excuteInBackground(new Runnable()
        {
            public void run()
            {
                isScanning = true;
                List<OfflineTask> offlineNewTasks = new ArrayList<>();
                Set<String> filePaths = new HashSet<>();
                // 收集已有离线任务的文件路径
                if (!tasks.isEmpty())
                {
                    for (OfflineTask task : tasks)
                    {
                        //没有压缩包时使用目标文件路径
                        if (TextUtils.isEmpty(task.compressFilePath))
                        {
                            String path = task.getDestFilePath();
                            if (!TextUtils.isEmpty(path))
                            {
                                filePaths.add(path);
                            }
                        } else
                        //如果是离线压缩包
                        {
                            filePaths.add(task.compressFilePath);
                        }
                    }
                }
                File path = OfflineConfig.getOfflineTileSourcePath(tileSourceName);
                // If the folder is missing, listFiles returns null and nothing is found, but
                // addSome below is still called with the empty list.
                File[] fs = path.listFiles();
                if (fs != null && fs.length > 0)
                {
                    for (File f : fs)
                    {
                        // The match is exact string equality against getAbsolutePath, so only
                        // entries whose absolute path equals a stored path count as registered.
                        if (!filePaths.contains(f.getAbsolutePath()))
                        {
                            if (f.isFile())
                            {
                                // The zip test is case-sensitive but the mbtiles test lowercases
                                // the name. For example, "city.zip" and "city.MBTILES" are picked
                                // up, while "city.ZIP" and other plain files are skipped. Any
                                // directory is offered to createByFolderPath.
                                if (f.getName().contains(".zip"))
                                {
                                    OfflineTask task = OfflineTask.createByZipFile(f, tileSourceName);
                                    if (task != null)
                                        offlineNewTasks.add(task);
                                } else if (f.getName().toLowerCase().contains(".mbtiles"))
                                {
                                    OfflineTask task = OfflineTask.createByMbTilesFile(f, tileSourceName);
                                    if (task != null)
                                        offlineNewTasks.add(task);
                                }
                            } else
                            {
                                OfflineTask task = OfflineTask.createByFolderPath(f, tileSourceName);
                                if (task != null)
                                    offlineNewTasks.add(task);
                            }
                        }
                    }
                }
                try
                {
                    // New tasks are written to the database only. The in-memory list and rows are
                    // not updated by this method. The finally block clears the flag even if the
                    // insert throws.
                    OfflineTaskDB.getInstace().addSome(offlineNewTasks);
                } finally
                {
                    isScanning = false;
                }
            }
        });

    }

    /*** 适配器类 */
    private class OfflineTaskAdapter extends BaseAdapter
    {

        /**
         * The filtered list shown by the rows. It is replaced wholesale by setTasks and never
         * changed in place here.
         */
        private List<OfflineTask> tasks;

        private OfflineTaskAdapter(List<OfflineTask> workTasks)
        {
            setTasks(workTasks);
        }

        public void setTasks(List<OfflineTask> tasks)
        {
            // The given list is kept by reference, and a null becomes an empty list so getCount
            // and getItem never see null.
            this.tasks = tasks == null ? new ArrayList<OfflineTask>() : tasks;
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return tasks.size();
        }

        @Override
        public Object getItem(int i)
        {
            return tasks.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            // Every row reports id 0, so the list does not rely on stable ids.
            return 0;
        }

        @Override
        public View getView(int i, View otherView, ViewGroup viewGroup)
        {
            OfflineTaskViewHolder holder;
            // Rows are recycled through the view tag. A new holder is made only for a freshly
            // inflated view, and bind runs on every call in either case.
            if (otherView == null)
            {
                // When inflated with a null parent, the item root's own layout parameters are not
                // applied.
                otherView = LayoutInflater.from(mActivity).inflate(R.layout.listitem_osm_offline, null);
                holder = new OfflineTaskViewHolder(otherView);
                otherView.setTag(holder);
            } else
            {
                holder = (OfflineTaskViewHolder) otherView.getTag();
            }
            holder.bind((OfflineTask) getItem(i));
            return otherView;
        }

    }

    public static void start(Context context, String tileSourceName)
    {
        // The tile source name travels as an extra under EXTRA_TILE_SOURCE_NAME, which onCreate
        // reads back.
        Intent intent = new Intent(context, OsmOfflineListActivtiy.class);
        intent.putExtra(EXTRA_TILE_SOURCE_NAME, tileSourceName);
        IntentUtil.startActivity(context, intent);
    }

    /***
     * 是否已开始扫描离线文件夹
     */
    private volatile boolean isScanning = false;

    /***
     * 刷新某个离线任务的状态
     *
     * @param task 离线地图任务
     */
    private void refreshTask(OfflineTask task)
    {
        // The first cached entry with the same id is passed to the event task's copy method, and
        // the loop stops there. The adapter is notified whether or not a match was found, so all
        // visible rows are rebound.
        if (offlineTasks != null && !offlineTasks.isEmpty())
        {
            for (OfflineTask ts : offlineTasks)
            {
                if (ts.id == task.id)
                {
                    task.copy(ts);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 修改离线地图文件的名字
     */
    private void renameTask(OfflineTask task, String fileName)
    {
        //修改压缩包名字
        if (!TextUtils.isEmpty(task.compressFilePath))
        {
            // A zip task's file is renamed in its own folder to the new name plus ".zip"; for
            // example, /maps/old.zip with the name "Bergen" becomes /maps/Bergen.zip. The database
            // and the in-memory fields change only when renameTo succeeds.
            File compressFile = new File(task.compressFilePath);
            File changedFile = new File(compressFile.getParent(), fileName + ".zip");
            if (compressFile.renameTo(changedFile))
            {
                HashMap<String, Object> update = new HashMap<String, Object>(1);
                update.put("name", fileName);
                update.put("compressFilePath", changedFile.getAbsolutePath());
                try
                {
                    // A SQLException is only printed. The in-memory name and path below are still
                    // updated, so the row shows the new name even when the database write fails.
                    OfflineTaskDB.getInstace().updateTask(task.id, update);
                } catch (SQLException e)
                {
                    e.printStackTrace();
                }
                task.name = fileName;
                task.compressFilePath = changedFile.getAbsolutePath();
            }

        } else
        {
            // The current destination path and the one built from the new name are compared
            // through getDestFilePath. Only the name is put in the database update here; no path
            // column is written.
            File mbtileFile = new File(task.getDestFilePath());
            File changeFile = new File(task.getDestFilePath(fileName));
            if (mbtileFile.renameTo(changeFile))
            {
                HashMap<String, Object> update = new HashMap<String, Object>(1);
                update.put("name", fileName);
                try
                {
                    OfflineTaskDB.getInstace().updateTask(task.id, update);
                } catch (SQLException e)
                {
                    e.printStackTrace();
                }
                task.name = fileName;
            }
        }
        // The event is posted after every rename attempt, including one where renameTo failed and
        // nothing changed.
        EventUtil.post(new EventDownloadTaskStart(task.tileSourceName));
    }
}
