/*
 * A page that shows one attachment of an InterestPointFile. Its layout holds a large image view, a
 * sound view, a video view, a warning text and a sound background. setInterestPoint hides all of
 * these and then reveals the views matching the attachment type, or the warning text when the path
 * is empty or the file is missing. For a video, it also reads the length on a background thread
 * and reports it to the listener in whole seconds on the UI thread. setSoundCurrentTime and
 * showDurationTips reuse the warning text as a time label, but only for the page's current file.
 */
package com.pelbevik.evrorel.tools.ui.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.business.models.AttachFile;
import com.pelbevik.evrorel.tools.business.models.InterestPointFile;
import com.pelbevik.evrorel.tools.business.models.PointAttachType;
import com.pelbevik.evrorel.tools.imageview.LargeImageView;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;

/**
 * One page of a local interest point's attachments: a picture, a sound or a video. A missing file
 * shows a warning instead.
 */
public class InterestPointView extends RelativeLayout {

    /**
     * Told about playback times of this page's sound and the length of its video.
     */
    public interface InterestPointListener {
        void onSoundCurrentSecond(String path, int sec, int max);

        void onVideoDurationChanged(String path, int duration);
    }

    private final int index;
    private InterestPointListener listener;
    private InterestPointFile point;
    /**
     * Path of the attachment currently shown, or null when there is no point. Incoming paths are
     * compared against it, so updates meant for another file are dropped.
     */
    private String filePath;

    private final LargeImageView picView;
    private final InterestSoundClickView soundView;
    private final VideoClickView videoView;
    private final TextView warnText;
    private final ImageView soundBackground;

    public InterestPointView(Context context, int index, InterestPointListener listener) {
        super(context);
        this.index = index;
        this.listener = listener;
        // The layout is inflated straight into this view, so the lookups below search its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_interest_point_page, this, true);
        picView = (LargeImageView) findViewById(R.id.picView);
        soundView = (InterestSoundClickView) findViewById(R.id.soundView);
        videoView = (VideoClickView) findViewById(R.id.videoView);
        warnText = (TextView) findViewById(R.id.tvWarn);
        soundBackground = (ImageView) findViewById(R.id.bg_interest_sound);
    }

    public void setInterestPointListener(InterestPointListener listener) {
        this.listener = listener;
    }

    public InterestPointFile getInterestPoint() {
        return point;
    }

    /**
     * Hides every child, then shows the one that fits the attachment's type.
     */
    public void setInterestPoint(InterestPointFile point) {
        this.point = point;
        // Every child is hidden first, so a reused page never keeps the previous attachment's
        // view. INVISIBLE keeps their layout space.
        picView.setVisibility(View.INVISIBLE);
        soundView.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        warnText.setVisibility(View.INVISIBLE);
        soundBackground.setVisibility(View.INVISIBLE);
        if (point == null) {
            filePath = null;
            return;
        }
        AttachFile attachFile = new AttachFile(point);
        filePath = attachFile.filePath;
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            warnText.setVisibility(View.VISIBLE);
            // The {a} placeholder in the message is replaced with the path, or with an empty
            // string when there is none.
            warnText.setText(getContext().getString(R.string.picture_load_failure).replace("{a}", filePath == null ? "" : filePath));
            return;
        }
        // An attachment type matching none of the three branches leaves every view hidden.
        if (PointAttachType.PICTURE.equals(attachFile.attachType)) {
            picView.setVisibility(View.VISIBLE);
            picView.setUrlOrPath(filePath);
        } else if (PointAttachType.SOUND.equals(attachFile.attachType)) {
            soundBackground.setVisibility(View.VISIBLE);
            soundView.setVisibility(View.VISIBLE);
            soundView.setAudioPath(filePath);
        } else if (PointAttachType.VIDEO.equals(attachFile.attachType)) {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(filePath);
            loadVideoDuration(filePath);
        }
    }

    /**
     * Reads the video's length off the main thread and reports it in seconds.
     */
    private void loadVideoDuration(final String path) {
        // The metadata read runs on a Bolts background thread; the continuation below is handed to
        // the UI thread executor.
        Task.callInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // The duration metadata is in milliseconds and truncated to whole seconds; for
                    // example, "125400" gives 125. Missing metadata gives 0.
                    return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
                } finally {
                    // The retriever is released even when setDataSource throws; the task then
                    // faults and the continuation reports nothing.
                    retriever.release();
                }
            }
        }).continueWith(new Continuation<Integer, Object>() {
            @Override
            public Object then(Task<Integer> task) throws Exception {
                // Comparing with filePath drops a result that arrives after the page has switched
                // to another attachment.
                if (!task.isFaulted() && listener != null && path.equals(filePath)) {
                    listener.onVideoDurationChanged(path, task.getResult());
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Shows the sound's playing time, when the path is this page's file.
     */
    public void setSoundCurrentTime(String path, int sec, int max) {
        if (path == null || !path.equals(filePath)) {
            return;
        }
        warnText.setVisibility(View.VISIBLE);
        // For example, sec 75 and max 200 show "01:15/03:20".
        warnText.setText(formatSeconds(sec) + "/" + formatSeconds(max));
    }

    /**
     * Shows the video's length, when the path is this page's file.
     */
    public void showDurationTips(String path, int duration) {
        if (path == null || !path.equals(filePath)) {
            return;
        }
        warnText.setVisibility(View.VISIBLE);
        warnText.setText(formatSeconds(duration));
    }

    private static String formatSeconds(int seconds) {
        // Minutes are not folded into hours, so 3725 seconds shows as "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
