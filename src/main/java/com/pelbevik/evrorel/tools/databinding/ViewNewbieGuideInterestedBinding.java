/*
 * Binds the view_newbie_guide_interested layout, whose root is a ShapeRelativeLayout, to typed
 * fields. The inflate overloads build the tree and delegate to bind. bind resolves five children
 * by ID and takes rlData from the root itself, and it either returns a complete binding or throws
 * on the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewNewbieGuideInterestedBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView ivPic;

  @NonNull
  public final ImageView ivSelectPic;

  @NonNull
  public final LinearLayout lyLabels;

  /**
   * This refers to the root view itself, not to a child; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ShapeRelativeLayout rlData;

  @NonNull
  public final ShapeTextView tvLabel;

  @NonNull
  public final TextView tvName;

  private ViewNewbieGuideInterestedBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull CircleAvatarImageView ivPic, @NonNull ImageView ivSelectPic,
      @NonNull LinearLayout lyLabels, @NonNull ShapeRelativeLayout rlData,
      @NonNull ShapeTextView tvLabel, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivSelectPic = ivSelectPic;
    this.lyLabels = lyLabels;
    this.rlData = rlData;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewbieGuideInterestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewbieGuideInterestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the code below, so a null parent is allowed only when attachToParent
    // is false; otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_newbie_guide_interested, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewbieGuideInterestedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Each break lands at the throw after this block, with id still set to the lookup that failed;
    // the lookups that follow are skipped.
    missingId: {
      id = R.id.ivPic;
      CircleAvatarImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivSelectPic;
      ImageView ivSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPic == null) {
        break missingId;
      }

      id = R.id.lyLabels;
      LinearLayout lyLabels = ViewBindings.findChildViewById(rootView, id);
      if (lyLabels == null) {
        break missingId;
      }

      // Because this cast comes after three lookups, a root that is not a ShapeRelativeLayout
      // throws ClassCastException only once ivPic, ivSelectPic and lyLabels are all found; if one
      // of them is missing, that is reported first.
      ShapeRelativeLayout rlData = (ShapeRelativeLayout) rootView;

      id = R.id.tvLabel;
      ShapeTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView and rlData are passed as the same object, so both fields point at one view.
      return new ViewNewbieGuideInterestedBinding((ShapeRelativeLayout) rootView, ivPic, ivSelectPic,
          lyLabels, rlData, tvLabel, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
