package app.share.listener;

import androidx.annotation.NonNull;

import app.share.model.ShareTask;

/**
 * 生命周期监听回调接口
 */
public interface LifecycleListener {

  /**
   * 新任务添加回调
   *
   * @param shareTask 新任务
   */
  void onTaskAdded(@NonNull ShareTask shareTask);

  /**
   * 任务移除回调
   *
   * @param shareTask 待移除任务
   */
  void onTaskRemoved(@NonNull ShareTask shareTask);
}
