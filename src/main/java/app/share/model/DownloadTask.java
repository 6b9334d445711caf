/*
 * Plain mutable holder for one download's save path, file name, URL, MIME type and byte counts,
 * with getters and setters that check no value.
 */
package app.share.model;

public class DownloadTask {

  private String savePath;
  private String fileName;
  private String mimeType;
  private long downloadedBytes;
  private long totalBytes;
  private String url;

  /**
   * Leaves mimeType null and both byte counts at 0 until their setters run.
   */
  public DownloadTask(String savePath, String fileName, String url) {
    this.savePath = savePath;
    this.fileName = fileName;
    this.url = url;
  }

  /**
   * Leaves every field at its default: null strings and zero counts.
   */
  public DownloadTask() {
  }

  public String getSavePath() {
    return savePath;
  }

  public String getFileName() {
    return fileName;
  }

  public String getMimeType() {
    return mimeType;
  }

  public long getDownloadedBytes() {
    return downloadedBytes;
  }

  public String getUrl() {
    return url;
  }

  public long getTotalBytes() {
    return totalBytes;
  }

  public void setSavePath(String savePath) {
    this.savePath = savePath;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setDownloadedBytes(long downloadedBytes) {
    this.downloadedBytes = downloadedBytes;
  }

  public void setTotalBytes(long totalBytes) {
    this.totalBytes = totalBytes;
  }
}
