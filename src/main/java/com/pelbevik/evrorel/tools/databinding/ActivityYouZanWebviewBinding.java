/*
 * Gives typed access to the single YouzanBrowser view of a layout whose root is a FrameLayout.
 * inflate builds the layout and passes its root to bind, which returns the binding only if
 * vYouzanWeb is found under that root. Otherwise bind throws a NullPointerException carrying that
 * id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.youzan.androidsdkx5.YouzanBrowser;

public final class ActivityYouZanWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YouzanBrowser vYouzanWeb;

  private ActivityYouZanWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull YouzanBrowser vYouzanWeb) {
    this.rootView = rootView;
    this.vYouzanWeb = vYouzanWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYouZanWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYouZanWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only the layout params; attaching is done below so that bind gets the
    // inflated FrameLayout rather than the parent.
    View root = inflater.inflate(R.layout.activity_you_zan_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYouZanWebviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.vYouzanWeb;
      YouzanBrowser vYouzanWeb = ViewBindings.findChildViewById(rootView, id);
      if (vYouzanWeb == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a FrameLayout, or it throws
      // ClassCastException.
      return new ActivityYouZanWebviewBinding((FrameLayout) rootView, vYouzanWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
