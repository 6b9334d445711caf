/*
 * Holds a mutable copy of one download's progress figures, filled from a downloader DownloadInfo.
 * Value equality over name, status and byte counts lets two snapshots be compared for change.
 */
package app.share.model;

import android.text.TextUtils;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Arrays;

/**
 * 下载任务的实时快照
 *
 * 包含下载任务的实时数据
 */
public class DownloadSnapshot {

  /**
   * 下载文件名称
   */
  public String fileName;

  /**
   * -1 in this and the other numeric fields means no task has been copied in yet.
   */
  public long downloadedBytes = -1;

  /**
   * 当前下载状态
   */
  public int status = -1;

  /**
   * 该下载链接的文件总长度
   */
  public long totalLength = -1;

  /**
   * 当前下载链接已下载文件长度
   */
  public long currentLength = -1;

  /**
   * 拷贝信息
   * @param task 任务
   */
  public void copyFrom(DownloadInfo task) {
    // A null task leaves every field unchanged.
    if (task == null) {
      return;
    }
    this.downloadedBytes = task.getDownloadedBytes();
    this.status = task.getStatus();
    this.currentLength = task.getCurrentLength();
    this.totalLength = task.getTotalLength();
    this.fileName = task.getName();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof DownloadSnapshot)) {
      return super.equals(obj);
    }
    if (obj == null) {
      return super.equals(obj);
    }
    DownloadSnapshot o = (DownloadSnapshot) obj;
    boolean b1 = this.downloadedBytes == o.downloadedBytes;
    boolean b2 = this.status == o.status;
    boolean b3 = this.totalLength == o.totalLength;
    // fileName matches when both are null or empty, or when both are non-empty and equal.
    // currentLength is not compared, so snapshots differing only there are equal.
    boolean b4 = TextUtils.isEmpty(this.fileName) && TextUtils.isEmpty(o.fileName);
    if (!b4) {
      b4 = !TextUtils.isEmpty(this.fileName) && !TextUtils.isEmpty(o.fileName) && this.fileName.equals(o.fileName);
    }
    return b1 && b2 && b3 && b4;
  }

  @Override
  public int hashCode() {
    return Arrays
        .hashCode(new Object[]{downloadedBytes, status, totalLength, fileName});
  }
}
