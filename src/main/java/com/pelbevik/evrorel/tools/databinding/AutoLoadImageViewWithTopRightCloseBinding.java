/*
 * Binds a layout with a ConstraintLayout root that holds an AutoLoadImageView together with an
 * ImageView and a TextView. inflate creates the layout, attaches it by hand when asked, and passes
 * its root to bind. bind looks up alivPic, ivClose and tvClose in that order and returns a binding
 * only if all three are found. Otherwise it throws a NullPointerException naming the first id it
 * missed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class AutoLoadImageViewWithTopRightCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoLoadImageView alivPic;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvClose;

  private AutoLoadImageViewWithTopRightCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoLoadImageView alivPic, @NonNull ImageView ivClose, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.alivPic = alivPic;
    this.ivClose = ivClose;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLoadImageViewWithTopRightCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied as layout params until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoLoadImageViewWithTopRightCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params; attaching here would make inflate return the
    // parent, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.auto_load_image_view_with_top_right_close, parent, false);
    // parent must be non-null when attachToParent is true, since it is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLoadImageViewWithTopRightCloseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, with ivClose absent, alivPic is found, id is set to ivClose, the check breaks,
    // and the message names ivClose; tvClose is not searched.
    missingId: {
      id = R.id.alivPic;
      AutoLoadImageView alivPic = ViewBindings.findChildViewById(rootView, id);
      if (alivPic == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new AutoLoadImageViewWithTopRightCloseBinding((ConstraintLayout) rootView, alivPic,
          ivClose, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
