/*
 * Binds the activity_offline_map_preview layout, rooted in a RelativeLayout, to one FrameLayout
 * field, lyMapContainer. inflate parses the layout and passes the root to bind. bind checks that
 * the container exists and throws a NullPointerException naming its ID if it does not.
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

public final class ActivityOfflineMapPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootRelativeLayout;

  /**
   * Typed as FrameLayout, a ViewGroup, so callers can add child views to it directly; bind
   * guarantees it is present.
   */
  @NonNull
  public final FrameLayout lyMapContainer;

  private ActivityOfflineMapPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout lyMapContainer) {
    this.rootRelativeLayout = rootView;
    this.lyMapContainer = lyMapContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static ActivityOfflineMapPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineMapPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves layout params against it without attaching; the flag
    // below decides attachment.
    View root = inflater.inflate(R.layout.activity_offline_map_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMapPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lyMapContainer;
      FrameLayout lyMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyMapContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout root is of another type.
      return new ActivityOfflineMapPreviewBinding((RelativeLayout) rootView, lyMapContainer);
    }
    // With a single lookup before the block ends, this always reports the name of
    // R.id.lyMapContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
