package app.share.listener;

/**
 * 校验接口
 */
public interface Verifiable {

  /**
   * 校验
   */
  boolean check();
}
