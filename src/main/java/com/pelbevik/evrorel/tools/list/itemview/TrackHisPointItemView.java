/*
 * Shows one recorded track point in a list row: its name, time, distance from the first point,
 * altitude, and any picture, video or voice attachment. setData stores the point and its list
 * context, then refreshView redraws the row. refreshView starts or rejoins a download when the
 * attachment file is missing, and starts an async distance calculation when needed. It then
 * switches the layout by attachment type. Helper listener objects (audio, download, voice
 * playback, one-second timer task) each receive this view as their target. Playback state is reset
 * through resetVoicePlayer, and the timer is cancelled on reset and on detach.
 */
package com.pelbevik.evrorel.tools.list.itemview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.AttachDownloadManager;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.Track;
import com.pelbevik.evrorel.tools.business.models.TrackPoint;
import com.pelbevik.evrorel.tools.storage.AppFilePaths;
import com.pelbevik.evrorel.tools.ui.activity.tracks.TrackHisPointViewActivity;
import com.pelbevik.evrorel.tools.ui.widget.ListImageView;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.utils.AsyncTaskHelper;
import com.pelbevik.evrorel.tools.utils.AudioPlayer;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.DecimalFormatUtil;
import com.pelbevik.evrorel.tools.utils.GlideUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtils;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.media.VoicePlayer;

import java.io.File;
import java.util.List;
import java.util.Timer;

public class TrackHisPointItemView extends LinearLayout implements View.OnClickListener {
    private TextView nameView;
    private TextView timeView;
    private TextView mileageAltitudeView;//合并里程和海拔
    private ListImageView photoView;
    private ImageView voicePlayIcon;
    private ImageView videoPlayIcon;
    private View videoLayout;
    private View voiceLayout;
    TextView grossTimeView;
    MediaPlayer mediaPlayer;
    ProgressBar voiceProgressBar;
    ProgressWheel midProgress;
    Chronometer playTimer;
    private AudioPlayer audioPlayer;
    TrackPoint point;
    List<TrackPoint> points;
    /**
     * Passed whole to the point viewer, together with pointIndex, when the data area is clicked.
     */
    private List<TrackPoint> trackPoints;
    private Track track;
    private boolean fromList;
    /**
     * Null whenever no progress ticking is running; startTimer creates it and stopTimer cancels
     * and clears it.
     */
    private Timer timer;
    private View dataLayout;
    /**
     * Recomputed on every refreshView from whether the file at attachPath exists; it decides
     * between the real image and a placeholder.
     */
    private boolean attachExists;
    private int pointIndex;
    private AttachDownloadManager attachDownloader;

