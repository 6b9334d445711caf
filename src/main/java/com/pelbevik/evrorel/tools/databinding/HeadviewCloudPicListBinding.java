/*
 * Binds a small header whose LinearLayout root holds two views, a CloudPicSubTitleView and a
 * TextView. inflate builds the layout and passes its root to bind, which either returns both
 * references or throws, naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CloudPicSubTitleView;

public final class HeadviewCloudPicListBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the root; a root of another class fails with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CloudPicSubTitleView cpstvHeader;

  @NonNull
  public final TextView tvCloudPhotoStates;

  private HeadviewCloudPicListBinding(@NonNull LinearLayout rootView,
      @NonNull CloudPicSubTitleView cpstvHeader, @NonNull TextView tvCloudPhotoStates) {
    this.rootView = rootView;
    this.cpstvHeader = cpstvHeader;
    this.tvCloudPhotoStates = tvCloudPhotoStates;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadviewCloudPicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadviewCloudPicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done by addView below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.headview_cloud_pic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadviewCloudPicListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // cpstvHeader is checked first, so if both views are absent the message names cpstvHeader.
    missingId: {
      id = R.id.cpstvHeader;
      CloudPicSubTitleView cpstvHeader = ViewBindings.findChildViewById(rootView, id);
      if (cpstvHeader == null) {
        break missingId;
      }

      id = R.id.tvCloudPhotoStates;
      TextView tvCloudPhotoStates = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudPhotoStates == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed.
      return new HeadviewCloudPicListBinding((LinearLayout) rootView, cpstvHeader,
          tvCloudPhotoStates);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
