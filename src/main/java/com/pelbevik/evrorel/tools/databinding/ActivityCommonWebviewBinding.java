/*
 * Binds the common-webview layout, exposing its RelativeLayout root and one FrameLayout found by
 * id. inflate creates the tree and delegates to bind. bind fails with a NullPointerException
 * naming that id if the FrameLayout is absent, and otherwise wraps both views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FrameLayout lyWebViewContainer;

  private ActivityCommonWebviewBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout lyWebViewContainer) {
    this.root = root;
    this.lyWebViewContainer = lyWebViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_common_webview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebviewBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a break can only ever report lyWebViewContainer.
    missingId: {
      id = R.id.lyWebViewContainer;
      FrameLayout lyWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyWebViewContainer == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing container is reported before a wrong root
      // type could raise ClassCastException.
      return new ActivityCommonWebviewBinding((RelativeLayout) rootView, lyWebViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
