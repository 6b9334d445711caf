/*
 * Keeps typed references to the nine required children of layout_video_dynamic_bottom_view_land,
 * whose root must be a ConstraintLayout. Callers go through inflate, which inflates the file, adds
 * it to parent only when asked and passes the root to bind. bind can also be called on a root
 * inflated elsewhere. Any missing child stops binding with a NullPointerException naming that
 * view.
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

/**
 * A view binding for a layout file
 */
public final class LayoutVideoDynamicBottomViewLandBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; the cast happens only in bind, after all lookups
   * succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final ImageView ivShop;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvShop;

  @NonNull
  public final TextView tvSpeed;

  private LayoutVideoDynamicBottomViewLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCollect, @NonNull ImageView ivComment, @NonNull ImageView ivPraise,
      @NonNull ImageView ivShop, @NonNull TextView tvCollect, @NonNull TextView tvComment,
      @NonNull TextView tvPraise, @NonNull TextView tvShop, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.ivComment = ivComment;
    this.ivPraise = ivPraise;
    this.ivShop = ivShop;
    this.tvCollect = tvCollect;
    this.tvComment = tvComment;
    this.tvPraise = tvPraise;
    this.tvShop = tvShop;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument inflate with a null parent and no attaching.
   */
  @NonNull
  public static LayoutVideoDynamicBottomViewLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoDynamicBottomViewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done separately through addView when
    // attachToParent is set, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_video_dynamic_bottom_view_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDynamicBottomViewLandBinding bind(@NonNull View rootView) {
    int id;
    // Image views are found first, then the text views. Each step records its id, so after a break
    // the thrown message reports the missing view; for example, a missing ivShop yields a message
    // ending in that id's resource name.
    missingId: {
      id = R.id.ivCollect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivPraise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.ivShop;
      ImageView ivShop = ViewBindings.findChildViewById(rootView, id);
      if (ivShop == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvShop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type fails only after all nine
      // children are found, with a ClassCastException instead of the missing-view message.
      return new LayoutVideoDynamicBottomViewLandBinding((ConstraintLayout) rootView, ivCollect,
          ivComment, ivPraise, ivShop, tvCollect, tvComment, tvPraise, tvShop, tvSpeed);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable name
    // rather than a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
