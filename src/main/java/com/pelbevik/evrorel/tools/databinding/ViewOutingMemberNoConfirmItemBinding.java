/*
 * Binds the member item layout that has no role tag to typed references of five child views held
 * under a LinearLayout root. inflate creates the root and hands it to bind, which looks up each
 * child in a fixed order. The binding is built only when all five are present; otherwise bind
 * throws with the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingAppraiseView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ViewOutingMemberNoConfirmItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final UserPictureView ivPhoto;

  @NonNull
  public final ImageView ivUnderwriting;

  @NonNull
  public final OutingAppraiseView rbvRating;

  @NonNull
  public final UserNameView tvNickName;

  private ViewOutingMemberNoConfirmItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull UserPictureView ivPhoto,
      @NonNull ImageView ivUnderwriting, @NonNull OutingAppraiseView rbvRating,
      @NonNull UserNameView tvNickName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivPhoto = ivPhoto;
    this.ivUnderwriting = ivUnderwriting;
    this.rbvRating = rbvRating;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingMemberNoConfirmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingMemberNoConfirmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and attaching is left to the explicit addView.
    // Asking to attach with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.view_outing_member_no_confirm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingMemberNoConfirmItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names the missing view.
    int id;
    missingId: {
      id = R.id.ivArrow;
      // Lookups cover only the children of rootView, so an id placed on rootView itself is not
      // matched.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      UserPictureView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivUnderwriting;
      ImageView ivUnderwriting = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderwriting == null) {
        break missingId;
      }

      id = R.id.rbvRating;
      OutingAppraiseView rbvRating = ViewBindings.findChildViewById(rootView, id);
      if (rbvRating == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      UserNameView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewOutingMemberNoConfirmItemBinding((LinearLayout) rootView, ivArrow, ivPhoto,
          ivUnderwriting, rbvRating, tvNickName);
    }
    // If ivUnderwriting is absent, the block is left with id still set to R.id.ivUnderwriting.
    // rbvRating and tvNickName are never looked up, and the exception names ivUnderwriting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
