package app.share.listener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.share.model.DialogParams;

/**
 * 对话框工厂
 */
public interface DialogFactory {
  /**
   * 创建对话框
   *
   * @param params 对话框参数
   * @return 创建的对话框实例
   */
  Dialog createDialog(@NonNull DialogParams params);

  /**
   * 显示消息
   * @param context 上下文
   * @param msg 提示消息
   * @param icon 图标
   * @param style 样式
   */
  void show(@Nullable Context context, String msg, Drawable icon, int style);
}
