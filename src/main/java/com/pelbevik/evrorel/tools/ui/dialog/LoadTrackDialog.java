/*
 * Shows a full-screen list of the tracks overlaid on the map and lets the user add, remove, hide,
 * recolor, zoom to, navigate along, or mark milestones on each one. On show, loadTracks reads the
 * saved TrackLoadInfo entries from TrackLoadManager on a background task, resolves each one to a
 * Track through TrackDB, and replaces the in-memory tracks list. Edits then change that list and
 * its TrackLoadInfo objects, and dismiss writes them back to TrackLoadManager. Event-bus
 * subscriptions last only while the window is attached. Every list change goes through
 * TrackAdapter.notifyDataSetChanged, which also refreshes the empty view and the bottom buttons.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.pelbevik.evrorel.domain.events.EventLoadTrackDialogState;
import com.pelbevik.evrorel.domain.events.EventTrackDestChange;
import com.pelbevik.evrorel.domain.events.EventTrackLoadColorChanged;
import com.pelbevik.evrorel.domain.events.EventTrackLoadInMapChanged;
import com.pelbevik.evrorel.map.view.ArcgisMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.managers.TrackPointCache;
import com.pelbevik.evrorel.tools.business.models.SegmentedTrackPoints;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackLoadInfo;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.db.access.TrackPointDB;
import com.pelbevik.evrorel.tools.io.file.MapOverlayPrefs;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.LocationSelectMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.settings.NavigationStartSetActivity;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.SetUpTrackColorActivity;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.FullscreenBaseDialog;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ButtonUtils;
import com.pelbevik.evrorel.tools.utils.ColorUtil;
import com.pelbevik.evrorel.tools.utils.EventUtil;
import com.pelbevik.evrorel.tools.model.GeoSpan;
import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述: 添加多轨迹的对话框
 */
public class LoadTrackDialog extends FullscreenBaseDialog {

    /**
     * Reads the outer tracks list directly, so every change to tracks must be followed by
     * notifyDataSetChanged to keep the rows, the empty view and the bottom buttons in step.
     */
    TrackAdapter trackAdapter = new TrackAdapter();

    private LinearLayout bottomLayout;
    private FancyButtonGreenRound showOrHideButton;

    /**
     * Loaded tracks in display order, each pairing its persisted TrackLoadInfo with the Track row
     * resolved from the database. Reloads keep TrackLoadManager's iteration order, and added
     * tracks go on the end.
     */
    private LinkedList<TrackItem> tracks = new LinkedList<>();

    private ListView listView;
    private View emptyView;
    private ArcgisMapView mapView;
    /**
     * Name color for hidden tracks, used instead of the track's own color.
     */
    private int grayColor;

    /**
     * The map view supplies the dialog's context and is kept for zooming to a chosen track's
     * extent.
     */
    public LoadTrackDialog(ArcgisMapView mapView) {
        super(mapView.getContext());
        this.mapView = mapView;
        setContentView(R.layout.dialog_load_track);
        TitleBar titleBar = (TitleBar) findView(R.id.titleBar);
        titleBar.addBackButton(this);
        titleBar.setTitle(R.string.load_tracks);
        // Shared by the title-bar icon and the add button. The selection dialog opens only when
        // the database holds at least one track; otherwise a toast is shown. A SQLException is
        // only printed, and no dialog opens.
        final View.OnClickListener error = new View.OnClickListener() {
            public void onClick(View v) {
                ButtonUtils.avoidClickRepeatly(v);
                try {
                    if (TrackDB.getInstace().getAllTrackNum() > 0)
                        showTrackSelectDialog();
                    else ToastManager.showText("暂无轨迹数据，去记录一条轨迹吧!", false);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        };
        titleBar.addRightIcon(R.drawable.sport_more_select, error);

        // Resolved once here, because every hidden row's name uses it.
        grayColor = ContextCompat.getColor(getContext(), R.color.text_color_gray_invalid);
        listView = (ListView) findView(R.id.lvAddedTracks);
        listView.setAdapter(trackAdapter);
        emptyView = findView(R.id.viewErrorRemind);
        findView(R.id.btnAddTrack).setOnClickListener(error);
        bottomLayout = (LinearLayout) findView(R.id.llbtnBottom);
        showOrHideButton = (FancyButtonGreenRound) findView(R.id.tvShowOrHide);
        showOrHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label is the state it toggles. The show-all label unhides
                // every track except the navigation track, and any other label hides all tracks.
                if ("显示所有轨迹".equals(showOrHideButton.getText())) {
                    showOrHideButton.setText("隐藏所有轨迹");
                    // The navigation track stays hidden, matching the llShowHide rule that refuses
                    // to unhide it.
                    int navigationTrackId = SpUtils.getTrackNavigation().trackId;
                    for (TrackItem item : tracks) {
                        if (item.info.trackId != navigationTrackId) {
                            item.info.isHidden = false;
                        }
                    }
                } else {
                    showOrHideButton.setText("显示所有轨迹");
                    for (TrackItem item : tracks) {
                        item.info.isHidden = true;
                    }
                }
                // This also calls updateControls, which sets the label again from hasHiddenTrack.
                // For example, with three tracks where one is the navigation track, pressing
                // show-all sets the hide-all label. The navigation track is still hidden, so
                // hasHiddenTrack is true and the label goes back to show-all.
                trackAdapter.notifyDataSetChanged();
            }
        });

