/*
 * Lets the user tick which saved tracks to load, starting from the ids passed in, and reports the
 * difference when closed. show reads the point budget, loads tracks asynchronously from TrackDB
 * and totals the points of the initially selected ones. filterTracks then narrows the list by the
 * search word, and the adapter lists selected tracks first. Row holders toggle selectedIds and
 * keep selectedPointNums in step; when the budget would be exceeded, the user must confirm.
 * dismiss compares selectedIds with initialIds and passes the added and removed sets to the
 * listener.
 */
package com.pelbevik.evrorel.tools.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.TimeUtils;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.ui.dialog.base.ButtonDialog;
import com.pelbevik.evrorel.tools.ui.dialog.base.TemplateActivity2;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.utils.BitmapDecodeUtil;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TextViewUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 轨迹加载选择
*/
public class TrackSelectDialog extends TemplateActivity2 {

    private HashSet<Integer> initialIds = new HashSet<>();//用于保存加载选中过的轨迹id；
    private HashSet<Integer> selectedIds = new HashSet<>();//用于保存加载选中的轨迹id；
    private ListView listView;
    private SearchEditView searchView;
    private List<Track> tracks = new LinkedList<>();
    private TrackListAdapter adapter;
    private OnSelectChangedListener selectListener;
    private TextView selectedCountView;
    /**
     * Running sum of totolTrackPointNums plus hisPointNums over the selected tracks, checked
     * against availablePointNums.
     */
    private long selectedPointNums;
    /**
     * Static, so it is shared by every instance; each show refreshes it from TrackLoadManager.
     */
    private static long availablePointNums;

