/*
 * Reports video processing progress through a VideoCompressConfig, a status code, a progress value
 * and a progress type code, with int constants for the status and type values.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.utils.video.VideoCompressConfig;

/***
 * 描述 ：视频压缩通知刷新UI
 */

public class EventVideoCompressListener {

    /**
     * CompressStatus and ProgressType are member-less annotations that only label int fields and
     * parameters; they do not restrict the values passed.
     */
    public @interface CompressStatus {}
    public static final int CompressStatusCompressing = 0;
    public static final int CompressStatusSuccess = 1;
    public static final int CompressStatusFialed = 2;

    public @interface ProgressType {}

    public static final int ProgressTypeVideo = 0;
    public static final int ProgressTypeAddMusic = 1;
    public static final int ProgressTypeDeleteAudio = 2;

    @CompressStatus
    public int compressStatus = CompressStatusCompressing;
    public VideoCompressConfig compressConfig;
    public int progress;
    @ProgressType
    public int progressType = ProgressTypeVideo;

    /**
     * This form leaves progress at 0 and progressType at ProgressTypeVideo.
     */
    public EventVideoCompressListener(VideoCompressConfig compressConfig, @CompressStatus int compressStatus) {
        this.compressConfig = compressConfig;
        this.compressStatus = compressStatus;
    }

    public EventVideoCompressListener(VideoCompressConfig compressConfig, @CompressStatus int compressStatus, int progress, @ProgressType int progressType) {
        this.compressConfig = compressConfig;
        this.compressStatus = compressStatus;
        this.progress = progress;
        this.progressType = progressType;
    }
}
