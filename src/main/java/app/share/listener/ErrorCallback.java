package app.share.listener;

/**
 * 异常回调接口
 */
public interface ErrorCallback {

  /**
   * 当发生异常时候调用此方法
   *
   * @param throwable 抛出的异常
   */
  void onException(Throwable throwable);

  /**
   * 错误消息回调
   *
   * @param msg 错误消息
   */
  void onErrorMessage(String msg);
}
