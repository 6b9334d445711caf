/*
 * Shows the points recorded on one sport track as a scrolling list, or an empty-state view when
 * there are none. bindData stores the track's line coordinates, rebuilds a TrackFragmentStatistics
 * from them and hands the points to PointAdapter, whose rows are ItemLayout views each carrying a
 * PointItemHolder in its tag. A holder fills in name, time, distance and altitude, picks the
 * photo, video or voice layout from the attachment type, and starts or rejoins an attachment
 * download through the view's single AttachFileManager. It also toggles voice playback through
 * VoiceManager and opens SportHisPointViewActivity with the whole point list. release() frees the
 * download manager and the sound-duration cache that all rows share.
 */
package com.pelbevik.evrorel.tools.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.io.DirUtil;
import com.pelbevik.evrorel.tools.application.App;
import com.pelbevik.evrorel.tools.business.managers.AttachFileManager;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.business.models.SportPoint;
import com.pelbevik.evrorel.tools.business.models.SportRecord;
import com.pelbevik.evrorel.tools.model.LineLatlng;
import com.pelbevik.evrorel.tools.ui.activity.sport.SportHisPointViewActivity;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;
import com.pelbevik.evrorel.tools.ui.widget.pull_refresh_listview.FlingStopLoadListView;
import com.pelbevik.evrorel.tools.utils.BoltsUtil;
import com.pelbevik.evrorel.tools.utils.DateUtils;
import com.pelbevik.evrorel.tools.utils.ImageLoadUtil;
import com.pelbevik.evrorel.tools.utils.NetworkUtil;
import com.pelbevik.evrorel.tools.utils.SoundTimeLoader;
import com.pelbevik.evrorel.tools.utils.StringUtils;
import com.pelbevik.evrorel.tools.utils.TimeUtil;
import com.pelbevik.evrorel.tools.utils.ToastUtil;
import com.pelbevik.evrorel.tools.utils.sound.VoiceManager;
import com.evrorel.common.TrackFragmentStatistics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SportHisPointListView extends RelativeLayout implements View.OnClickListener {

    private ListView pointList;
    /**
     * Context given to init; used to build rows and to start the detail activity.
     */
    private Context context;
    /**
     * 轨迹点数据列表
     */
    private List<SportPoint> points;
    /**
     * 轨迹记录
     */
    private SportRecord record;

    /**
     * Track line coordinates from bindData; while non-null, a row whose point has no computed
     * distance to the first point starts a background DistanceTask.
     */
    List<LineLatlng> latlngs;
    /**
     * Rebuilt from scratch on every bindData call and fed each line coordinate in order.
     */
    TrackFragmentStatistics statistics;

    /**
     * Passed through unchanged to SportHisPointViewActivity when a row is tapped.
     */
    private boolean canEdit;

    @Override
    public void onClick(View v) {

    }

    /**
     * Row container: inflates the point item layout into itself and applies the medium-small
     * padding on the left and right only.
     */
    private class ItemLayout extends RelativeLayout {

        public ItemLayout(Context context) {
            super(context);
            // Attaching to this layout makes the inflated views its children, so PointItemHolder
            // can find them by id on the row.
            LayoutInflater.from(context).inflate(R.layout.item_track_his_point, this, true);
            int paddingSize = getResources().getDimensionPixelSize(R.dimen.com_padding_medium_small);
            setPadding(paddingSize, 0, paddingSize, 0);
        }
    }

    /**
     * Adapter over the list given to setItems; the list is held by reference, not copied.
     */
    public class PointAdapter extends FlingStopLoadListView.FlingStopAdapter {

        private List<SportPoint> items;


        public PointAdapter(List<SportPoint> items) {
            setItems(items);
        }

        public void setItems(List<SportPoint> items) {
            // A null list becomes an empty one so getCount and getItem never see null;
            // notifyDataSetChanged then rebuilds the visible rows.
            this.items = items == null ? new ArrayList<SportPoint>(0) : items;
            notifyDataSetChanged();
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
            // Rows have no stable id; the id is just the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PointItemHolder holder;
            // A fresh row gets a new holder stored in its tag; a recycled row reuses its holder,
            // which bind then points at the new item.
            if (convertView == null) {
                convertView = new ItemLayout(context);
                holder = new PointItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PointItemHolder) convertView.getTag();
            }
            // The position is kept so a tap can open the detail screen at this point.
            holder.bind(items.get(position),position);
            return convertView;
        }
    }

    PointAdapter pointAdapter;

    /**
     * item子项holder
     */
    public class PointItemHolder implements View.OnClickListener {
        private TextView nameView;
        private TextView mileageView;
        private TextView timeView;
        private View videoLayout;
        private View voiceLayout;
        private ImageView photoView;
        private ImageView videoPlayView;
        private ImageView voicePlayView;
        /**
         * Its max is set to the sound duration in bind, and only when the loader returns a
         * duration above zero.
         */
        ProgressBar voiceProgress;
        /**
         * Non-null only between startPlayTimer and stopPlayTimer, so at most one tick timer runs
         * per row.
         */
        private Timer tickTimer;
        ProgressWheel progressWheel;
        Chronometer playChronometer;
        TextView grossTimeView;
        MediaPlayer player;

        /**
         * Index of the bound point in the list, handed to the detail activity.
         */
        private int position;
        SportPoint point;
        /**
         * Whether the attachment file exists locally; set in bind before the type branch and read
         * by showAttachThumb.
         */
        private boolean attachExists;


        /**
         * Looks up the row's views once; the photo, both play buttons and the voice layout all
         * route taps to this holder's onClick.
         */
        public PointItemHolder(View view) {
            photoView = (ImageView) view.findViewById(R.id.ivPhoto);
            videoPlayView = (ImageView) view.findViewById(R.id.ivVideoPlay);
            voicePlayView = (ImageView) view.findViewById(R.id.ivVoicePlay);
            grossTimeView = (TextView) view.findViewById(R.id.grossTime);
            nameView = (TextView) view.findViewById(R.id.tvName);
            mileageView = (TextView) view.findViewById(R.id.tvMileageAndAltitude);
            timeView = (TextView) view.findViewById(R.id.tvTime);
            voiceProgress = (ProgressBar) view.findViewById(R.id.pbVoicePlay);
            progressWheel = (ProgressWheel) view.findViewById(R.id.midProgress);
            playChronometer = (Chronometer) view.findViewById(R.id.playTimer);
            videoLayout = view.findViewById(R.id.lyVideo);
            voiceLayout = view.findViewById(R.id.lyVoice);
            photoView.setOnClickListener(this);
            videoPlayView.setOnClickListener(this);
            voicePlayView.setOnClickListener(this);
            voiceLayout.setOnClickListener(this);
        }


        public void bind(SportPoint point, int position) {
            // A recycled row moving to a different point resets its voice controls first, so the
            // old point's icon, chronometer and progress do not carry over.
            if (this.point != null && this.point != point) {
                resetVoicePlay();
            }
            this.point = point;
            this.position = position;
            // The wheel is hidden by default and shown again below only while a download for this
            // point is running.
            progressWheel.setVisibility(GONE);

            nameView.setText(point.name);
            // Times of 0 or 1 count as unset and leave the time text empty.
            if (point.time > 1) {
                timeView.setText(DateUtils.getFormatedDateYMDHM(point.time));
            } else {
                timeView.setText("");
            }
            // A download is only considered for a point with an attachment, when
            // NetworkUtil.isWifi() holds and the file is not on disk; if the manager is already
            // downloading this serverFileId, the wheel is shown and a new listener for this holder
            // is set on that task, otherwise a new download starts.
            if (point.attachType != PointAttachType.NONE && NetworkUtil.isWifi()) {
                File file = new File(point.attachPath);
                if (!file.exists()) {
                    if (attachManager.isDownloading(point.serverFileId)) {
                        progressWheel.setVisibility(View.VISIBLE);
                        attachManager.getDownloadTask(point.serverFileId).setDownloadListener(createDownloadListener());
                    } else {
                        downloadAttach(point);
                    }
                }
            }
            // The distance shown is the point's current value; the altitude is cast to int, so
            // 123.9 shows as "123m".
            double distance = point.getDistanceToFirstPoint();
            mileageView.setText(App.app.getString(R.string.distance) + StringUtils.getFormatDistance(StringUtils.decimalRoundToInt(distance)) + " , "
                    + App.app.getString(R.string.altitude) + (int) point.altitude + "m");
            // When the distance is not yet computed and line coordinates exist, DistanceTask and
            // DistanceCallback run in the background with this holder.
            if (latlngs != null && !this.point.isDistanceToFirstPointInited()) {
                BoltsUtil.excuteInBackground(new DistanceTask(this), new DistanceCallback(this));
            }
            // TextUtils.isEmpty covers null, so a missing path counts as no local file.
            if (!TextUtils.isEmpty(point.attachPath)) {
                File f = new File(point.attachPath);
                attachExists = f.exists();
            } else {
                attachExists = false;
            }

            // Picture: the play overlay is INVISIBLE rather than GONE, so it still takes its
            // space, and the sound-duration callback is removed because this row shows no
            // duration.
            if (point.attachType == PointAttachType.PICTURE) {
                videoLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                videoPlayView.setVisibility(View.INVISIBLE);
                showAttachThumb(PointAttachType.PICTURE);
                soundTimeLoader.removeCallback(soundCallback);
            } else if (point.attachType == PointAttachType.VIDEO) {
                videoLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                videoPlayView.setVisibility(View.VISIBLE);
                showAttachThumb(PointAttachType.VIDEO);
                soundTimeLoader.removeCallback(soundCallback);
            } else if (point.attachType == PointAttachType.SOUND) {
                // Sound with a local file: the voice layout replaces the thumbnail, and a duration
                // of 0 or less leaves the duration text and progress max as they were.
                if (attachExists) {
                    videoLayout.setVisibility(View.GONE);
                    voiceLayout.setVisibility(View.VISIBLE);
                    long duration = soundTimeLoader.loadTime(point.attachPath, soundCallback);
                    if(duration>0){
                        grossTimeView.setText(TimeUtil.getFormatedTimeMS(duration));
                        voiceProgress.setMax((int) duration);
                    }
                    progressWheel.setVisibility(GONE);
                } else {
                    // Sound without a local file falls back to the thumbnail slot, which shows the
                    // sound type icon.
                    videoLayout.setVisibility(View.VISIBLE);
                    voiceLayout.setVisibility(View.GONE);
                    videoPlayView.setVisibility(View.INVISIBLE);
                    photoView.setVisibility(View.VISIBLE);
                    photoView.setImageBitmap(getTypeIconBitmap(PointAttachType.SOUND));
                    soundTimeLoader.removeCallback(soundCallback);
                }
            } else {
                // A point without an attachment hides both layouts.
                videoLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                soundTimeLoader.removeCallback(soundCallback);
            }
        }


        /**
         * Loads the local file into the thumbnail with ImageLoadUtil at 500 by 500, or shows the
         * type icon when there is no local file.
         */
        public void showAttachThumb(PointAttachType attachType) {
            //判断是否存在
            if (attachExists) {
                ImageLoadUtil.loadImageIntoView(getContext(), photoView, point.attachPath, 0,0,500,500);
            } else {
                photoView.setImageBitmap(getTypeIconBitmap(attachType));
            }
        }

        /**
         * Precondition: attachType is PICTURE, VIDEO or SOUND, as every caller here passes, since
         * any other type leaves the drawable null before the cast; each drawable must be a bitmap
         * resource.
         */
        public Bitmap getTypeIconBitmap(PointAttachType attachType) {
            Drawable drawable = null;
            if (attachType == PointAttachType.PICTURE) {
                drawable = getResources().getDrawable(R.drawable.his_point_index_pic);
            } else if (attachType == PointAttachType.VIDEO) {
                drawable = getResources().getDrawable(R.drawable.his_point_index_video);
            } else if (attachType == PointAttachType.SOUND) {
                drawable = getResources().getDrawable(R.drawable.his_point_index_sound);
            }
            return ((BitmapDrawable) drawable).getBitmap();
        }

        /**
         *  异步下载点的附属文件
         */
        private synchronized void downloadAttach(SportPoint sportPoint) {
            if (sportPoint != null) {
                // The task carries the record id, server file id, attachment type ordinal and
                // target path; the target's parent folder is created before the task is queued.
                AttachFileManager.AttachDownloadTask downloadTask = new AttachFileManager.AttachDownloadTask(sportPoint.sportRecordId, sportPoint.serverFileId, sportPoint.attachType.ordinal(),
                        0, sportPoint.attachPath);
                DirUtil.ensureDir(new File(downloadTask.getFilePath()).getParent());
                // The wheel starts spinning and the listener is attached only when the manager
                // accepts the task; otherwise the row stays as it is.
                if (attachManager.addDownloadTask(downloadTask, 0) == true) {
                    progressWheel.setVisibility(View.VISIBLE);
                    progressWheel.startSpinning();
                    downloadTask.setDownloadListener(createDownloadListener());
                }
            }
        }

        /**
         * 创建点的附属文件下载监听
         */
        private AttachFileManager.AttachDownloadListener createDownloadListener() {
            // Each call builds a new listener bound to this holder.
            return new DownloadProgressListener(this);
        }

        /**
         * Restores the play icon, cancels the tick timer and puts the chronometer and progress
         * back to zero; it does not stop audio itself, so onClick calls stopPlay first.
         */
        final void resetVoicePlay() {
            voicePlayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_hispoi_voice_play));
            stopPlayTimer();
            playChronometer.stop();
            playChronometer.setText("0:00");
            voiceProgress.setProgress(0);
        }

        /**
         * The first tick runs at once and then every 1000 ms on the Timer's own background thread,
         * not on the UI thread.
         */
        final void startPlayTimer() {
            if (tickTimer == null) {
                tickTimer = new Timer();
                tickTimer.schedule(new PlayTickTask(this), 0, 1000);
            }
        }

        private void stopPlayTimer() {
            if (tickTimer != null) {
                // A cancelled Timer cannot be scheduled again, so the field is cleared and
                // startPlayTimer creates a new one.
                tickTimer.cancel();
                tickTimer = null;
            }
        }

        /**
         * One playback listener per holder, created along with the holder.
         */
        private VoiceManager.CommonAudioPlayListener audioPlayListener = new PlayerStateListener(this);

        @Override
        public void onClick(View view) {
            // Photo, video play and voice layout all open the detail activity with the record
            // name, the whole point list, this row's position and canEdit, so record must already
            // have been set by bindData.
            switch (view.getId()) {
                case R.id.ivPhoto:
                case R.id.ivVideoPlay:
                case R.id.lyVoice:
                    SportHisPointViewActivity.start(context, record.name, points, position,
                            canEdit);
                    break;
                case R.id.ivVoicePlay:
                    // VoiceManager's playing state is global: while any audio plays, tapping play
                    // on any row calls that row's stopPlay and resets that row.
                    if (!VoiceManager.getInstace().isPlaying()) {
                        //如果文件不存在
                        if (!new File(point.attachPath).exists()) {
                            // The "{a}" placeholder in the message is replaced by an empty string.
                            ToastUtil.showToastInfo(App.app.getString(R.string.file_nothingness).replace("{a}", ""), false);
                            return;
                        }
                        voicePlayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_hispoi_voice_pause));
                        // The pause icon is set before playback starts asynchronously from offset
                        // 0.
                        VoiceManager.getInstace().palyAudioAsyn(point.attachPath, 0, audioPlayListener);
                    } else {
                        audioPlayListener.stopPlay();
                        resetVoicePlay();
                    }
                    break;
            }
        }

        private SoundTimeLoader.SoundTimeCallback soundCallback = new PlayTimeCallback(this);

    }

    /**
     * Shared by all rows for sound durations; its cache is destroyed in release.
     */
    private SoundTimeLoader soundTimeLoader;

    /**
     * 下载点相关附属文件管理类
     */
    private AttachFileManager attachManager;


    /**
     * Every constructor funnels into init, so the view works whether it is built in code or from
     * XML.
     */
    public SportHisPointListView(Context context) {
        super(context);
        init(context);
    }

    public SportHisPointListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportHisPointListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The owner must call this once the list is done; all rows use these same two objects.
     */
    public void release(){
        if(attachManager!=null){
            attachManager.release();
        }
        if(soundTimeLoader!=null){
            soundTimeLoader.destroyCache();
        }
    }

    /**
     * The root layout is inflated without a parent, so its XML layout attributes are dropped and
     * addView gives it default layout params.
     */
    private void init(Context context) {
        this.context = context;
        soundTimeLoader = new SoundTimeLoader();
        attachManager = new AttachFileManager();
        View rootLayout = LayoutInflater.from(context).inflate(R.layout.view_sport_his_point_list, null, false);
        pointList = (ListView) rootLayout.findViewById(R.id.lvHisPoints);
        // The adapter starts with an empty list until bindData supplies points.
        pointAdapter = new PointAdapter(null);
        pointList.setAdapter(pointAdapter);
        noPointView = rootLayout.findViewById(R.id.lyNoHisPoi);

        this.addView(rootLayout);
    }

    /**
     * 无轨迹点时显示的视图
     */
    private View noPointView;

    /**
     * 绑定数据
     */
    public void bindData(List<LineLatlng> latlngs, List<SportPoint> points, SportRecord record, boolean canEdit) {
        this.latlngs = latlngs;
        // For each line coordinate, in list order, the statistics get its latitude, longitude,
        // altitude, speed and time; a null list leaves them empty.
        statistics = new TrackFragmentStatistics();
        if (latlngs != null) {
            int size = latlngs.size();
            for (int i = 0; i < size; i++) {
                LineLatlng lineLatlng = latlngs.get(i);
                statistics.addPoint(lineLatlng.gpsLatlng.latitude, lineLatlng.gpsLatlng.longitude, lineLatlng.altitude, lineLatlng.speed, lineLatlng.time);
            }
        }
        this.record = record;
        // The same list is shared with the adapter and passed to the detail activity.
        this.points = points;
        this.canEdit = canEdit;
        // A null or empty list shows the empty view; the adapter still receives it, and there null
        // becomes an empty list.
        if (points != null && !points.isEmpty()) {
            pointList.setVisibility(View.VISIBLE);
            noPointView.setVisibility(GONE);
        } else {
            pointList.setVisibility(GONE);
            noPointView.setVisibility(View.VISIBLE);
        }
        pointAdapter.setItems(points);
    }

    /**
     * Sets visibility only; the next bindData sets it again from the points.
     */
    public void showEmptyView(boolean empty){
        if(empty){
            pointList.setVisibility(GONE);
            noPointView.setVisibility(View.VISIBLE);
        }else{
            pointList.setVisibility(View.VISIBLE);
            noPointView.setVisibility(GONE);
        }
    }
}
