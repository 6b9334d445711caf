/*
 * Binds the OAuth web dialog layout, a FrameLayout holding a progress bar and a web view, to typed
 * fields. The inflate methods create the tree and pass its root to bind. bind checks that both
 * children exist and throws, naming the first missing ID, if either does not.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.tencent.smtt.sdk.WebView;

public final class DialogOauthWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Typed as the WebView class from the imported com.tencent.smtt.sdk package rather than
   * android.webkit.WebView, so the layout element must be that class.
   */
  @NonNull
  public final WebView wvWeb;

  private DialogOauthWebBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbProgress,
      @NonNull WebView wvWeb) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.wvWeb = wvWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOauthWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOauthWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the FrameLayout root that bind casts;
    // attaching happens below only on request.
    View root = inflater.inflate(R.layout.dialog_oauth_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOauthWebBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked first, so if both views are missing the exception names
    // pbProgress.
    missingId: {
      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.wvWeb;
      WebView wvWeb = ViewBindings.findChildViewById(rootView, id);
      if (wvWeb == null) {
        break missingId;
      }

      return new DialogOauthWebBinding((FrameLayout) rootView, pbProgress, wvWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
