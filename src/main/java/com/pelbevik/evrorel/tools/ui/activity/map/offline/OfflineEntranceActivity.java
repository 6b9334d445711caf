/*
 * Builds the offline-map entry screen: a list of map tile sources, each row showing its downloaded
 * size, with a header of two data-set sizes and a footer bar of device storage use. Work runs
 * through BoltsUtil: a Callable computes sizes or list data in the background, and a Continuation
 * then writes the results into views. Per-source sizes are cached in tileSourceSizes, which the
 * adapter's bind reads and fills and updateTileSourceSize resets. EventBus events about finished
 * downloads or deleted folders refresh the affected figures. Tapping a row checks storage and then
 * opens the download screen that fits that source.
 */
package com.pelbevik.evrorel.tools.ui.activity.map.offline;

import app.toast.ToastManager;
import app.util.StringFormatUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.pelbevik.evrorel.domain.events.EventContourFolderDelete;
import com.pelbevik.evrorel.domain.events.EventOfflineStatusChanged;
import com.pelbevik.evrorel.domain.events.EventTrackNetworkFolderDelete;
import com.pelbevik.evrorel.map.model.OfflineConfig;
import com.pelbevik.evrorel.map.model.OfflineStatus;
import com.pelbevik.evrorel.map.model.OfflineTask;
import com.pelbevik.evrorel.map.util.CacheFileCleaner;
import com.pelbevik.evrorel.map.util.ContourFileUtil;
import com.pelbevik.evrorel.map.util.TrackNetManager;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.comm.PendingFileUploader;
import com.pelbevik.evrorel.tools.business.models.MonitoringEvent;
import com.pelbevik.evrorel.tools.business.models.TileSource;
import com.pelbevik.evrorel.tools.business.models.TileSource.TileSourceList;
import com.pelbevik.evrorel.tools.io.db.access.TileSourceDB;
import com.pelbevik.evrorel.tools.ui.activity.common.TemplateActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.offline.gaode.GaodeOfflineMapManager;
import com.pelbevik.evrorel.tools.ui.views.OfflineSourceHeadView;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.MySeekBar;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.FileUtil;
import com.pelbevik.evrorel.tools.utils.SdcardUtils;
import com.pelbevik.evrorel.tools.utils.StorageVolumeUtil;
import com.pelbevik.evrorel.tools.utils.loadnet.RoadNetTask;
import com.pelbevik.evrorel.tools.utils.tif.TifTask;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 离线下载
 */
public class OfflineEntranceActivity extends TemplateActivity {
    /**
     * Created in onCreate before the first load, so later continuations that call
     * notifyDataSetChanged find it set.
     */
    private TileSourceAdapter adapter;
    //地图源尺寸缓存
    private HashMap<String, Long> tileSourceSizes = new HashMap<>();

