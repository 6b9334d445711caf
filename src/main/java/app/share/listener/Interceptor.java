package app.share.listener;

/**
 * 拦截器接口
 */
public interface Interceptor {
  /**
   * 拦截
   * @param status 状态
   */
  boolean intercept(boolean status);
}