    /**
     * Cancels the progress timer so its background thread stops ticking once the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    public TrackHisPointItemView(Context context) {
        this(context, null);
    }

    public TrackHisPointItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this LinearLayout
     * before they are looked up.
     */
    public TrackHisPointItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_track_his_point, this, true);

        photoView = (ListImageView) findViewById(R.id.ivPhoto);
        videoPlayIcon = (ImageView) findViewById(R.id.ivVideoPlay);
        voicePlayIcon = (ImageView) findViewById(R.id.ivVoicePlay);
        grossTimeView = (TextView) findViewById(R.id.grossTime);
        nameView = (TextView) findViewById(R.id.tvName);
        mileageAltitudeView = (TextView) findViewById(R.id.tvMileageAndAltitude);
        timeView = (TextView) findViewById(R.id.tvTime);
        voiceProgressBar = (ProgressBar) findViewById(R.id.pbVoicePlay);
        midProgress = (ProgressWheel) findViewById(R.id.midProgress);
        playTimer = (Chronometer) findViewById(R.id.playTimer);
        videoLayout = findViewById(R.id.lyVideo);
        voiceLayout = findViewById(R.id.lyVoice);
        dataLayout = findViewById(R.id.lyData);

        // Only these two views get clicks, and onClick switches on exactly their ids.
        dataLayout.setOnClickListener(this);
        voicePlayIcon.setOnClickListener(this);


        attachDownloader = new AttachDownloadManager();
        audioPlayer = new AudioPlayer();
        // setPadding takes pixels, so this is 8 px on each side, not 8 dp.
        setPadding(8, 0, 8, 0);

    }

    //    fromList 为 true 且 points 为空时不计算显示里程
    public void setData(TrackPoint point, List<TrackPoint> points, List<TrackPoint> trackPoints, Track track, int pointIndex, boolean fromList) {
        // All of these must be set before refreshView, which reads them; point must not be null.
        this.point = point;
        this.points = points;
        this.trackPoints = trackPoints;
        this.track = track;
        this.fromList = fromList;
        this.pointIndex = pointIndex;
        refreshView();
    }

    /*       初始化数据       */
    public void refreshView() {

        // The spinner starts hidden and is shown again only when a download for this point is
        // already running.
        midProgress.setVisibility(View.GONE);
        nameView.setText(point.name);
        // Times of 1 or less are treated as unset and shown as blank.
        if (point.time > 1) {
            timeView.setText(DateUtils.formatTime(point.time));
        } else {
            timeView.setText("");
        }
        // The attachment is declared but not on disk. An in-flight download for the same
        // serverFileId gets a fresh listener for this view, so no second download is queued;
        // otherwise a new task is queued.
        if (point.attachType != PointAttachType.NONE && !new File(point.attachPath).exists()) {
            if (attachDownloader.isDownloading(point.serverFileId)) {
                midProgress.setVisibility(View.VISIBLE);
                final AttachDownloadManager.AttachDownloadTask attachTask = attachDownloader.getTask(point.serverFileId);
                if (attachTask != null) {
                    attachTask.setListener(createDownloadListener());
                }
            } else {
                final AttachDownloadManager.AttachDownloadTask attachTask = new AttachDownloadManager.AttachDownloadTask(point.trackId, point.serverFileId, point.attachType.ordinal(), 0, point.attachPath);
                // The target directory is created before queuing, so the download has a folder to
                // write into.
                AppFilePaths.ensureDirExists(new File(attachTask.getFilePath()).getParent());
                if (attachTask != null) {
                    attachTask.setListener(createDownloadListener());
                }
                attachDownloader.addTask(attachTask, 0);
            }
        }
        double distanceToFirstPoint = point.distanceToFirstPoint;
        // The cached distance is shown at once; the altitude is cast to int, which truncates
        // toward zero, e.g. 123.9 shows as "123m".
        mileageAltitudeView.setText(App.AppContextHolder.getString(R.string.distance) + DecimalFormatUtil.format(DecimalFormatUtil.convertDistance(distanceToFirstPoint), 2) + " , " + App.AppContextHolder.getString(R.string.altitude) + (int) point.altitude + "m");
        // Runs only while the distance is not yet computed, and, for list rows, only when points
        // has entries; the result is handled by HisPointDistanceCallback, which holds this view.
        if (!point.isDistanceToFirstPointInited && (!fromList || (points != null && !points.isEmpty()))) {
            AsyncTaskHelper.execute(new HisPointDistanceTask(this), new HisPointDistanceCallback(this));
        }
        // Checked after any download was queued, so a file still downloading counts as missing
        // here.
        if (!TextUtils.isEmpty(point.attachPath)) {
            attachExists = new File(point.attachPath).exists();
        } else {
            attachExists = false;
        }
        // Picture and video rows both use the image area, and only video shows the play overlay.
        // Unbinding stops this view from receiving audio events for a sound it was bound to
        // earlier.
        if (point.attachType == PointAttachType.PICTURE) {
            videoLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            videoPlayIcon.setVisibility(View.INVISIBLE);
            setPhotoViewBackground(PointAttachType.PICTURE);
            audioPlayer.unbind(audioPlayListener);
        } else if (point.attachType == PointAttachType.VIDEO) {
            videoLayout.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            videoPlayIcon.setVisibility(View.VISIBLE);
            setPhotoViewBackground(PointAttachType.VIDEO);
            audioPlayer.unbind(audioPlayListener);
        } else if (point.attachType == PointAttachType.SOUND) {
            if (attachExists) {
                videoLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                // bind returns the clip duration; the progress bar's max uses the same units so
                // progress values map directly. When the duration is 0 or less, the previous text
                // and max are left as they were.
                final long getTrackPointVoiceDuration = audioPlayer.bind(point.attachPath, audioPlayListener);
                if (getTrackPointVoiceDuration > 0)
                {
                    grossTimeView.setText(TimeUtils.formatDuration(getTrackPointVoiceDuration));
                    voiceProgressBar.setMax((int) getTrackPointVoiceDuration);
                }
                midProgress.setVisibility(GONE);
            } else {
                videoLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                videoPlayIcon.setVisibility(View.INVISIBLE);
                photoView.setVisibility(View.VISIBLE);
                photoView.setImageBitmap(getPlaceholderBitmap(PointAttachType.SOUND));
                audioPlayer.unbind(audioPlayListener);
            }
        } else {
            videoLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            audioPlayer.unbind(audioPlayListener);
        }
    }

    /**
     * The same listener instance is used for every bind and unbind, so an unbind removes exactly
     * what was bound.
     */
    private AudioPlayer.AudioPlayListener audioPlayListener = new HisPointAudioPlayListener(this);

    /**
     * A new listener is made for each task it is attached to.
     */
    private AttachDownloadManager.AttachDownloadListener createDownloadListener() {
        return new HisPointDownloadListener(this);
    }

    public void setPhotoViewBackground(PointAttachType type) {
        if (attachExists) {
            GlideUtils.loadImage(getContext(), photoView, point.attachPath, 0, 0, 0, 250000, null, null);
        } else {
            photoView.setImageBitmap(getPlaceholderBitmap(type));
        }
    }

    /**
     * Only PICTURE, VIDEO and SOUND map to a placeholder; each resource is read as a
     * BitmapDrawable to get its bitmap.
     */
    public Bitmap getPlaceholderBitmap(PointAttachType type) {
        Drawable drawable = null;
        if (type == PointAttachType.PICTURE) {
            drawable = getResources().getDrawable(R.drawable.his_point_index_pic);
        } else if (type == PointAttachType.VIDEO) {
            drawable = getResources().getDrawable(R.drawable.his_point_index_video);
        } else if (type == PointAttachType.SOUND) {
            drawable = getResources().getDrawable(R.drawable.his_point_index_sound);
        }
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        return bitmap;
    }

    /**
     * Returns the voice controls to idle: play icon, no ticking, chronometer stopped, "0:00" shown
     * and progress at zero.
     */
    final void resetVoicePlayer() {
        voicePlayIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_hispoi_voice_play));
        stopTimer();
        playTimer.stop();
        playTimer.setText("0:00");
        voiceProgressBar.setProgress(0);
    }

    /**
     * The field is cleared after cancel because a cancelled java.util.Timer cannot schedule again;
     * startTimer then builds a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The null check prevents a second timer. The first tick runs at once, then every 1000 ms.
     */
    final void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new HisPointPlayTimerTask(this), 0, 1000);
        }
    }

    private VoicePlayer.VoicePlayCallback voicePlayCallback = new HisPointVoicePlayCallback(this);


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyData:
                // Opens the full point list at this point's index, so the viewer can move between
                // points.
                TrackHisPointViewActivity.start(getContext(), track.name, trackPoints, pointIndex, fromList);
                break;
            case R.id.ivVoicePlay:
                // VoicePlayer is a single shared instance. If anything is playing, even from
                // another row, a tap stops it through this row's callback and resets this row.
                if (!VoicePlayer.getInstance().isPlaying()) {
                    if (new File(point.attachPath).exists()) {
                        voicePlayIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_hispoi_voice_pause));
                        VoicePlayer.getInstance().play(point.attachPath, voicePlayCallback);
                    } else {
                        // The "{a}" placeholder in the message is filled with an empty string.
                        ToastUtil.showToastInfo(App.AppContextHolder.getString(R.string.file_nothingness).replace("{a}", ""), false);
                    }
                } else {
                    voicePlayCallback.onStop();
                    resetVoicePlayer();
                }
                break;
        }
    }

}
