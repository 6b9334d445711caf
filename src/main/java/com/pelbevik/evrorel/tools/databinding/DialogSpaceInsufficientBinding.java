/*
 * Gives typed access to the views of the dialog_space_insufficient layout: a RelativeLayout root
 * with a background image, a ShapeButton, and three TextViews. inflate builds the view tree and
 * then calls bind. bind checks five ids in order and stops at the first one that is absent,
 * reporting it in a NullPointerException. Only a full set of views reaches the private
 * constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogSpaceInsufficientBinding implements ViewBinding {
  /**
   * The inflated RelativeLayout itself, which getRoot returns to be shown as the dialog content.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivBackground;

  /**
   * Typed as the project's ShapeButton, so the view with id sbConfirm must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvTitle;

  private DialogSpaceInsufficientBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivBackground, @NonNull ShapeButton sbConfirm,
      @NonNull TextView tvDescribe, @NonNull TextView tvGotIt, @NonNull TextView tvTitle) {
    this.root = root;
    this.ivBackground = ivBackground;
    this.sbConfirm = sbConfirm;
    this.tvDescribe = tvDescribe;
    this.tvGotIt = tvGotIt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSpaceInsufficientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpaceInsufficientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens on the next lines, so the returned root is the layout itself.
    View root = inflater.inflate(R.layout.dialog_space_insufficient, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpaceInsufficientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The search order is ivBackground, sbConfirm, tvDescribe, tvGotIt, tvTitle. If only tvGotIt
    // is missing, the first three are found, id is set to R.id.tvGotIt, and the break is taken.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.sbConfirm;
      ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirm == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvGotIt;
      TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five children are non-null at this point. The root cast to RelativeLayout is the last
      // check before the object is built.
      return new DialogSpaceInsufficientBinding((RelativeLayout) rootView, ivBackground, sbConfirm,
          tvDescribe, tvGotIt, tvTitle);
    }
    // Reached only through a break, and id still holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
