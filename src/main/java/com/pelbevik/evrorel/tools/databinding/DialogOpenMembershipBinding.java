/*
 * Binds the membership-prompt dialog layout, a RelativeLayout with a background image, content
 * area, confirm button and texts, to typed fields. The inflate methods create the tree and pass
 * its root to bind. bind looks up six children in order and builds the binding. A missing ID makes
 * bind throw with that resource's name instead of returning a binding.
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

public final class DialogOpenMembershipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final RelativeLayout rlContent;

  /**
   * Declared as the custom ShapeButton from the ui.shape package; bind assigns the lookup result
   * to this type, so an element with this ID of another class throws ClassCastException.
   */
  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvTitle;

  private DialogOpenMembershipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout rlContent,
      @NonNull ShapeButton sbConfirm, @NonNull TextView tvDescribe, @NonNull TextView tvGotIt,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.rlContent = rlContent;
    this.sbConfirm = sbConfirm;
    this.tvDescribe = tvDescribe;
    this.tvGotIt = tvGotIt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself, which bind casts to RelativeLayout;
    // parent, when given, only shapes layout params.
    View root = inflater.inflate(R.layout.dialog_open_membership, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenMembershipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out leaves the first missing ID for the
    // error message.
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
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

      // Reached only when all six lookups succeed; the root cast fails if the layout root is not a
      // RelativeLayout.
      return new DialogOpenMembershipBinding((RelativeLayout) rootView, ivBackground, rlContent,
          sbConfirm, tvDescribe, tvGotIt, tvTitle);
    }
    // Example: if tvGotIt is absent, id is R.id.tvGotIt, and the message is the prefix plus its
    // resource name ending in id/tvGotIt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
