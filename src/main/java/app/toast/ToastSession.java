/*
 * Wraps one toast's text and duration and shows or cancels it through ToastUtils; the resource-id
 * constructor resolves the string through the given context.
 */
package app.toast;

import android.content.Context;

import com.hjq.toast.ToastUtils;

public class ToastSession {

  private int duration;
  private String text;

  public ToastSession(Context context, int resId, int duration) {
    this(context, context.getString(resId), duration);
  }

  public ToastSession(Context context, String text, int duration) {
    this.duration = duration;
    this.text = text;
  }

  /**
   * Does nothing when ToastUtils.getToast() returns null.
   */
  public void cancel2() {
    if (ToastUtils.getToast() != null) {
      ToastUtils.getToast().cancel();
    }
  }

  /**
   * Only the text is passed to ToastUtils.show.
   */
  public void show() {
    ToastUtils.show(this.text);
  }
}
