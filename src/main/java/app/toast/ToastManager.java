/*
 * Queues toast requests from any thread onto one Handler, which shows them one at a time through
 * ToastSession and cancels the previous toast first. init must run before any show call; until
 * then the handler is null and every show method returns without effect. The shared context
 * resolves resource ids, and the activity given to setActivity backs a fallback toast when showing
 * fails.
 */
package app.toast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import android.text.TextUtils;

import app.fallback.FallbackToast;

import com.hjq.toast.ToastUtils;

public class ToastManager {

  /**
   * Application context, or the Application itself when getApplicationContext returns null.
   */
  private static Context context;
  /**
   * Set by setActivity and read only by the fallback path in handleMessage.
   */
  private static Activity activity;
  private static Handler handler;
  /**
   * The toast on screen, cancelled when the next message arrives.
   */
  private static ToastSession current;

  private static boolean paused = false;

  public static void init(Application application) {
    context = application.getApplicationContext();
    if (context == null) {
      context = application;
    }

    // The handler binds to the calling thread's looper. A thread without one uses the main
    // looper instead.
    if (handler == null) {
      Looper looper = Looper.myLooper();
      if (looper == null) {
        looper = Looper.getMainLooper();
      }
      handler = new MessageHandler(looper);
    }
    // An exception from the library init is printed and not rethrown.
    try {
      ToastUtils.init(application);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public static void setActivity(Activity activity) {
    ToastManager.activity = activity;
  }

  public static void showText(@Nullable String text, boolean isLong) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    if (handler == null) {
      return;
    }
    // isLong picks 2000, otherwise 1000; the value becomes the ToastSession duration.
    ToastMessage message = new ToastMessage(text, isLong ? 2000 : 1000);
    Message m = handler.obtainMessage();
    m.obj = message;
    handler.sendMessage(m);
  }

  /**
   * Unlike showText there is no emptiness check, so a zero res id is queued too.
   */
  public static void showResource(@StringRes int res, boolean isLong) {
    if (handler == null) {
      return;
    }
    ToastMessage message = new ToastMessage(res, isLong ? 2000 : 1000);
    Message m = handler.obtainMessage();
    m.obj = message;
    handler.sendMessage(m);
  }

  /**
   * Uses a caller-chosen duration instead of the 2000/1000 pair.
   */
  public static void showTextForDuration(String text, int duration) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    if (handler == null) {
      return;
    }
    ToastMessage message = new ToastMessage(text, duration);
    Message m = handler.obtainMessage();
    m.obj = message;
    handler.sendMessage(m);
  }

  public static void showResourceForDuration(@StringRes int res, int duration) {
    if (handler == null) {
      return;
    }
    ToastMessage message = new ToastMessage(res, duration);
    Message m = handler.obtainMessage();
    m.obj = message;
    handler.sendMessage(m);
  }

  private static class MessageHandler extends Handler {
    MessageHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      // A message whose obj is null is ignored.
      ToastMessage t = (ToastMessage) msg.obj;
      if (t != null) {
        try {
          if (current != null) {
            current.cancel2();
            current = null;
          }
          Context c = context;
          // Text wins over a resource id; the id is resolved through the shared application
          // context.
          if (!TextUtils.isEmpty(t.text)) {
            current = new ToastSession(c, t.text, t.duration);
          } else if (t.resId != 0) {
            current = new ToastSession(c, t.resId, t.duration);
          }
          current.show();
        } catch (Exception e) {
          e.printStackTrace();
          // The fallback needs a live, non-finishing activity. It gets t.text, or the resource
          // string for messages built from a resource id.
          if (activity != null && !activity.isFinishing()) {
            String fallbackText = TextUtils.isEmpty(t.text) && t.resId != 0
                    ? activity.getString(t.resId) : t.text;
            FallbackToast
                    .make(activity, fallbackText, t.duration).show();
          }
        }
      }
    }
  }

  public static void setPaused(boolean isPaused) {
    paused = isPaused;
  }

  /**
   * Its constructors set either text or a resource id; unset text stays null and an unset id stays
   * 0.
   */
  static
  class ToastMessage {

    int duration;
    String text = null;
    int resId = 0;

    public ToastMessage(String text, int duration) {
      this.text = text;
      this.duration = duration;
    }

    public ToastMessage(int res, int duration) {
      this.resId = res;
      this.duration = duration;
    }
  }
}
