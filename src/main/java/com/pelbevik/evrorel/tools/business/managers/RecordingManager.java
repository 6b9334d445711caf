/*
 * Joins TrackRecorder and SportRecordManager into one view of the current recording. A sport type
 * counts only while TrackRecorder has a current track. isSportRecording and getSportTypeName build
 * on getRecordingSportType.
 */
package com.pelbevik.evrorel.tools.business.managers;

import androidx.annotation.Nullable;

import com.pelbevik.evrorel.tools.business.models.SportType;

/**
 * 当前记录的状态：轨迹记录（TrackRecorder）以及记录的运动类型（SportRecordManager）
 */
public class RecordingManager {

    private static final RecordingManager instance = new RecordingManager();

    public static RecordingManager getInstance() {
        return instance;
    }

    private RecordingManager() {
    }

    /**
     * 是否有正在记录的轨迹，暂停中也算
     */
    public boolean isRecording() {
        return TrackRecorder.getInstance().hasCurrentTrack();
    }

    /**
     * 记录的运动类型，没有运动类型时为null
     */
    @Nullable
    public SportType getSportType() {
        return SportRecordManager.getInstance().getSportType();
    }

    /**
     * 正在记录的运动类型；没有记录或记录的不是运动时为null
     */
    @Nullable
    public SportType getRecordingSportType() {
        // A sport type still set in SportRecordManager when there is no current track gives null
        // here. So getSportTypeName then returns defaultName.
        return isRecording() ? getSportType() : null;
    }

    /**
     * 是否正在记录运动
     */
    public boolean isSportRecording() {
        return getRecordingSportType() != null;
    }

    /**
     * 正在记录的运动类型名称，不是运动记录时为defaultName
     */
    public static String getSportTypeName(String defaultName) {
        SportType sportType = getInstance().getRecordingSportType();
        return sportType != null ? sportType.getTypeName() : defaultName;
    }
}
