package app.toast;

import android.content.Context;

import com.hjq.toast.O0000Ooo;

public class ToastSession {

  private int duration;
  private String text;

  /**
   * The string is resolved here through context.getString, so the context must be non-null for
   * resource ids.
   */
  public ToastSession(Context context, int resId, int duration) {
    this(context, context.getString(resId), duration);
  }

  public ToastSession(Context context, String text, int duration) {
    this.duration = duration;
    this.text = text;
  }

  /**
   * Does nothing when O0000Ooo.O00000o() returns null.
   */
  public void cancel2() {
    if (O0000Ooo.O00000o() != null) {
      O0000Ooo.O00000o().cancel();
    }
  }

  public void show() {
    O0000Ooo.O000000o(this.text);
  }
}
