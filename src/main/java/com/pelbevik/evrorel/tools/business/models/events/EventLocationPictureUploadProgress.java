/*
 * The four-argument constructor derives a percent progress from the byte counts and delegates to
 * the full constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

/** 点图文件上传进度事件 */
public class EventLocationPictureUploadProgress {

    public int progress;
    /**状态：0：上传并发布、1:上传，只显示错误信息 */
    public int uploadType = 0;
    /** 点图id或者主活动id */
    public long id;
    /** 已上传大小 */
    public long currentSize;

    /** 总大小 */
    public long totalSize;

    public EventLocationPictureUploadProgress(long currentSize, long totalSize, int progress, int uploadType, long id) {
        this.progress = progress;
        this.uploadType = uploadType;
        this.id = id;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    public EventLocationPictureUploadProgress(long currentSize, long totalSize, int uploadType, long id) {
        // Multiplies before dividing in long math, then truncates: 512 of 2048 gives 51200/2048 =
        // 25, and 1023 of 2048 gives 49. totalSize must be non-zero, or the division throws
        // ArithmeticException.
        this(currentSize, totalSize, (int) (100 * currentSize / totalSize), uploadType, id);
    }
}