        findView(R.id.tvRemoveAllTrack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.showTextDialog(
                        getContext(),
                        "移除轨迹",
                        "确认移除所有轨迹吗？",
                        new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                // This clears only the in-memory list; the empty set reaches
                                // TrackLoadManager when dismiss saves it.
                                tracks.clear();
                                bottomLayout.setVisibility(View.GONE);
                                trackAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void cancel() {

                            }
                        }
                );
            }
        });

        findView(R.id.lyRound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //啥也不干，主要是避免点击穿透
            }
        });
    }

    /**
     * Posts the closed state, then saves the current infos in list order. Tracks removed in the
     * dialog are left out of the saved set, and color, hidden and milestone edits are saved with
     * the rest.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventUtil.post(new EventLoadTrackDialogState(false));
        // A snapshot of the infos is taken so TrackLoadManager gets plain TrackLoadInfo objects
        // without the UI-only expanded flag.
        LinkedList<TrackLoadInfo> infos = new LinkedList<>();
        for (TrackItem item : tracks) {
            infos.add(item.info);
        }
        TrackLoadManager.setTrackLoadInfos(infos);
    }

    /**
     * Registration is tied to the attached window, so the subscribers below only get events while
     * the dialog is on screen.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventUtil.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtil.unregister(this);
    }

    /**
     * Rebuilds every item from TrackLoadManager, so each row comes back collapsed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final EventTrackLoadInMapChanged event) {
        loadTracks();
    }

    /**
     * The open state is posted before loading, so listeners learn of it before the list fills.
     */
    @Override
    public void show() {
        super.show();
        EventUtil.post(new EventLoadTrackDialogState(true));
        loadTracks();
    }

    /**
     * 加载已叠加的轨迹
     */
    private void loadTracks() {
        // Constructing a TrackItem queries TrackDB, so this runs in the background. Infos whose
        // track no longer exists (getTrack gives null) are dropped from the list rather than shown
        // as empty rows.
        BoltsUtil.excuteInBackground(new Callable<LinkedList<TrackItem>>() {
                                         @Override
                                         public LinkedList<TrackItem> call() throws Exception {
                                             LinkedHashSet<TrackLoadInfo> trackLoadInfos = TrackLoadManager.getTrackLoadInfos();
                                             LinkedList<TrackItem> items = new LinkedList<TrackItem>();
                                             for (TrackLoadInfo info : trackLoadInfos) {
                                                 TrackItem item = new TrackItem(info);
                                                 if (item.track != null) {
                                                     items.add(item);
                                                 }
                                             }
                                             return items;
                                         }
                                     }, new Continuation<LinkedList<TrackItem>, Object>() {
                                         @Override
                                         public Object then(Task<LinkedList<TrackItem>> task) throws Exception {
                                             // Clearing first lets repeated loads, such as those
                                             // from EventTrackLoadInMapChanged, replace the list
                                             // instead of adding duplicates.
                                             tracks.clear();
                                             tracks.addAll(task.getResult());
                                             trackAdapter.notifyDataSetChanged();
                                             return null;
                                         }
                                     }
        );
    }

    /**
     * Builds the set of loaded ids so the selection dialog starts with them selected. Its listener
     * reports only the difference, as added and removed ids.
     */
    private void showTrackSelectDialog() {
        HashSet<Integer> selectedTrackIds = new HashSet<>();
        for (TrackItem item : tracks) {
            selectedTrackIds.add(item.info.trackId);
        }
        TrackSelectDialog trackSelectDialog = new TrackSelectDialog(getContext(), selectedTrackIds, new TrackSelectDialog.OnSelectChangedListener() {
            @Override
            public void onSelectionChanged(Set<Integer> addedTrackIds, Set<Integer> removedTrackIds) {
                // Removals are applied at once. Additions load in the background and appear later,
                // appended to the end.
                if (removedTrackIds != null && !removedTrackIds.isEmpty()) {
                    removeTracks(removedTrackIds);
                }
                if (addedTrackIds != null && !addedTrackIds.isEmpty()) {
                    addTracks(addedTrackIds);
                }
            }
        });
        trackSelectDialog.show();
    }

    /**
     * 更新按钮
     */
    private void updateControls() {
        // Posted through the hosting activity's runOnUiThread. That runs at once when already on
        // the UI thread and is queued otherwise, so calling it from any thread is allowed.
        BaseActivity activity = BaseActivity.fromContext(getContext());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tracks.isEmpty()) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                // The label offers show-all whenever at least one track is hidden, and hide-all
                // only when none are.
                if (hasHiddenTrack()) {
                    showOrHideButton.setText("显示所有轨迹");
                } else {
                    showOrHideButton.setText("隐藏所有轨迹");
                }
            }
        });
    }

    /**
     * Events with a trackId of zero or less are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackLoadColorChanged event) {
        if (event.trackId > 0) {
            setTrackColor(event.trackId, event.color);
        }
    }

    /**
     * Only the first item with a matching id is updated. The adapter is refreshed even when
     * nothing matched.
     */
    private void setTrackColor(int trackId, int color) {
        for (TrackItem item : tracks) {
            TrackLoadInfo info = item.info;
            if (info.trackId == trackId) {
                info.color = color;
                break;
            }
        }
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first hidden track; an empty list gives false.
     */
    private boolean hasHiddenTrack() {
        boolean has = false;
        for (TrackItem item : tracks) {
            if (item.info.isHidden) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * Dismissing also saves the current list, exactly as a back press does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventTrackDestChange event) {
        dismiss();
    }

    /**
     * Removes every item whose id is in the collection. removeTrack below stops after the first
     * match.
     */
    private void removeTracks(Collection<Integer> trackIds) {
        for (Iterator<TrackItem> it = tracks.iterator(); it.hasNext(); ) {
            TrackItem next = it.next();
            if (trackIds.contains(next.info.trackId)) {
                it.remove();
            }
        }
        trackAdapter.notifyDataSetChanged();
    }

    private void removeTrack(int trackId) {
        for (Iterator<TrackItem> it = tracks.iterator(); it.hasNext(); ) {
            TrackItem next = it.next();
            if (next.info.trackId == trackId) {
                it.remove();
                break;
            }
        }
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * New infos get a random track color. Ids whose track is missing from the database are
     * skipped. Results are appended without clearing, so the caller must pass only ids that are
     * not already loaded.
     */
    private void addTracks(final Collection<Integer> trackIds) {
        BoltsUtil.excuteInBackground(new Callable<LinkedList<TrackItem>>() {
                                         @Override
                                         public LinkedList<TrackItem> call() throws Exception {
                                             LinkedList<TrackItem> items = new LinkedList<TrackItem>();
                                             for (Integer trackId : trackIds) {
                                                 // Each new info starts with a random color from
                                                 // ColorUtil.
                                                 TrackItem item = new TrackItem(new TrackLoadInfo(trackId, ColorUtil.randomColorTrack()));
                                                 if (item.track != null) {
                                                     items.add(item);
                                                 }
                                             }
                                             return items;
                                         }
                                     }, new Continuation<LinkedList<TrackItem>, Object>() {
                                         @Override
                                         public Object then(Task<LinkedList<TrackItem>> task) throws Exception {
                                             tracks.addAll(task.getResult());
                                             trackAdapter.notifyDataSetChanged();
                                             return null;
                                         }
                                     }
        );
    }

    /**
     * Keeps milestones exclusive: at most one item ends with showMilestone true. An id that is not
     * in the list turns milestones off for every track.
     */
    private void setMilestoneTrack(int milestonTrackId) {
        for (TrackItem item : tracks) {
            item.info.showMilestone = item.info.trackId == milestonTrackId;
        }
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * Pairs a saved info with its Track. The expanded flag is UI-only and is not part of
     * TrackLoadInfo, so it is never saved.
     */
    class TrackItem {

        Track track;
        TrackLoadInfo info;
        boolean expanded = false;

        /**
         * Queries the database synchronously and may leave track null, so instances are built only
         * in the background callables, which filter out null tracks.
         */
        TrackItem(TrackLoadInfo info) throws SQLException {
            this.info = info;
            track = TrackDB.getInstace().getTrack(info.trackId);
        }
    }

    private class TrackAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tracks.size();
        }

        @Override
        public Object getItem(int position) {
            return tracks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Standard holder reuse: a holder is created once per inflated row, stored as the view's
         * tag, and rebound on each reuse.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TrackItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.itemview_load_track, null);
                holder = new TrackItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TrackItemHolder) convertView.getTag();
            }
            holder.bind((TrackItem) getItem(position), position);
            return convertView;
        }

        /**
         * The single hook after any list change. It refreshes the bottom buttons and shows the
         * empty view when no track is loaded.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            updateControls();
            if (getCount() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * One per row view, rebound to whichever item the row shows, and the click listener for all of
     * the row's views. The action buttons live in a ViewStub, so their views are looked up only
     * after the first expansion.
     */
    private class TrackItemHolder implements View.OnClickListener {

        /**
         * Kept so that expanding a row can scroll the list to it.
         */
        private int position;
        private View itemView;
        private TrackItem item;
        private TextView nameText;
        private TextView goText;
        private TextView milestoneText;
        private TextView showHideText;
        private TextView navigationText;
        private ImageView expandIcon;
        private ImageView milestoneIcon;
        private ImageView kilometerIcon;
        private ImageView showHideIcon;
        private ImageView navigationIcon;
        /**
         * Calling setVisibility(VISIBLE) on a ViewStub inflates it the first time; later
         * visibility calls are passed on to the inflated layout.
         */
        private ViewStub expandStub;

        TrackItemHolder(View itemView) {
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tvTrackName);
            expandIcon = (ImageView) itemView.findViewById(R.id.ivSelect);
            milestoneIcon = (ImageView) itemView.findViewById(R.id.ivShowKilometer);
            expandStub = (ViewStub) itemView.findViewById(R.id.vsExpandView);
            expandIcon.setOnClickListener(this);
            milestoneIcon.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        /**
         * Holders are reused across items, so bind must reset every view that depends on state;
         * refreshExpanded covers both the expanded and collapsed cases.
         */
        void bind(TrackItem item, int position) {
            this.item = item;
            this.position = position;
            nameText.setTag(item.info.trackId);
            nameText.setText(item.track.name);
            refreshExpanded();
            refreshTrackStyle();
        }

        /**
         * Dispatches on the clicked view's id. Action ids are wired only after expansion, so their
         * cases run only on expanded rows.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llGo:
                    // Zooming needs the overlay to be enabled and the track to be visible.
                    // Otherwise a toast explains why and the dialog stays open.
                    if (!MapOverlayPrefs.isTrackLoadEnabled()) {
                        ToastManager.showText("轨迹叠加未开启，无法在地图上查看", true);
                        return;
                    }
                    if (item.info.isHidden) {
                        ToastManager.showText("该轨迹已隐藏，无法在地图上查看", true);
                        return;
                    }
                    // Dismisses first, which also saves the list, then computes the track's span
                    // in the background and zooms the map in the continuation.
                    dismiss();
                    BoltsUtil.excuteInBackground(new Callable<GeoSpan>() {
                                                     @Override
                                                     public GeoSpan call() throws Exception {
                                                         // The cached points come as a list of segments,
                                                         // which are flattened into one point list for the
                                                         // span.
                                                         List<List<LatLng>> trackPoints = TrackPointCache.getInstance().getTrackPoints(item.info.trackId);
                                                         if (trackPoints != null && !trackPoints.isEmpty()) {
                                                             LinkedList<LatLng> latLngs = new LinkedList<LatLng>();
                                                             for (List<LatLng> trackPoint : trackPoints) {
                                                                 latLngs.addAll(trackPoint);
                                                             }
                                                             return new GeoSpan(latLngs);
                                                         }
                                                         // Fallback when the cache has nothing: read the
                                                         // stored points by local id and file path. A null
                                                         // result leaves the map unchanged.
                                                         List<LineLatlng> lineLatlngs = TrackPointDB.getInstace().getTrackPointsByLocalId(item.info.trackId, item.track.getLinePointsFilePath());
                                                         if (lineLatlngs != null) {
                                                             LinkedList<LatLng> latLngs = new LinkedList<LatLng>();
                                                             for (LineLatlng lineLatlng : lineLatlngs) {
                                                                 latLngs.add(lineLatlng.gpsLatlng);
                                                             }
                                                             return new GeoSpan(latLngs);
                                                         }
                                                         return null;
                                                     }
                                                 }, new
                                    Continuation<GeoSpan, Object>() {
                                        @Override
                                        public Object then(
                                                Task<GeoSpan> task) throws Exception {
                                            GeoSpan geoSpan = task.getResult();
                                            if (geoSpan != null) {
                                                mapView.zoomToSpan(geoSpan);
                                                mapView.invalidate();
                                            }
                                            return null;
                                        }
                                    }
                    );
                    break;
                case R.id.llKilometer:
                    // Tracks whose totalDistance is under 1000 cannot show milestones.
                    if (item.track.totalDistance < 1000) {
                        ToastManager.showText("轨迹总长度小于一公里，无法显示里程碑", true);
                        return;
                    }
                    try {
                        // Rejects merged tracks made of more than one fragment. A SQLException
                        // here is only printed, and the toggle goes ahead.
                        SegmentedTrackPoints segmentedTrackPoints = TrackPointDB.getInstace().getSegmentedTrackPointsByLocalId
                                (item.track.id, item.track.getLinePointsFilePath());
                        if (segmentedTrackPoints != null && segmentedTrackPoints.getFragmentNum() > 1) {
                            ToastManager.showText("该轨迹为合并首尾不相连的分段轨迹，不可使用里程碑！", false);
                            return;
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    // Turning milestones off affects only this track, so only this row's button is
                    // refreshed.
                    if (item.info.showMilestone) {
                        item.info.showMilestone = false;
                        refreshMilestoneButton();
                    } else {
                        // Turning milestones on asks for confirmation if another track already
                        // shows them, because setMilestoneTrack clears them on every other track.
                        boolean anyTrackShowMilestone = false;
                        for (TrackItem item : tracks) {
                            if (item.info.showMilestone) {
                                anyTrackShowMilestone = true;
                                break;
                            }
                        }
                        if (anyTrackShowMilestone) {
                            new MessageDialog(getContext(), getContext().getString(R.string.prompt), "当前地图上已显示其它轨迹里程碑，是否切换为当前轨迹？", new ButtonDialog.ButtonListener() {
                                @Override
                                public void cancel() {

                                }

                                @Override
                                public void ok() {
                                    // Goes through getOuter to call the dialog's method from
                                    // inside the nested listener.
                                    getOuter().setMilestoneTrack(item.info.trackId);
                                }
                            }).show();
                        } else {
                            setMilestoneTrack(item.info.trackId);
                        }
                    }
                    break;
                case R.id.llShowHide:
                    // Flips the flag, then puts it back if this would unhide the current
                    // navigation track, so that track can never become visible here. Only this row
                    // changed, so updateControls is called instead of a full adapter refresh.
                    item.info.isHidden = !item.info.isHidden;
                    if (!item.info.isHidden) {
                        //不隐藏
                        if (SpUtils.getTrackNavigation().trackId == item.info.trackId) {
                            item.info.isHidden = true;
                            ToastManager.showText("该轨迹是导航轨迹，已经加载到地图了，请导航结束再显示", false);
                        }
                    }
                    refreshShowHideText();
                    updateControls();
                    break;
                // The color is chosen in another activity. The result comes back through
                // EventTrackLoadColorChanged and setTrackColor.
                case R.id.llChangeColor:
                    //修改颜色
                    SetUpTrackColorActivity.startWithTrack(getContext(), item.info.color, item.info.trackId, item.track.name);
                    break;
                case R.id.llRemove:
                    //移除
                    MessageDialog.showTextDialog(getContext(), getContext().getResources().getString(R.string.prompt), getContext().getResources().getString(R.string.track_delete_text_1), new ButtonDialog.ButtonListener() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void ok() {
                            getOuter().removeTrack(item.info.trackId);
                        }
                    });
                    break;
                case R.id.llNavigation:
                    //导航
                    startNavigation();
                    break;
                // The row itself, the expand arrow and the milestone icon all land here and toggle
                // expansion.
                default:
                    //点击叠加轨迹项目
                    item.expanded = !item.expanded;
                    refreshExpanded();
                    if (item.expanded) {
                        // Scrolls so that the newly expanded row is brought into view.
                        listView.setSelection(position);
                    }
                    break;
            }
        }

        /**
         * Expanding inflates the stub. The first time, this holder looks up its action views and
         * wires their clicks; the goText null check keeps the lookup to once per row view. The
         * labels are then refreshed from the bound item.
         */
        private void refreshExpanded() {
            if (item.expanded) {
                expandStub.setVisibility(View.VISIBLE);
                expandIcon.setImageResource(R.mipmap.commom_arrow_up_grey);
                // The fields stay set when the holder is reused, because the inflated stub stays
                // in the same row view.
                if (goText == null) {
                    goText = (TextView) itemView.findViewById(R.id.tvGo);
                    milestoneText = (TextView) itemView.findViewById(R.id.tvKilometer);
                    showHideText = (TextView) itemView.findViewById(R.id.tvShowHide);
                    navigationText = (TextView) itemView.findViewById(R.id.tvNavigation);
                    kilometerIcon = (ImageView) itemView.findViewById(R.id.ivKilometer);
                    showHideIcon = (ImageView) itemView.findViewById(R.id.ivShowHide);
                    navigationIcon = (ImageView) itemView.findViewById(R.id.ivNavigation);
                    itemView.findViewById(R.id.llGo).setOnClickListener(this);
                    itemView.findViewById(R.id.llKilometer).setOnClickListener(this);
                    itemView.findViewById(R.id.llShowHide).setOnClickListener(this);
                    itemView.findViewById(R.id.llRemove).setOnClickListener(this);
                    itemView.findViewById(R.id.llChangeColor).setOnClickListener(this);
                    itemView.findViewById(R.id.llNavigation).setOnClickListener(this);
                }
                refreshMilestoneButton();
                refreshShowHideText();
                refreshNavigationButton();
            } else {
                expandStub.setVisibility(View.GONE);
                expandIcon.setImageResource(R.mipmap.commom_arrow_down_grey);
            }
        }

        /**
         * Needs the expanded views, so it is called only after refreshExpanded has looked them up.
         */
        private void refreshShowHideText() {
            if (!item.info.isHidden) {
                showHideText.setText("隐藏");
                showHideIcon.setImageResource(R.drawable.icon_track_hide);
                nameText.setTextColor(item.info.color);
            } else {
                showHideText.setText("显示");
                showHideIcon.setImageResource(R.drawable.icon_track_show);
                nameText.setTextColor(grayColor);
            }
        }

        /**
         * Row-level styling that works while collapsed: name color by hidden state, and the
         * milestone indicator.
         */
        private void refreshTrackStyle() {
            TrackLoadInfo trackItemInfo = item.info;
            if (trackItemInfo.isHidden) {
                nameText.setTextColor(grayColor);
            } else {
                nameText.setTextColor(trackItemInfo.color);
            }
            if (item.info.showMilestone) {
                //显示里程碑的轨迹
                milestoneIcon.setVisibility(View.VISIBLE);
            } else {
                //不显示里程碑的轨迹
                milestoneIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Updates the collapsed indicator and the expanded button label and icon together, so they
         * always agree.
         */
        private void refreshMilestoneButton() {
            if (item.info.showMilestone) {
                //显示里程碑的轨迹
                milestoneIcon.setVisibility(View.VISIBLE);
                milestoneText.setText("隐藏里程碑");
                kilometerIcon.setImageResource(R.drawable.icon_track_hide_kilometer);
            } else {
                //不显示里程碑的轨迹
                milestoneIcon.setVisibility(View.GONE);
                milestoneText.setText("显示里程碑");
                kilometerIcon.setImageResource(R.drawable.icon_track_show_kilometer);
            }
        }

        /**
         * The button reads as in progress when this track is the one stored in SpUtils as the
         * navigation track.
         */
        private void refreshNavigationButton() {
            if (item.info.trackId == SpUtils.getTrackNavigation().trackId) {
                navigationText.setText("导航中");
                navigationIcon.setImageResource(R.drawable.ic_load_in_navigation);
            } else {
                navigationText.setText(getContext().getString(R.string.navigation));
                navigationIcon.setImageResource(R.drawable.ic_load_navigation);
            }
        }

        /**
         * 开启导航
         */
        private void startNavigation() {
            // Navigating this same track again only shows a toast. Navigation starts directly only
            // when no navigation is active (no navigation track id above zero and no navigation
            // point). Otherwise the user must first confirm ending the current navigation.
            if (item == null) {
                return;
            }
            if (item.info.trackId == SpUtils.getTrackNavigation().trackId) {
                ToastManager.showText(getContext().getString(R.string.track_navigation_ok), false);
                return;
            }
            // A multi-segment track needs a destination first, so it goes to the warning instead
            // of starting at once.
            if (SpUtils.getTrackNavigation().trackId <= 0 && SpUtils.getNavigationPoint() == null) {
                if (item.track.segmentNum > 1) {
                    showMultiSegmentNavigationWarning();
                } else {
                    NavigationStartSetActivity.Companion.start(getContext(), item.info.trackId);
                }
            } else {
                //当前有导航轨迹
                new MessageDialog(getContext(), getContext().getString(R.string.prompt), getContext().getString(R.string.navigation_cancel_text_1), new ButtonDialog.ButtonListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void ok() {
                        if (item.track.segmentNum > 1) {
                            showMultiSegmentNavigationWarning();
                        } else {
                            // The old navigation is cleared before the new one starts; on the
                            // multi-segment path the warning's ok clears it instead.
                            SpUtils.clearNavigation();
                            NavigationStartSetActivity.Companion.start(getContext(), item.info.trackId);
                        }
                    }
                }).show();
            }
        }

        /**
         * 显示多段导航提示
         */
        private void showMultiSegmentNavigationWarning() {
            // Confirming clears any active navigation, then opens polyline destination selection
            // for this track's id.
            MessageDialog.showTwoButtonDialog(getContext(), "导航",
                    "该轨迹为多段轨迹，导航前，您需要先设定目的地！确定去设定？", getContext().getResources().getString(R.string.confirm),
                    getContext().getString(R.string.cancel), new ButtonDialog.ButtonListener() {

                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void ok() {
                            SpUtils.clearNavigation();
                            LocationSelectMapActivity.startPolylineSelect(BaseActivity.fromContext(getContext()), R.mipmap.point_cur_dest,
                                    getContext().getResources().getString(R.string.record_set_destination),
                                    getContext().getResources().getString(R.string.destination_text_2),
                                    getContext().getResources().getString(R.string.destination_text_1), true, item.info.trackId);
                        }
                    }
            );
        }

        /**
         * Gives the nested listeners a reference to the enclosing dialog so they can call its
         * methods.
         */
        final LoadTrackDialog getOuter() {
            return LoadTrackDialog.this;
        }
    }

}
