/*
 * Declares how a share flow is started: an optional context, a required click callback adapter, an
 * optional result callback and an optional app-context holder.
 */
package app.share.listener;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.share.internal.AppContextHolder;
import app.share.internal.ClickCallbackAdapter;
import app.share.internal.ResultCallback;

public interface ShareLauncher {

  void launch(
      @Nullable Context context,
      @NonNull ClickCallbackAdapter clickCallback,
      @Nullable ResultCallback resultCallback,
      @Nullable AppContextHolder appContextHolder
  );

  /**
   * Takes the same inputs as launch, plus an error message string passed alongside them.
   */
  void launchWithMessage(
      @Nullable Context context,
      @NonNull ClickCallbackAdapter clickCallback,
      @Nullable ResultCallback resultCallback,
      @Nullable AppContextHolder appContextHolder,
      String errorMessage
  );
}
