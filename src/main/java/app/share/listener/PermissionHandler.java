package app.share.listener;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;

/**
 * 权限请求处理器
 */
public interface PermissionHandler {

  /**
   * 请求权限
   *
   * @param activity 当前Activity
   * @param permissions 请求的权限列表
   * @param callback 权限请求结果回调
   */
  void requestPermissions(
      @NonNull Activity activity,
      @NonNull String[] permissions,
      ActionCallback callback
  );

  /**
   * 权限请求结果回调
   *
   * @param activity 当前Activity
   * @param requestCode 权限请求code
   * @param permissions 请求的权限列表
   * @param grantResults 对应权限grant结果
   */
  void onRequestPermissionsResult(
      @NonNull Activity activity,
      int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults
  );

  /**
   * 是否含有指定权限
   *
   * @param context 当前Context
   * @param permission 权限名称
   */
  boolean hasPermission(@NonNull Context context, @NonNull String permission);
}
