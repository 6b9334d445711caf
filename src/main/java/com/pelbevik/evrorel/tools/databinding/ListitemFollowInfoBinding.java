/*
 * Gives typed access to the views of the listitem_follow_info layout, whose root is a
 * LinearLayout. Both inflate overloads build the layout and pass its root to bind. bind looks up
 * each required child by resource ID, stops at the first one that is absent and throws an
 * exception naming it; if all are found it hands the views to the private constructor. The root is
 * stored twice: once as the value of getRoot and once as lyData.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ListitemFollowInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final UserPictureView ivPhoto;

  /**
   * Holds the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final TextView tvFollowState;

  @NonNull
  public final ShapeButton tvInvite;

  @NonNull
  public final UserNameView tvName;

  @NonNull
  public final TextView tvSign;

  private ListitemFollowInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClear,
      @NonNull UserPictureView ivPhoto, @NonNull LinearLayout lyData,
      @NonNull TextView tvFollowState, @NonNull ShapeButton tvInvite, @NonNull UserNameView tvName,
      @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.ivPhoto = ivPhoto;
    this.lyData = lyData;
    this.tvFollowState = tvFollowState;
    this.tvInvite = tvInvite;
    this.tvName = tvName;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemFollowInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemFollowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply layout params for the root, while
    // attaching is left to the check below; when attachToParent is true, parent must be non-null
    // or addView is called on null.
    View root = inflater.inflate(R.layout.listitem_follow_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemFollowInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      UserPictureView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The root itself serves as lyData; if the layout's root is not a LinearLayout, this cast
      // throws ClassCastException rather than the missing-view error.
      LinearLayout lyData = (LinearLayout) rootView;

      id = R.id.tvFollowState;
      TextView tvFollowState = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowState == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      ShapeButton tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvName;
      UserNameView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      return new ListitemFollowInfoBinding((LinearLayout) rootView, btnClear, ivPhoto, lyData,
          tvFollowState, tvInvite, tvName, tvSign);
    }
    // For example, if only tvSign is absent, id still holds R.id.tvSign here, and the message ends
    // with its full resource name in the form package:id/tvSign.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
