/*
 * Carries upload progress for one id: current size, total size, a percentage, and an uploadType
 * such as the uploadType_ constants.
 */
package com.pelbevik.evrorel.domain.events;

public class EventLocationPictureUploadProgress {
    public static final int uploadType_0 = 0;
    public static final int uploadType_1 = 1;
    public static final int uploadType_2 = 2;
    public static final int uploadType_3 = 3;
    /**
     * file in update
     **/
    public long currentSize;
    /**
     * file total
     **/
    public long totalSize;
    public int progress = 0;
    public int uploadType = 0;
    public long id;

    public EventLocationPictureUploadProgress(long currentSize, long totalSize, int uploadType, long id) {
        // Derives the percentage with integer math before narrowing to int: 1023 of 2048 gives
        // 102300 / 2048 = 49, truncated. A zero totalSize throws ArithmeticException.
        this(currentSize, totalSize, (int) ((currentSize * 100) / totalSize), uploadType, id);
    }

    public EventLocationPictureUploadProgress(long currentSize, long totalSize, int progress, int uploadType, long id) {
        this.progress = progress;
        this.uploadType = uploadType;
        this.id = id;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }
}