    /**
     * Header row whose two size fields are filled from loadStorageInfo's result array.
     */
    private OfflineSourceHeadView headerView;
    private MySeekBar sizeLevelSeekBar;
    private TextView sizeTextView;
    /**
     * Kept as a field so async callbacks can find a row's size view by its tag after the row may
     * have been recycled.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.osm_down_listview);

        titleBar.setTitle(getString(R.string.offline_map));
        titleBar.addBackButton(this);

        headerView = new OfflineSourceHeadView(mActivity);

        listView = findViewById(R.id.osmListView);
        View view = LayoutInflater.from(this).inflate(R.layout.offline_list_foot, null);
        // Header and footer are added before setAdapter; on older Android versions ListView throws
        // if they are added after an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(view);
        sizeLevelSeekBar = findViewById(R.id.sbOsmSizeLevel);
        sizeTextView = findViewById(R.id.tv_osm_list_size);

        adapter = new TileSourceAdapter();
        listView.setAdapter(adapter);

        // Both loads run in the background; the list stays empty until loadTileSources'
        // continuation hands data to the adapter.
        loadTileSources();
        loadStorageInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOfflineStatusChanged eventOfflineStatusChanged) {
        // Cases are checked in order. A finished tile task refreshes that source's size and the
        // storage figures. A finished TIF or road-network task refreshes only storage. Any other
        // status change refreshes only the Gaode row's size, including when all three tasks are
        // null or unfinished. A non-null but unfinished tile task falls through to the later
        // checks.
        OfflineTask task = eventOfflineStatusChanged.task;
        if (task != null && task.downStatus == OfflineStatus.Finished) {
            updateTileSourceSize(task.tileSourceName);
            loadStorageInfo();
            return;
        }
        TifTask tifTask = eventOfflineStatusChanged.tifTask;
        // Reached only when the tile task is absent or unfinished; control goes to updateGaodeSize
        // unless one of the other two tasks has finished.
        if (tifTask == null || tifTask.downStatus != OfflineStatus.Finished) {
            RoadNetTask roadNetTask = eventOfflineStatusChanged.roadNetTask;
            if (roadNetTask == null || roadNetTask.downStatus != OfflineStatus.Finished) {
                updateGaodeSize();
                return;
            }
        }
        loadStorageInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a monitoring event on every resume, not only on first creation, so returning
        // from a download screen counts again.
        PendingFileUploader.getInstance().onMonitoringEvent(new MonitoringEvent(7, "Me.Me.OfflineMap", "Me.Me"));
    }

    /**
     * 更新地图源的缓存尺寸
     */
    private void updateTileSourceSize(final String tileSourceName) {
        // The -1 marks a recount in progress: bind sees the key present but negative and shows the
        // counting text instead of launching its own size calculation. Notifying now makes visible
        // rows show that text at once.
        tileSourceSizes.put(tileSourceName, -1l);
        adapter.notifyDataSetChanged();

        BoltsUtil.excuteInBackground(new Callable<Long>() {
            @Override
            public Long call() {
                long fileSize = 0;
                try {
                    // The Gaode standard map's size comes from its manager; every other source is
                    // measured as the size of its offline tile folder. A NoClassDefFoundError from
                    // either path is swallowed and leaves the size at 0.
                    if (tileSourceName.equals("AMapStandardMap"))
                        fileSize = GaodeOfflineMapManager.getInstance().getDownloadedSize();
                    else
                        fileSize = FileUtil.getFileSize(OfflineConfig.getOfflineTileSourcePath(tileSourceName).getAbsolutePath());
                } catch (NoClassDefFoundError noClassDefFoundError) {
                }
                return fileSize;
            }
        }, new Continuation<Long, Object>() {
            @Override
            public Object then(Task<Long> task) {
                // A null result leaves the -1 marker in place, so the row keeps showing the
                // counting text.
                if (task.getResult() != null) {
                    tileSourceSizes.put(tileSourceName, task.getResult());
                }
                adapter.notifyDataSetChanged();
                return null;
            }
        });
    }


