/*
 * Shows a track's annotated points as a list whose rows carry the name, time, description,
 * distance from the start, altitude and a picture, video or sound attachment. setTrackInfo passes
 * the data to bindTrackData, which switches between the list and the empty layout and hands the
 * points to PointAdapter. After each setItems, and whenever scrolling stops,
 * refreshVisibleAttachments starts downloads for visible attachments missing on disk. Each row's
 * PointViewHolder attaches download progress, computes distance in the background, loads sound
 * durations and plays voice clips. The holders share track, hisPoints, lineLatlngs, soundLoader
 * and attachManager with the outer view, and releaseResources cancels downloads and clears the
 * sound cache.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.BehaviorLogManager;
import com.pelbevik.evrorel.tools.business.managers.MarkerPicDownloadManager;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.storage.FilePaths;
import com.pelbevik.evrorel.tools.ui.activity.map.TrackLocalDetailMapActivity;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackHisPointViewActivity;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.PauseImageLoaderScrollListener;
import com.pelbevik.evrorel.tools.utils.SoundTimeLoader;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.kml.KmlTrackInfo;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.SelectImagesByAllTimeActivity;
import com.pelbevik.evrorel.tools.utils.sound.VoiceManager;

import app.util.AppContext;
import app.util.DateUtil;
import app.util.NumberUtils;
import app.util.TaskScheduler;
import app.util.TimeUtils;
import app.toast.ToastManager;
import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;

/**
 * 轨迹标注点列表
 */
