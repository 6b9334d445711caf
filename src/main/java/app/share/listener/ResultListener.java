package app.share.listener;

import org.json.JSONObject;

/**
 * 结果监听接口
 */
public interface ResultListener {
  /**
   * 结果回调
   * @param statusCode 状态码
   * @param resultMessage 结果消息
   * @param errMsg 错误信息
   * @param json 额外数据
   */
  void onResult(int statusCode, String resultMessage, String errMsg, JSONObject json);
}