    /**
     * The ids are copied into both sets, so later edits do not touch the caller's collection; null
     * means nothing starts selected.
     */
    public TrackSelectDialog(Context context,Collection<Integer> selectedIds ,OnSelectChangedListener listener) {
        super(context);
        if(selectedIds != null){
            this.selectedIds.addAll(selectedIds);
            this.initialIds.addAll(selectedIds);
        }
        this.selectListener = listener;
        setContentView(R.layout.activity_load_tracks_select);
        listView=findView(R.id.lvMyTracks);
        searchView=findView(R.id.svSearchView);
        searchView.setInputHintText(context.getResources().getString(R.string.enter_name_tag_search));
        adapter=new TrackListAdapter(getContext(), tracks);
        listView.setAdapter(adapter);
        titleBar.setTitle(context.getString(R.string.track_add));
        titleBar.addBackButton(this);
        // The right title text shows a string resource followed by the selected count in
        // parentheses. Tapping it clears every selection and the point total, then redraws the
        // rows.
        selectedCountView = titleBar.addRightText(App.app.getString(R.string.empty) + "(" + this.selectedIds.size() + ")", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackSelectDialog.this.selectedIds.clear();
                selectedPointNums = 0;
                adapter.notifyDataSetChanged();
                selectedCountView.setText(App.app.getString(R.string.empty) + "(" + TrackSelectDialog.this.selectedIds.size() + ")");
            }
        });
        searchView.setSearchCallback(new SearchEditView.SearchCallback() {
            @Override
            public void onSearch(String searchWord, boolean isSearchButton) {
                filterTracks();
            }
        });
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first and the listener is called afterwards. For example, initial
        // {1,2} and selected {2,3} give added {3} and removed {1}. With no changes, both sets are
        // empty but the listener is still called.
        super.dismiss();
        if (selectListener != null) {
            Set<Integer> added = new HashSet<>();
            for(Integer id : selectedIds) {
                if(!initialIds.contains(id)) {
                    added.add(id);
                }
            }
            Set<Integer> removed = new HashSet<>();
            for(Integer id : initialIds) {
                if(!selectedIds.contains(id)) {
                    removed.add(id);
                }
            }
            this.selectListener.onSelectionChanged(added, removed);
        }
    }

    @Override
    public void show() {
        super.show();
        // The budget is read before the asynchronous load, so it is set before any row can be
        // tapped.
        availablePointNums=TrackLoadManager.getCacheSizeLimit();
        TrackDB.getInstace().getLoadSelectTracksAsyn1(new TNotifyListener<List<Track>>(true) {
            @Override
            public void onSucceed(List<Track> result) {
                super.onSucceed(result);
                // Replaces the track list; the adapter only sees it once filterTracks passes it
                // on.
                tracks=result;
                // Compares each loaded track with the initial ids, so the point total starts with
                // what was already selected.
                for (Track track:tracks){
                    long trackId=track.id;
                    for (Integer id:initialIds){
                        if(trackId==id){
                            selectedPointNums+=(track.totolTrackPointNums+track.hisPointNums);
                            break;
                        }
                    }
                }
                // Applies any search word already typed to the freshly loaded list.
                filterTracks();
            }
        });
    }

    /**
     * Also runs on every search callback. Null tracks leave the list unchanged.
     */
    private void filterTracks() {
        if (tracks != null) {
            String searchWord = searchView.getInputText();
            // An empty search word shows every track.
            if (!TextUtils.isEmpty(searchWord)) {
                List<Track> validTracks = new ArrayList<>();
                for (Track track : tracks) {
                    // The match is a case-sensitive substring test on name or label; a null or
                    // empty name or label never matches.
                    boolean nameContains = !TextUtils.isEmpty(track.name) && track.name.contains(searchWord);
                    boolean labelContains = !TextUtils.isEmpty(track.label) && track.label.contains(searchWord);
                    //名称或标签包含搜索词
                    if (nameContains || labelContains) {
                        validTracks.add(track);
                    }
                }
                adapter.setTracks(validTracks);
            } else {
                adapter.setTracks(tracks);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private class TrackListAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        private List<Track> displayTracks;

        public TrackListAdapter(Context context, List<Track> tracks) {
            this.inflater = LayoutInflater.from(context);
            setTracks(tracks);
        }

        /**
         * Rebuilds the display list with selected tracks first and the rest after, each group in
         * input order. For example, [A, B, C] with B selected becomes [B, A, C]. A null list gives
         * an empty display.
         */
        public synchronized void setTracks(List<Track> tracks) {
            if (tracks == null) {
                this.displayTracks = new LinkedList<>();
            } else {
                if (selectedIds != null) {
                    List<Track> selectedTracks = new ArrayList<>();
                    for (Track track : tracks) {
                        if (selectedIds.contains(track.id)) {
                            selectedTracks.add(track);
                        }
                    }
                    for (Track track : tracks) {
                        if (!selectedIds.contains(track.id)) {
                            selectedTracks.add(track);
                        }
                    }
                    this.displayTracks = selectedTracks;
                } else {
                    this.displayTracks = tracks;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return displayTracks.size();
        }

        @Override
        public Object getItem(int position) {
            return displayTracks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused through the holder stored in the view tag; bind refreshes every
            // field, so reused rows show the new track.
            TrackViewHolder trackViewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_local_track, null);
                trackViewHolder = new TrackViewHolder(convertView);
                convertView.setTag(trackViewHolder);
            } else {
                trackViewHolder = (TrackViewHolder) convertView.getTag();
            }
            Track track = (Track) getItem(position);
            trackViewHolder.bind(track);
            return convertView;
        }
    }

    /**
     * 轨迹显示框架
     */
    private class TrackViewHolder implements View.OnClickListener {

        public View rootLayout;
        public ImageView iconView;
        private CheckBox checkBox;
        public TextView nameView;
        public TextView startEndView;
        private TextView distanceView;
        private TextView loadOnMapView;
        private TextView unsyncView;
        private View progressView;
        private Track track;

        public TrackViewHolder(View layout) {
            rootLayout = layout.findViewById(R.id.lyAll);
            iconView = layout.findViewById(R.id.ivIcon);
            checkBox = layout.findViewById(R.id.cbSelect);
            nameView = layout.findViewById(R.id.tvLine1);
            startEndView = layout.findViewById(R.id.tvLine2);
            distanceView = layout.findViewById(R.id.tvDistanceTimeHisNum);
            loadOnMapView = layout.findViewById(R.id.tvLoadOnMap);
            unsyncView = layout.findViewById(R.id.tvUnSync);
            progressView = layout.findViewById(R.id.rlProgress);

            // Hides row parts not used here, shows the checkbox, and makes the whole row the click
            // target.
            layout.findViewById(R.id.ivInNavigation).setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            loadOnMapView.setVisibility(View.GONE);
            unsyncView.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            rootLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.lyAll){
                if(selectedIds.contains(track.id)){
                    // Subtracts the same two counts that were added, so the total stays the sum
                    // over the selected tracks.
                    selectedPointNums=selectedPointNums-track.totolTrackPointNums-track.hisPointNums;
                    selectedIds.remove(track.id);
                    checkBox.setSelected(false);
                } else{
                    // A track is added directly only when the remaining budget is strictly larger
                    // than its points. For example, with a budget of 10000, 7000 already selected
                    // and a 3000-point track, 3000 > 3000 is false, so the confirmation dialog
                    // opens instead.
                    if(availablePointNums-selectedPointNums>track.totolTrackPointNums+track.hisPointNums){
                        selectedPointNums+=track.totolTrackPointNums+track.hisPointNums;
                        selectedIds.add(track.id);
                        checkBox.setSelected(true);
                    } else{
                        MessageDialog.showTwoButtonDialog(getContext(), "轨迹加载", "手机资源不足！继续加载将可能导致手机变卡顿或异常结束，是否仍然继续加载？", "继续加载", getContext().getString(R.string.cancel), new ButtonDialog.ButtonListener() {
                            @Override
                            public void ok() {
                                // Confirming adds the track even over budget and sets the count
                                // text itself, because the update below has already run by the
                                // time ok is called.
                                selectedPointNums+=track.totolTrackPointNums+track.hisPointNums;
                                selectedIds.add(track.id);
                                checkBox.setSelected(true);
                                selectedCountView.setText(App.app.getString(R.string.empty) + "(" + selectedIds.size() + ")");
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                }
                // Runs right after either branch, including just after the confirmation dialog
                // opens.
                selectedCountView.setText(App.app.getString(R.string.empty) + "(" + selectedIds.size() + ")");

            }
        }

        public void bind(Track track) {
            this.track = track;
            // The bitmap comes from the track type's round bitmap resource.
            iconView.setImageBitmap(BitmapDecodeUtil.decodeBitmapFromResource(getContext(),track.trackType.getTrackTypeRoundBitmapResource(),14400));
            nameView.setText(track.name);
            startEndView.setText(track.getStartEndName());
            // A negative recorded time is treated as zero, so the time is appended only when it is
            // positive.
            int realRecordTime = track.getRealRecordTime() < 0 ? 0 : track.getRealRecordTime();
            String timeInfo = "";
            if (realRecordTime > 0) {
                timeInfo = StringUtils.getFormatDistance((int) track.totalDistance) + "，" + TimeUtils.getFormatedTimeTwoValueEng(realRecordTime);
            } else {
                timeInfo = StringUtils.getFormatDistance((int) track.totalDistance);
            }
            String hispNumLabel = getContext().getString(R.string.his_point);
            String hispNumText = track.hisPointNums + hispNumLabel;
            timeInfo = timeInfo + "，" + hispNumText;
            if (track.hisPointNums > 0) {
                // 只高亮兴趣点数量
                distanceView.setText(TextViewUtil.getForegroundColorSpan(timeInfo, timeInfo.length() - hispNumText.length(), timeInfo.length() - hispNumLabel.length(), getContext().getResources().getColor(R.color.btn_orange_normal)));
            } else {
                distanceView.setText(timeInfo);
            }
            // The selected state is set on every bind so that reused rows match selectedIds.
            checkBox.setSelected(selectedIds.contains(track.id));
        }
    }

    public interface OnSelectChangedListener {

        /**
         * Both sets are relative to the ids given to the constructor, not to the previous
         * callback.
         */
        void onSelectionChanged(Set<Integer> added, Set<Integer> removed);
    }
}