public class TrackHisPointListView extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private ListView historyListView;
    private PointAdapter pointAdapter;
    private View emptyLayout;
    private TextView emptyText;
    private Track track;
    /**
     * Route points used to compute each point's distance from the first point; an empty list turns
     * that background computation off.
     */
    private List<LineLatlng> lineLatlngs;
    /**
     * The list handed over on bind; row clicks pass it whole to the detail screen together with
     * the row position.
     */
    private List<TrackPoint> hisPoints;
    private TextView addPhotoView;
    private boolean editable;
    /**
     * One loader shared by every row; rows register and remove timeCallback on it as they are
     * rebound.
     */
    private SoundTimeLoader soundLoader;
    /**
     * One manager shared by every row, tracking downloads by server file id so a rebound row can
     * find and follow a download already running.
     */
    private MarkerPicDownloadManager attachManager;

    public TrackHisPointListView(Context context) {
        super(context);
        initView(context);
    }

    public TrackHisPointListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TrackHisPointListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        soundLoader = new SoundTimeLoader();
        attachManager = new MarkerPicDownloadManager();

        // Inflated without a parent and then added with addView, so this view becomes the layout's
        // container.
        View thisView = LayoutInflater.from(context).inflate(R.layout.view_track_his_point_list_new, null, false);
        historyListView = (ListView) thisView.findViewById(R.id.lvHisPoints);
        emptyText = (TextView) thisView.findViewById(R.id.tvNoHisPoi);
        pointAdapter = new PointAdapter(null);
        historyListView.setAdapter(pointAdapter);
        emptyLayout = thisView.findViewById(R.id.lyNoHisPoi);
        addPhotoView = (TextView)thisView.findViewById(R.id.tvAddPhoto);
        addPhotoView.setOnClickListener(this);
        // The point manager section is always hidden in this list.
        thisView.findViewById(R.id.hisPoint_manager).setVisibility(View.GONE);
        addView(thisView);
        PauseImageLoaderScrollListener listener = new PauseImageLoaderScrollListener(getContext()) {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                // Downloads start only once scrolling stops, so only the rows the user settles on
                // request their attachments.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    refreshVisibleAttachments();
                }
            }
        };
        historyListView.setOnScrollListener(listener);
    }

    /**
     * Walks the visible positions and starts a download for each point that has an attachment
     * type, has no file at attachPath and has no running download for its serverFileId. Nothing
     * runs while the adapter is empty.
     */
    private void refreshVisibleAttachments() {
        if(pointAdapter != null && pointAdapter.getCount() >0) {
            int firstVisiblePosition = historyListView.getFirstVisiblePosition();
            int lastVisiblePosition = historyListView.getLastVisiblePosition();
            if (firstVisiblePosition<=lastVisiblePosition) {
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    TrackPoint point = (TrackPoint) pointAdapter.getItem(i);
                    if (point.attachType != PointAttachType.NONE && !new File(point.attachPath).exists() && !attachManager.isDownloading(point.serverFileId)) {
                        downloadAttachment(point);
                    }
                }
            }
        }
    }

    /**
     * Meant to be called by the owner when the list goes away: it cancels every pending download
     * and drops the cached sound durations.
     */
    public void releaseResources() {
        if(attachManager!=null)
            attachManager.cancelAll();
        if(soundLoader!=null)
            soundLoader.destroyCache();
    }

    public void setTrackInfo(KmlTrackInfo trackInfo, boolean editable) {
        // Route points are passed only when the track has exactly one fragment. Multi-fragment
        // tracks get an empty list, so their rows keep the stored distance and never compute it in
        // the background.
        bindTrackData(trackInfo.segPoints.getFragmentNum() == 1 ? trackInfo.segPoints.getPoints(true) : new LinkedList<LineLatlng>(), trackInfo.hisPoints, trackInfo.track, editable);
    }

    /**
     * Stores the data that the row holders read later, then shows the empty layout for a null or
     * empty point list and the list otherwise. The add-photo entry is hidden only in the empty
     * case; the non-empty case leaves its visibility as it was.
     */
    private void bindTrackData(List<LineLatlng> lineLatlngs, List<TrackPoint> hisPoints, Track track, boolean editable) {
        this.track = track;
        this.lineLatlngs = lineLatlngs;
        this.hisPoints = hisPoints;
        this.editable = editable;
        emptyText.setText("该轨迹未添加标注点");
        if (hisPoints == null || hisPoints.isEmpty()) {
            historyListView.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
            addPhotoView.setVisibility(INVISIBLE);
        } else {
            historyListView.setVisibility(VISIBLE);
            emptyLayout.setVisibility(GONE);
        }
        // A null list is accepted here; the adapter turns it into an empty one.
        pointAdapter.setItems(hisPoints);
    }

    @Override
    public void onClick(View v) {
        BehaviorLogManager.getInstance().trackViewClick(AppContext.from(this.getContext()), v);
        if(v.getId() == R.id.tvAddPhoto){
            // Casts context to Activity, so this view must be created with an Activity context for
            // the photo picker to launch with the map screen's request code.
            SelectImagesByAllTimeActivity.launchForResult((Activity) context, TrackLocalDetailMapActivity.requestCodePhotoSelect, -1, false, track, "");
        }
    }

    /**
     * Keeps its own copy of the points in items, so later changes to the caller's list do not
     * reach the rows until setItems is called again.
     */
    public class PointAdapter extends BaseAdapter {

        private List<TrackPoint> items = new ArrayList<TrackPoint>();

        public PointAdapter(List<TrackPoint> list) {
            setItems(list);
        }

        /**
         * Replaces the contents of items rather than the list reference, then redraws. The delayed
         * refresh gives the ListView about a second to lay out rows, so the first and last visible
         * positions are known before downloads are requested.
         */
        public void setItems(List<TrackPoint> list) {
            if (list == null) {
                list = new ArrayList<TrackPoint>(0);
            }
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshVisibleAttachments();
                }
            }, 1000);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Bounds are checked against hisPoints, not items. Any position at or past its size
            // returns the last point and asks for a redraw; with three points, position 5 returns
            // items.get(2).
            if (position >= hisPoints.size()) {
                notifyDataSetChanged();
                return items.get(hisPoints.size() - 1);
            }
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PointViewHolder holder;
            if (convertView == null) {
                convertView = new PointItemLayout(context);
                holder = new PointViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PointViewHolder) convertView.getTag();
            }
            holder.bind(items.get(position), position);
            return convertView;
        }

        /**
         * Row container that inflates the item layout into itself and adds the medium-small
         * horizontal padding on both sides.
         */
        private class PointItemLayout extends RelativeLayout {

            public PointItemLayout(Context context) {
                super(context);
                LayoutInflater.from(context).inflate(R.layout.item_track_his_point, this, true);
                int margin = getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
                setPadding(margin, 0, margin, 0);
            }
        }
    }

    /**
     * Holds one row's views and the state of its current point. Because rows are recycled, bind
     * must reset every view it might have changed for an earlier point.
     */
    public class PointViewHolder implements View.OnClickListener {
        private View itemLayout;
        private ImageView thumbnailView;
        private ImageView videoPlayIcon;
        private ImageView voicePlayIcon;
        private TextView grossTimeText;
        private TextView nameText;
        private TextView mileageAltitudeText;
        private TextView timeText;
        private ProgressBar voiceProgressBar;
        private ProgressWheel progressWheel;
        private int position;
        private TrackPoint trackPoint;
        private Chronometer playTimer;
        private View videoLayout;
        private View voiceLayout;
        private boolean attachExists;
        private FoldTextView descriptionView;

        public PointViewHolder(View view) {
            thumbnailView = (ImageView) view.findViewById(R.id.imgThumbnail);
            videoPlayIcon = (ImageView) view.findViewById(R.id.ivVideoPlay);
            voicePlayIcon = (ImageView) view.findViewById(R.id.ivVoicePlay);
            grossTimeText = (TextView) view.findViewById(R.id.grossTime);
            nameText = (TextView) view.findViewById(R.id.tvName);
            mileageAltitudeText = (TextView) view.findViewById(R.id.tvMileageAndAltitude);
            timeText = (TextView) view.findViewById(R.id.tvTime);
            voiceProgressBar = (ProgressBar) view.findViewById(R.id.pbVoicePlay);
            progressWheel = (ProgressWheel) view.findViewById(R.id.midProgress);
            playTimer = (Chronometer) view.findViewById(R.id.playTimer);
            videoLayout = view.findViewById(R.id.lyVideo);
            voiceLayout = view.findViewById(R.id.lyVoice);
            descriptionView= (FoldTextView) view.findViewById(R.id.tvDescription);
            descriptionView.setDescMaxLines(2);
            descriptionView.setColor(R.color.gray_444444);
            descriptionView.setTextSizes(R.dimen.dp_10);
            itemLayout = view.findViewById(R.id.lyPointItem);
            itemLayout.setOnClickListener(this);
            voicePlayIcon.setOnClickListener(this);
        }

        /**
         * Returns the generic index icon for picture, video or sound. The drawables are unwrapped
         * as BitmapDrawable, so they must be bitmap resources.
         */
        public Bitmap getAttachTypeBitmap(PointAttachType type) {
            Drawable drawable = null;
            if (type == PointAttachType.PICTURE) {
                drawable = getResources().getDrawable(R.drawable.his_point_index_pic);
            } else if (type == PointAttachType.VIDEO) {
                drawable = getResources().getDrawable(R.drawable.his_point_index_video);
            } else if (type == PointAttachType.SOUND) {
                drawable = getResources().getDrawable(R.drawable.his_point_index_sound);
            }
            return ((BitmapDrawable) drawable).getBitmap();
        }

        public void bind(TrackPoint point, int position) {
            this.trackPoint = point;
            this.position = position;
            // The wheel is hidden first because a recycled row may still show progress from
            // another point; it is shown again below only while a download is running.
            progressWheel.setVisibility(View.GONE);
            nameText.setText(point.name);
            long time = point.time;
            // Times of 0 or 1 count as unset and leave the time text blank.
            if (time>1) {
                timeText.setText(DateUtil.formatDateTime(time));
            } else {
                timeText.setText("");
            }
            if (TextUtils.isEmpty(trackPoint.description)){
                descriptionView.setVisibility(View.GONE);
            }else {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(trackPoint.description);
            }
            if (point.attachType != PointAttachType.NONE) {
                // While the file is still missing and a download for it is running, this row takes
                // over that task's listener. The wheel then follows its progress, and the end of
                // the download triggers a redraw.
                if (!new File(point.attachPath).exists() && attachManager.isDownloading(point.serverFileId)) {
                    progressWheel.setVisibility(View.VISIBLE);
                    attachManager.getTask(point.serverFileId).setListener(createDownloadCallback());
                }
            }
            mileageAltitudeText.setText(App.app.getString(R.string.distance) + StringUtils.getFormatDistance(NumberUtils.toInt(trackPoint.getDistanceToFirstPoint()))+" , "+ App.app.getString(R.string.altitude)+ (int) trackPoint.altitude +"m");
            // The background distance computation runs only when more than 10 MiB of native heap
            // is free and route points exist. Otherwise the row keeps the value set just above.
            if (android.os.Debug.getNativeHeapFreeSize() > 10 * 1024 * 1024 && lineLatlngs != null && !lineLatlngs.isEmpty()) {
                // The tag ties the asynchronous result to this position. If the row has been
                // recycled for another position by the time the work finishes, findViewWithTag
                // finds no view with this tag and no row is updated.
                final String mileageTag = "MileageAndAltitude" + position;
                mileageAltitudeText.setTag(mileageTag);
                if (!trackPoint.isDistanceToFirstPointInited()) {
                    // The work is done once per point: initDistanceToFirstPoint runs off the UI
                    // thread and marks the point as initialised, and the continuation then
                    // rewrites the text.
                    BoltsUtil.excuteInBackground(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            trackPoint.initDistanceToFirstPoint(lineLatlngs);
                            return null;
                        }
                    }, new Continuation<Void, Object>() {
                        @Override
                        public Object then(Task<Void> task) throws Exception {
                            View findViewWithTag = findViewWithTag(mileageTag);
                            if (findViewWithTag != null && findViewWithTag instanceof TextView) {
                                ((TextView) findViewWithTag).setText(App.app.getString(R.string.distance) + StringUtils.getFormatDistance(NumberUtils.toInt(trackPoint.getDistanceToFirstPoint())) + " , "+ App.app.getString(R.string.altitude)
                                        + (int) trackPoint.altitude + "m");
                            }
                            return null;
                        }
                    });
                }
            }
            // The result decides whether a real thumbnail or audio controls are shown, or only the
            // type icon.
            if(!TextUtils.isEmpty(point.attachPath))
                attachExists = new File(point.attachPath).exists();
            else
                attachExists = false;
            if (point.attachType == PointAttachType.PICTURE) {
                videoLayout.setVisibility(VISIBLE);
                voiceLayout.setVisibility(GONE);
                videoPlayIcon.setVisibility(INVISIBLE);
                loadThumbnail(PointAttachType.PICTURE);
                // The picture, video, missing-sound and no-attachment branches each unregister
                // timeCallback. A recycled row therefore does not receive a sound duration loaded
                // for an earlier point.
                soundLoader.removeCallback(timeCallback);
            } else if (point.attachType == PointAttachType.VIDEO) {
                videoLayout.setVisibility(VISIBLE);
                voiceLayout.setVisibility(GONE);
                videoPlayIcon.setVisibility(VISIBLE);
                loadThumbnail(PointAttachType.VIDEO);
                soundLoader.removeCallback(timeCallback);
            } else if (point.attachType == PointAttachType.SOUND) {
                if(attachExists) {
                    videoLayout.setVisibility(GONE);
                    voiceLayout.setVisibility(VISIBLE);
                    // loadTime returns a duration above zero when it is already known. Otherwise
                    // the duration arrives later through timeCallback, which also hides the wheel.
                    long voiceTime = soundLoader.loadTime(point.attachPath, timeCallback);
                    if (voiceTime > 0) {
                        grossTimeText.setText(TimeUtils.getFormatedTimeMS(voiceTime));
                        voiceProgressBar.setMax((int) voiceTime);
                    }
                    progressWheel.setVisibility(View.GONE);
                }else{
                    videoLayout.setVisibility(VISIBLE);
                    voiceLayout.setVisibility(GONE);
                    videoPlayIcon.setVisibility(INVISIBLE);
                    thumbnailView.setVisibility(View.VISIBLE);
                    thumbnailView.setImageBitmap(getAttachTypeBitmap(PointAttachType.SOUND));
                    soundLoader.removeCallback(timeCallback);
                }
            } else{
                videoLayout.setVisibility(GONE);
                voiceLayout.setVisibility(GONE);
                soundLoader.removeCallback(timeCallback);
            }
        }

        /**
         * Loads the file at attachPath into the thumbnail when it exists, capped at 500 by 500 and
         * with video handling for video attachments. When the file is missing, the generic type
         * icon is shown instead.
         */
        public void loadThumbnail(PointAttachType type) {
            if(attachExists) {
                ImageLoadUtil.loadImageIntoView(TrackHisPointListView.this.getContext(), thumbnailView, trackPoint.attachPath, 0, 0, 500, 500, null, type == PointAttachType.VIDEO);
            }else{
                thumbnailView.setImageBitmap(getAttachTypeBitmap(type));
            }
        }

        /**
         * The duration can be delivered from another thread, so the view changes are posted to the
         * UI thread.
         */
        private SoundTimeLoader.SoundTimeCallback timeCallback = new SoundTimeLoader.SoundTimeCallback() {
            @Override
            public void timeLoaded(final long time, String path) {
                grossTimeText.post(new Runnable() {
                    @Override
                    public void run() {
                        grossTimeText.setText(TimeUtils.getFormatedTimeMS(time));
                        voiceProgressBar.setMax((int) time);
                        progressWheel.setVisibility(View.GONE);
                    }
                });
            }
        };

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyPointItem:
                    // Opens the point detail screen at this row's position with the full point
                    // list, the edit flag and the track's server id.
                    TrackHisPointViewActivity.Companion.start(context, track.name, hisPoints, null, position, editable, track.serverTrackid);
                    break;
                case R.id.ivVoicePlay:
                    // VoiceManager is global, so a tap while any clip is playing stops playback
                    // instead of starting this one.
                    if(!VoiceManager.getInstace().isPlaying()){
                        // The file is checked again at tap time because it may have been removed
                        // since the row was bound.
                        if(!new File(trackPoint.attachPath).exists()){
                            ToastManager.showText(App.app.getString(R.string.file_nothingness).replace("{a}",""),false);
                            return;
                        }
                        voicePlayIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_hispoi_voice_pause));
                        VoiceManager.getInstace().palyAudioAsyn(trackPoint.attachPath, 0L, playListener);
                    } else{
                        playListener.stopPlay();
                        resetVoicePlay();
                    }
                    break;
            }
        }

        /**
         * Set when playback is prepared and polled by the progress timer to read the current
         * position.
         */
        private MediaPlayer mediaPlayer;
        private VoiceManager.CommonAudioPlayListener playListener = new VoiceManager.CommonAudioPlayListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                super.onPrepared(mp);
                mediaPlayer = mp;
                playTimer.setBase(SystemClock.elapsedRealtime());
                playTimer.start();
                startProgressTimer();
                final long duration = mp.getDuration();
                grossTimeText.post(new Runnable() {
                    @Override
                    public void run() {
                        grossTimeText.setTextColor(getContext().getResources().getColor(R.color.text_color_gray_nor));
                        grossTimeText.setText(TimeUtils.getFormatedTimeMS(duration));
                    }
                });
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastManager.showText(App.app.getString(R.string.tape_text_8),false);
                boolean handle = super.onError(mp, what, extra);
                resetVoicePlay();
                return handle;
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                super.onCompletion(mp);
                resetVoicePlay();
            }
        };

        /**
         * Returns the row to its idle state: play icon, no progress polling, stopped chronometer
         * showing 0:00 and an empty bar.
         */
        private void resetVoicePlay() {
            voicePlayIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_hispoi_voice_play));
            cancelProgressTimer();
            playTimer.stop();
            playTimer.setText("0:00");
            voiceProgressBar.setProgress(0);
        }

        private ScheduledFuture<?> progressFuture;
        private int progressInterval = 400;

        /**
         * Clearing the reference after cancelling lets startProgressTimer schedule a fresh task
         * for the next playback.
         */
        private void cancelProgressTimer() {
            if (progressFuture != null) {
                progressFuture.cancel(true);
                progressFuture = null;
            }
        }

        /**
         * Schedules nothing if a task already exists, so repeated prepare callbacks do not stack
         * timers. Each tick, with zero initial delay and a period argument of 1000, posts the bar
         * update to the UI thread.
         */
        private void startProgressTimer() {
            if (progressFuture == null) {
                progressFuture = TaskScheduler.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                updateVoiceProgress(voiceProgressBar, mediaPlayer);
                            }
                        });
                    }
                }, 0, 1000);
            }
        }

        private MarkerPicDownloadManager.DownloadCallback createDownloadCallback(){
            return new MarkerPicDownloadManager.DownloadCallback() {
                @Override
                public void onProgress(final int progress, long downloadedSize) {
                    // Download percentages are converted to the wheel's degrees, for example 50
                    // percent becomes 180 and 100 becomes 360.
                    progressWheel.post(new Runnable() {
                        @Override
                        public void run() {
                            progressWheel.setProgress((int) (((double) progress) * 3.6));
                            progressWheel.setText(progress+"%");
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    progressWheel.post(new Runnable() {
                        @Override
                        public void run() {
                            pointAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onFailed() {
                    progressWheel.post(new Runnable() {
                        @Override
                        public void run() {
                            pointAdapter.notifyDataSetChanged();
                        }
                    });
                }
            };
        }

        /**
         * Reads the player position and raises the bar maximum to the player duration when the
         * position has passed the stored maximum, for example when the preloaded duration was
         * shorter than the real one.
         */
        private void updateVoiceProgress(ProgressBar progressBar, MediaPlayer mediaPlayer) {
            if (mediaPlayer != null && progressBar != null) {
                int position = mediaPlayer.getCurrentPosition();
                if(progressBar.getMax() < position) {
                    voiceProgressBar.setMax(mediaPlayer.getDuration());
                }
                voiceProgressBar.setProgress(position);
            }
        }

    }

    /**
     * Synchronized so that concurrent refreshes build and start tasks one at a time. The task
     * stores the attachment type as its ordinal and writes to attachPath, whose parent folder is
     * created first.
     */
    private synchronized void downloadAttachment(TrackPoint point){
        if(point == null)
            return;
        MarkerPicDownloadManager.DownloadTask downloadTask = new MarkerPicDownloadManager.DownloadTask(point.trackId, point.serverFileId, point.attachType.ordinal(), 0, point.attachPath);
        FilePaths.ensureFolderExists(new File(downloadTask.getFilePath()).getParent());
        boolean success = attachManager.startDownload(downloadTask, 0);
        // A successful start is followed by a redraw, so bind sees the running download, shows the
        // wheel and attaches the progress callback.
        if(success){
            pointAdapter.notifyDataSetChanged();
        }
    }
}
