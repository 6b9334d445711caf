package app.share;

import app.share.listener.DialogFactory;
import app.share.listener.JsonProvider;
import app.share.listener.LifecycleListener;
import app.share.listener.PermissionHandler;
import app.share.listener.RequestSender;
import app.share.listener.Verifiable;
import app.share.model.ShareParams;

import androidx.annotation.NonNull;

/**
 * 分享配置
 */
public interface ShareConfigurer {

  /**
   * Every method returns the configurer, so calls can be chained. All arguments except the channel
   * are marked non-null.
   */
  ShareConfigurer withShareParams(@NonNull ShareParams shareParams);

  /**
   * 配置校验接口
   * @param callback 校验接口
   */
  ShareConfigurer withShareParams (@NonNull Verifiable callback);

  /**
   * 配置请求发送者接口
   * @param requestSender 请求发送者
   */
  ShareConfigurer withRequestSender(@NonNull RequestSender requestSender);

  /**
   * 配置生命周期监听接口
   * @param lifecycleListener 生命周期监听接口
   */
  ShareConfigurer withLifecycle(@NonNull LifecycleListener lifecycleListener);

  /**
   * 配置权限处理接口
   * @param permissionHandler 权限处理接口
   */
  ShareConfigurer withPermissions(@NonNull PermissionHandler permissionHandler);

  /**
   * 配置JSON数据提供者接口
   * @param jsonProvider JSON数据提供者接口
   */
  ShareConfigurer withJsonProvider(@NonNull JsonProvider jsonProvider);

  /**
   * 配置对话框工厂接口
   * @param dialogFactory 对话框工厂接口
   */
  ShareConfigurer withDialogFactory(@NonNull DialogFactory dialogFactory);

  /**
   * 设置分享渠道
   * @param channel 渠道名称
   */
  ShareConfigurer setChannel(String channel);
}
