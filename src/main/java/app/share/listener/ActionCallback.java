package app.share.listener;

/**
 * 执行动作回调
 */
public interface ActionCallback {

  /**
   * 执行完毕时回调此方法
   */
  void onComplete();

  /**
   * 携带消息的回调
   */
  void onCompleteWithMessage(String message);
}
