/*
 * Lists the finished recorded tracks, lets the user pick one, writes it to a KML file on a
 * background thread and returns that file's path to the caller as the activity result. On the
 * first resume an asynchronous database query fills a list whose rows each hold a TrackViewHolder
 * bound to one Track. Tapping a row's body exports that track straight away. Tapping its right
 * panel opens a preview screen for result, and a Track sent back from there goes through the same
 * export. A successful export sets RESULT_OK with the path under EXTRA_KML_PATH and closes the
 * screen; a failed one shows a toast and keeps the list open.
 */
package com.pelbevik.evrorel.tools.ui.activity.tracks;

import app.util.DateUtil;
import app.util.TimeUtils;
import app.toast.ToastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackNavigation;
import com.pelbevik.evrorel.tools.business.models.TrackSource;
import com.pelbevik.evrorel.tools.business.models.TrackType;
import com.pelbevik.evrorel.tools.io.db.access.TrackDB;
import com.pelbevik.evrorel.tools.io.file.SpUtils;
import com.pelbevik.evrorel.tools.io.file.TrackLoadManager;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.common.BaseActivity;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalPreviewActivity;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.RequestCodeGenerator;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.kml.KmlUtil;
import com.pelbevik.evrorel.tools.utils.threadhelper.Executable;
import com.pelbevik.evrorel.tools.utils.threadhelper.TNotifyListener;
import com.pelbevik.evrorel.tools.utils.threadhelper.ThreadExecuteHelper;

import java.io.File;
import java.util.List;

public class SelectTrackToKmlActivity extends BaseActivity {
    /**
     * Intent action that launchForResult uses, so the screen is resolved by action and not by an
     * explicit class.
     */
    public static final String ACTION_SELECT_TRACK = "com.pelbevik.evrorel.tools.SelectTrackToKmlActivity";
    /**
     * Result extra key; its value is the path string returned by the KML export, and it is set
     * only when that file exists.
     */
    public static final String EXTRA_KML_PATH = "select_kml_path";
    private TrackListAdapter trackAdapter;
    private TitleBar titleBar;
    private ListView trackListView;
    private Context context = null;
    /**
     * Request code used only for the preview started from a row's right panel; onActivityResult
     * ignores results that carry any other code.
     */
    private static int REQUEST_CODE = RequestCodeGenerator.generate();