    /**
     * 加载地图源列表信息
     */
    private void loadTileSources() {
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
                // Shows the loading indicator before the database read; the continuation dismisses
                // it whether or not the read faulted.
                showLoading("读取中");
            }
        }, new Callable<List<TileSourceList>>() {
            @Override
            public List<TileSourceList> call() {
                // 下面代码功能：没有添加到adapter之前对数据进行一次处理
                List<TileSource> listData = TileSourceDB.getInstace().getAllTileSources();
                List<TileSourceList> data = new ArrayList<TileSourceList>();
                if (listData != null) {
                    // Both Gaode entries are inserted at index 2, and the second insert pushes the
                    // first down. The standard map ends at position 2 and the satellite map at 3,
                    // after the first two database sources. With fewer than two sources, add(2,
                    // ...) throws IndexOutOfBoundsException, and the returned list must support
                    // add.
                    listData.add(2, TileSource.GaodeSatelliteTileSource);
                    listData.add(2, TileSource.GaodeStandardTileSource);
                    for (TileSource tileSource : listData) {
                        data.add(tileSource.getTileSourceList());
                    }
                }
                // A null database result yields an empty list, which clears the adapter rather
                // than faulting.
                return data;
            }
        }, new Continuation<List<TileSourceList>, Object>() {
            @Override
            public Object then(Task<List<TileSourceList>> task) {
                // On failure the adapter keeps its previous data.
                if (!task.isFaulted()) {
                    List<TileSourceList> data = task.getResult();
                    adapter.setData(data);
                }
                dismissLoading();
                return null;
            }
        });
    }

    /**
     * 加载存储空间使用情况
     */
    private void loadStorageInfo() {
        BoltsUtil.excuteInBackground(new Callable<Object[]>() {
            @Override
            public Object[] call() {
                long fileSize = 0;
                long cacheSize = 0;
                try {
                    // 添加轨迹和等高线数据大小
                    long contourSize = ContourFileUtil.getTotalFileSize();
                    // Both sizes are read before either variable is assigned, so if either call
                    // throws NoClassDefFoundError both stay 0 rather than only one being set.
                    long newTrackNetSize = CacheFileCleaner.getCacheSize((TrackNetManager.getInstance().getLatestVersion()));
                    cacheSize = contourSize;
                    fileSize = newTrackNetSize;
                } catch (NoClassDefFoundError noClassDefFoundError) {
                }

                String stsizeStr = FileUtil.getSizeStr(OfflineConfig.getCurStorageTotalSize());
                String savableSizeStr = FileUtil.getSizeStr(OfflineConfig.getCurStorageAvilableSize());
                // The bar level is the used share in tenths: the free/total ratio, rounded half-up
                // to two decimals and multiplied by 10, is subtracted from 10 and the result
                // truncated. For 30 of 100 units free, 0.30 gives 10 - 3.0 = 7. For 96 free, 0.96
                // gives 0.4, which truncates to 0 and is raised to 1 below. A total size of zero
                // makes divide throw ArithmeticException.
                int sizeLevel = (int) (10 - new BigDecimal(OfflineConfig.getCurStorageAvilableSize())
                        .divide(new BigDecimal(OfflineConfig.getCurStorageTotalSize()), 2, BigDecimal.ROUND_HALF_UP)
                        .doubleValue() * 10);
                if (sizeLevel < 1) {
                    sizeLevel = 1;
                }
                // The continuation reads each slot by position and casts it. Index 0 is the
                // header's TIF size, 1 its network size, 2 and 3 the storage strings, and 4 the
                // bar level.
                return new Object[]{cacheSize, fileSize, stsizeStr, savableSizeStr, sizeLevel};
            }
        }, new Continuation<Object[], Object>() {
            @Override
            public Object then(Task<Object[]> task) {
                if (!task.isFaulted()) {
                    Object[] result = task.getResult();
                    // The contour size fills the TIF field and the track-network cache size fills
                    // the network field.
                    headerView.setTifSize(FileUtil.getSizeStr((long) result[0]));
                    headerView.setNetSize(FileUtil.getSizeStr((long) result[1]));
                    sizeTextView.setText("总共：" + result[2] + "/可用：" + result[3]);
                    sizeLevelSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.osm_list_bottom_style));
                    sizeLevelSeekBar.setProgress((int) result[4]);
                }
                return null;
            }
        });
    }

    private void updateGaodeSize() {
        // 高德标准地图的尺寸视图以其 tileSourceId 为标签
        final TextView sizeView = (TextView) listView.findViewWithTag("2147483647");
        // findViewWithTag only finds rows currently attached to the list. When the Gaode row is
        // off-screen nothing is computed and its cached entry in tileSourceSizes is left
        // unchanged.
        if (sizeView == null) {
            return;
        }

        // The empty Runnable fills the pre-step slot of the three-argument BoltsUtil call; nothing
        // needs to happen before the size is read.
        BoltsUtil.excuteInBackground(new Runnable() {
            @Override
            public void run() {
            }
        }, new Callable<String>() {
            @Override
            public String call() {
                return FileUtil.getSizeStr(GaodeOfflineMapManager.getInstance().getDownloadedSize());
            }
        }, new Continuation<String, Object>() {
            @Override
            public String then(Task<String> task) {
                if (!task.isFaulted()) {
                    String stSize = task.getResult();
                    // Unlike the per-row size path, this result is written only as text and is
                    // never stored in tileSourceSizes.
                    if (listView != null && sizeView != null) {
                        sizeView.setText(stSize);
                    }
                }
                return null;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventContourFolderDelete event) {
        loadStorageInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackNetworkFolderDelete event) {
        loadStorageInfo();
    }

    /**
     * 地图源列表数据适配器
     */
    class TileSourceAdapter extends BaseAdapter {
        private List<TileSourceList> tileSources = new LinkedList<TileSourceList>();

        public void setData(List<TileSourceList> listData) {
            // A null list becomes an empty one so getCount and getItem never see null. The passed
            // list reference is kept directly.
            tileSources = listData != null ? listData : new LinkedList<TileSourceList>();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tileSources.size();
        }

        @Override
        public Object getItem(int position) {
            return tileSources.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; hasStableIds is left at BaseAdapter's default of false.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new view is inflated only when convertView is null, and its ViewHolder rides on
            // the view's tag. The size text view carries a separate tag of its own.
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.listitem_offline_entrance, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TileSourceList tileSource = (TileSourceList) getItem(position);
            holder.bind(tileSource);
            return convertView;
        }


        /**
         * Listview item viewholder
         */
        public class ViewHolder implements View.OnClickListener {
            public final TextView nameView;
            public final TextView sizeView;
            public final TextView descView;
            public final View itemView;
            private TileSourceList tileSource;

            public ViewHolder(View view) {
                nameView = view.findViewById(R.id.tvName);
                sizeView = view.findViewById(R.id.tvSize);
                descView = view.findViewById(R.id.tv_desc);
                itemView = view;
                view.setOnClickListener(this);
            }

            public void bind(final TileSourceList source) {
                this.tileSource = source;
                // The size view is tagged with the source id as a string so async callbacks and
                // updateGaodeSize can look it up. Rebinding a recycled row moves the tag to the
                // new source.
                sizeView.setTag(source.tileSourceId + "");
                nameView.setText(source.getDescriptionOrName());
                // Descriptions differ only by source name. The Gaode standard map is vector and
                // downloads by city, and the Gaode satellite map cannot be downloaded. Every other
                // source downloads by selected area.
                switch (source.getName()) {
                    case "AMapStandardMap":
                        descView.setText("矢量地图，支持按城市下载，所占空间小");
                        break;
                    case "AMapSatelliteMap":
                        descView.setText("瓦片地图，不支持离线地图下载，所占空间大");
                        break;
                    default:
                        descView.setText("瓦片地图，支持框选区域下载，所占空间大");
                        break;
                }

                // An absent name means the size has never been counted, so a background count
                // starts and the row shows the counting text meanwhile. The key is not written
                // until the count finishes.
                if (!tileSourceSizes.containsKey(source.getName())) {
                    sizeView.setText("统计中");
                    BoltsUtil.excuteInBackground(new Callable<Long>() {
                        @Override
                        public Long call() {
                            long fileSize = 0;
                            try {
                                if (source.getName().equals("AMapStandardMap"))
                                    fileSize = GaodeOfflineMapManager.getInstance().getDownloadedSize();
                                else
                                    fileSize = FileUtil.getFileSize(OfflineConfig.getOfflineTileSourcePath(source.getName()).getAbsolutePath());
                            } catch (NoClassDefFoundError noClassDefFoundError) {
                            }
                            return fileSize;
                        }
                    }, new Continuation<Long, Object>() {
                        @Override
                        public Object then(Task<Long> task) {
                            if (task.getResult() != null) {
                                tileSourceSizes.put(source.getName(), task.getResult());
                            }
                            if (listView != null) {
                                // The row is found again by tag rather than through the captured
                                // sizeView, because the holder may have been rebound to another
                                // source by the time the count finishes. If the row is off-screen
                                // only the cache is updated, and the value appears on its next
                                // bind.
                                View view = listView.findViewWithTag(source.tileSourceId + "");
                                if (view != null) {
                                    TextView sizeTextView = (TextView) view;
                                    sizeTextView.setText(FileUtil.getSizeStr(task.getResult()));
                                }
                            }
                            return null;
                        }
                    });
                } else {
                    // A stored value of -1 from updateTileSourceSize means a recount is running,
                    // so the counting text stays until that continuation stores the new size.
                    if (tileSourceSizes.get(source.getName()) >= 0) {
                        sizeView.setText(FileUtil.getSizeStr(tileSourceSizes.get(source.getName())));
                    } else {
                        sizeView.setText("统计中");
                    }
                }
            }

            @Override
            public void onClick(View view) {
                // Downloads need usable storage. With a saved config its storage path must be
                // mounted; otherwise an SD card must exist. Either failure shows a toast and
                // stops.
                OfflineConfig curConfig = OfflineConfig.getOfflineConfig(mActivity);
                if (curConfig != null) {
                    if (!StorageVolumeUtil.isStorageVolumeMounted(mActivity, curConfig.storagePath)) {
                        ToastManager.showText(StringFormatUtil.format(R.string.save_path_text_1, curConfig.storagePath), false);
                        return;
                    }
                } else {
                    if (!SdcardUtils.isSdcardExist()) {
                        ToastManager.showText(getString(R.string.save_path_text_2), false);
                        return;
                    }
                }

                // Routing is by source name: satellite shows an unsupported toast, standard opens
                // the Gaode city download screen, and any other source opens the tile list screen
                // with its name.
                if (tileSource != null) {
                    if (tileSource.getName().equals("AMapSatelliteMap")) {
                        ToastManager.showText("不支持离线地图下载", true);
                    } else if (tileSource.getName().equals("AMapStandardMap")) {
                        GaodeOfflineMapActivity.start(mActivity);
                    } else {
                        OsmOfflineListActivtiy.start(OfflineEntranceActivity.this, tileSource.getName());
                    }
                }
            }
        }
    }


}
