/*
 * Binds the member-confirm item layout to typed references of its seven child views. Callers
 * either inflate the layout, which passes the new root to bind, or call bind on a view that is
 * already inflated. bind looks up each child by id, and the private constructor runs only once all
 * of them are found, so every public field is non-null for the life of the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;
import com.pelbevik.evrorel.tools.ui.views.OutingAppraiseView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class ViewOutingMemberConfirmItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final UserPictureView ivPhoto;

  @NonNull
  public final ShapeTextView ivShowRole;

  @NonNull
  public final ImageView ivUnderwriting;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final OutingAppraiseView rbvRating;

  @NonNull
  public final UserNameView tvNickName;

  private ViewOutingMemberConfirmItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull UserPictureView ivPhoto,
      @NonNull ShapeTextView ivShowRole, @NonNull ImageView ivUnderwriting,
      @NonNull LinearLayout llUser, @NonNull OutingAppraiseView rbvRating,
      @NonNull UserNameView tvNickName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivPhoto = ivPhoto;
    this.ivShowRole = ivShowRole;
    this.ivUnderwriting = ivUnderwriting;
    this.llUser = llUser;
    this.rbvRating = rbvRating;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingMemberConfirmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingMemberConfirmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view, and the adding is then done explicitly below. With attachToParent true and a null
    // parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.view_outing_member_confirm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingMemberConfirmItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names the missing view.
    int id;
    missingId: {
      id = R.id.ivArrow;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      UserPictureView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivShowRole;
      ShapeTextView ivShowRole = ViewBindings.findChildViewById(rootView, id);
      if (ivShowRole == null) {
        break missingId;
      }

      id = R.id.ivUnderwriting;
      ImageView ivUnderwriting = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderwriting == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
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

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, even when
      // every child was found.
      return new ViewOutingMemberConfirmItemBinding((RelativeLayout) rootView, ivArrow, ivPhoto,
          ivShowRole, ivUnderwriting, llUser, rbvRating, tvNickName);
    }
    // Reached only through a break. If ivArrow and ivPhoto exist but ivShowRole does not, id still
    // holds R.id.ivShowRole and the message ends in its resource name, in the form
    // package:id/ivShowRole.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