    /**
     * Shows a loading state before the query and dismisses it afterwards; a null result leaves the
     * list without an adapter, so it stays empty.
     */
    private void loadFinishedTracks() {
        TrackDB.getInstace().getAllRecordFinishedTracksAsyn(new TNotifyListener<List<Track>>(true) {

            /**
             * 用于线程执行前显示加载等待状态
             */
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(getString(R.string.track_select_text_1));
            }

            /**
             * 线程执行结束后关闭加载等待状态
             */
            @Override
            public void onPostExecute() {
                super.onPostExecute();
                dismissLoading();
            }

            @Override
            public void onSucceed(List<Track> result) {
                super.onSucceed(result);
                if (result != null) {
                    showTracks(result);
                }
            }
        });
    }

    private void initViews() {

        setContentView(R.layout.dialog_history_track_select);
        trackListView = (ListView) findViewById(R.id.lvTrackList);
        // The layout animation plays when showTracks attaches the adapter, so the rows animate in
        // once the data arrives.
        trackListView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.list_animation));
        titleBar = (TitleBar) findViewById(2131299781);
        titleBar.setTitle(getString(R.string.track_select));
        titleBar.addBackButton(this);
    }

    /**
     * The caller receives the KML path under EXTRA_KML_PATH in its own onActivityResult, matched
     * by the requestCode it passes here.
     */
    public static void launchForResult(Activity activity, int requestCode){
        Intent intent=new Intent(ACTION_SELECT_TRACK);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the preview's answer; the preview must return the chosen Track as a
        // serializable extra named result_return_track, which is then exported just like a tap on
        // the row body.
        if(requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            Track track = (Track) data.getSerializableExtra("result_return_track");
            if(track != null) {
                exportTrackToKml(track);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that showTracks can build the adapter later, inside the query callback.
        context = this;
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only on the resume that BaseActivity reports as the first, so coming back from the
        // preview does not query the database again.
        if (isFirstResume()) {
            loadFinishedTracks();
        }
    }

    /**
     * Builds a new adapter on each call rather than updating the old one, so every call replaces
     * the whole list.
     */
    private void showTracks(List<Track> tracks) {
        trackAdapter = new TrackListAdapter(context, tracks);
        trackListView.setAdapter(trackAdapter);
        trackListView.invalidate();
    }

    /**
     * One holder per inflated row view, reused through the view tag; bind swaps in the current
     * Track, so a click always acts on the track the row now shows.
     */
    private class TrackViewHolder implements View.OnClickListener {
        private Track track;
        private View rightPanel;
        public TextView line1Text;
        public TextView line2Text;
        public ImageView typeIcon;
        public ImageView mapIcon, navigationIcon;
        private TextView sourceText, hisNumText;

        public TrackViewHolder(View view) {
            rightPanel = view.findViewById(R.id.lyRight);
            line1Text = (TextView) view.findViewById(R.id.tvLine1);
            line2Text = (TextView) view.findViewById(R.id.tvLine2);
            typeIcon = (ImageView) view.findViewById(R.id.ivTrackType);
            mapIcon = (ImageView) view.findViewById(R.id.ivLoadOnMap);
            navigationIcon = (ImageView) view.findViewById(R.id.ivNavigation);
            sourceText = (TextView) view.findViewById(R.id.tvTrackSource);
            hisNumText = (TextView) view.findViewById(R.id.tvHisNum);

            // Two click targets per row: the right panel and the whole row. onClick tells them
            // apart by view id.
            rightPanel.setOnClickListener(this);
            view.findViewById(R.id.lyAll).setOnClickListener(this);
        }

        public void bind(Track track) {
            this.track = track;
            line1Text.setText(track.name);
            // The second line reads distance, a space, the real recording time as hours and
            // minutes followed by ′, another space, and the time of the first point; the cast
            // drops any fraction of totalDistance.
            line2Text.setText(StringUtils.getFormatDistance((int) track.totalDistance) + "  " +
                            TimeUtils.getFormatedTimeHM(track.getRealRecordTime()) + "′  " +
                            DateUtil.formatDateTime(track.getFirstPointTime())
            );
            // A track with no type hides the icon, so a recycled row keeps no icon from the track
            // it showed before.
            if (track.trackType != null) {
                typeIcon.setVisibility(View.VISIBLE);
                typeIcon.setImageResource(track.trackType.getTrackTypeSmallBitmapResource());
            }else{
                typeIcon.setVisibility(View.GONE);
            }

            sourceText.setText("" + TrackSource.getSourceName(track.getTrackSource()));
            hisNumText.setText("" + track.hisPointNums);
            // The map icon shows only when TrackLoadManager already holds this track's id.
            if (TrackLoadManager.containsTrackId(track.id)) {
                mapIcon.setVisibility(View.VISIBLE);
            } else {
                mapIcon.setVisibility(View.GONE);
            }
            // Navigation state is read again on every bind; the icon shows only on the row whose
            // id equals the stored navigation trackId.
            TrackNavigation nav = SpUtils.getTrackNavigation();
            if (nav != null && nav.trackId == track.id) {
                navigationIcon.setVisibility(View.VISIBLE);
            } else {
                navigationIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyAll:
                    exportTrackToKml(track);
                    break;
                case R.id.lyRight:
                    TrackLocalPreviewActivity.startForResult(SelectTrackToKmlActivity.this, track, true, REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs the export through ThreadExecuteHelper; the listener shows a loading state before the
     * work and dismisses it after. Success needs a non-empty path that points to an existing file.
     */
    private void exportTrackToKml(final Track track) {
        TNotifyListener<String> listener = new TNotifyListener<String>(true) {
            @Override
            public void onSucceed(String result) {
                super.onSucceed(result);
                if(!TextUtils.isEmpty(result) && new File(result).exists()) {
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KML_PATH, result);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastManager.showText(getString(R.string.kml_text_2), false);
                }
            }

            /**
             * 线程执行结束后关闭加载等待状态
             */
            @Override
            public void onPostExecute() {
                super.onPostExecute();
                dismissLoading();
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                showLoading(getString(R.string.kml_text_1));
            }
        };

        ThreadExecuteHelper.execute(new Executable<String>(listener) {
            @Override
            public String execute() throws Exception {
                // The file name is the current time in milliseconds plus .kml, placed inside the
                // KML track directory.
                String localPath = FilePaths.getKmlTrackDir() + File.separator + System.currentTimeMillis() + ".kml";
                return KmlUtil.trackDbToKml(track, localPath, false, true);
            }
        });
    }

    /**
     * Inflates listitem_local_track_select only when no view can be recycled, and otherwise reuses
     * the holder stored in the view's tag.
     */
    private class TrackListAdapter extends ArrayAdapter<Track> {
        private LayoutInflater inflater = null;

        public TrackListAdapter(Context context, List<Track> objects) {
            super(context, R.layout.listitem_local_track_select, objects);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TrackViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_local_track_select, null);
                holder = new TrackViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TrackViewHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }
    }
}
