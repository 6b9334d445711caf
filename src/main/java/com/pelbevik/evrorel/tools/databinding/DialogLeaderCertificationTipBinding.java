/*
 * Binds the dialog_leader_certification_tip layout: a RelativeLayout root with a background image,
 * an inner RelativeLayout, a ShapeButton and two TextViews. Both inflate overloads route to bind,
 * which resolves five child IDs in sequence. bind throws NullPointerException naming the first one
 * missing, or builds the object with all of them.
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

public final class DialogLeaderCertificationTipBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  /**
   * A child RelativeLayout found by its own ID, distinct from the root even though it has the same
   * type.
   */
  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final ShapeButton sbGotIt;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind creates instances, and only after every lookup succeeds.
   */
  private DialogLeaderCertificationTipBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull RelativeLayout rlTip, @NonNull ShapeButton sbGotIt,
      @NonNull TextView tvDescribe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.rlTip = rlTip;
    this.sbGotIt = sbGotIt;
    this.tvDescribe = tvDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaderCertificationTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaderCertificationTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated view detached while parent provides layout params; attaching is
    // left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_leader_certification_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaderCertificationTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      // rlTip is looked up by ID like the other children, so a layout lacking it fails here with
      // rlTip named in the message.
      id = R.id.rlTip;
      RelativeLayout rlTip = ViewBindings.findChildViewById(rootView, id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.sbGotIt;
      ShapeButton sbGotIt = ViewBindings.findChildViewById(rootView, id);
      if (sbGotIt == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new DialogLeaderCertificationTipBinding((RelativeLayout) rootView, ivBackground,
          rlTip, sbGotIt, tvDescribe, tvTitle);
    }
    // id names the step that broke. For example, a missing sbGotIt stops the search before
    // tvDescribe and tvTitle are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
