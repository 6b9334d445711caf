package app.share.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 对话框参数
 */
public class DialogParams {
  public interface DialogListener {
    /**
     * 正面按钮点击回调
     * @param dialog 对话框
     */
    void onPositiveClick(DialogInterface dialog);
    /**
     * 负面按钮点击回调
     * @param dialog 对话框
     */
    void onNegativeClick(DialogInterface dialog);

    /**
     * 取消回调
     *
     * @param dialog 对话框
     */
    void onCancel(DialogInterface dialog);
  }

  /**
   * 上下文
   */
  public Context context;

  /**
   * 标题
   */
  public String title;

  /**
   * 内容
   */
  public String message;

  /**
   * 负面按钮文本
   */
  public String negativeText;

  /**
   * 正面按钮文本
   */
  public String positiveText;

  /**
   * 对话框点击外部是否可取消
   */
  public boolean cancelable = true;

  /**
   * 图标
   */
  public Drawable icon;

  /**
   * 按钮点击监听器
   */
  public DialogListener listener;

  public View customView;

  public int theme;

  /**
   * Every field comes from the builder, so the defaults declared above are replaced.
   */
  private DialogParams(DialogParamsBuilder dialogParamsBuilder) {
    this.context = dialogParamsBuilder.context;
    this.title = dialogParamsBuilder.title;
    this.message = dialogParamsBuilder.message;
    this.negativeText = dialogParamsBuilder.negativeText;
    this.positiveText = dialogParamsBuilder.positiveText;
    // The builder's cancelable defaults to false. Built params are therefore not cancelable unless
    // setCancelable(true) was called.
    this.cancelable = dialogParamsBuilder.cancelable;
    this.icon = dialogParamsBuilder.icon;
    this.listener = dialogParamsBuilder.listener;
    // The builder has no setter for customView, so callers assign its public field directly before
    // build.
    this.customView = dialogParamsBuilder.customView;
    // A theme of 0 means setTheme was never called.
    this.theme = dialogParamsBuilder.theme;
  }

  /**
   * 对话框参数
   */
  public static final class DialogParamsBuilder {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String message;
    /**
     * 负面按钮文本
     */
    private String negativeText;
    /**
     * 正面按钮文本
     */
    private String positiveText;
    /**
     * 外部是否可点击取消
     */
    private boolean cancelable;
    /**
     * 图标
     */
    private Drawable icon;
    /**
     * 点击监听器
     */
    private DialogListener listener;

    /**
     * Public so callers can assign it directly. It is copied into DialogParams on build.
     */
    public View customView;

    public int theme;

    /**
     * 创建建造者
     * @param context 上下文
     */
    public DialogParamsBuilder(Context context) {
      // The context is the only value required up front. Everything else is optional and keeps its
      // Java default: null, false or 0.
      this.context = context;
    }

    /**
     * 设置标题
     * @param title 标题
     * @return 建造者自身
     */
    public DialogParamsBuilder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * 设置内容
     * @param message 内容
     * @return 建造者自身
     */
    public DialogParamsBuilder setMessage(String message) {
      this.message = message;
      return this;
    }

    /**
     * 设置负面按钮文本
     * @param negativeText 按钮文本
     * @return 建造者自身
     */
    public DialogParamsBuilder setNegativeText(String negativeText) {
      this.negativeText = negativeText;
      return this;
    }

    /**
     * 设置正面按钮文字
     * @param positiveText 文字
     * @return 建造者自身
     */
    public DialogParamsBuilder setPositiveText(String positiveText) {
      this.positiveText = positiveText;
      return this;
    }

    /**
     * 设置对话框外部点击是否可取消
     * @param cancelable 是否可取消
     * @return 建造者自身
     */
    public DialogParamsBuilder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    /**
     * 设置图标
     * @param icon 图标
     * @return 建造者自身
     */
    public DialogParamsBuilder setIcon(Drawable icon) {
      this.icon = icon;
      return this;
    }

    /**
     * 设置按钮点击监听器
     * @param listener 监听器
     * @return 建造者自身
     */
    public DialogParamsBuilder setListener(DialogListener listener) {
      this.listener = listener;
      return this;
    }

    public DialogParamsBuilder setTheme(int theme) {
      this.theme = theme;
      return this;
    }

    /**
     * 创建对话框参数
     * @return 对话框参数实例
     */
    public DialogParams build() {
      // Each call creates a new DialogParams from the builder's current values.
      return new DialogParams(this);
    }
  }
}
