package app.share.listener;

/**
 * 可用性检查接口
 */
public interface Availability {
  /**
   * 判断是否可用
   * 
   * @return true如果可用，false如果不可用
   */
  boolean isAvailable();
}
