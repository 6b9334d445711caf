package app.share.listener;

import java.util.Map;

/**
 * 请求发送者
 */
public interface RequestSender {

  /**
   * 发送请求
   *
   * @param urlPath       请求路径
   * @param method        请求方式
   * @param requestParams 请求参数
   * @param errorCallback 错误回调
   */
  void send(
      String urlPath,
      String method,
      Map<String, Object> requestParams,
      ErrorCallback errorCallback
  );
}
