/*
 * Binds the sign_progress_list_item_view layout to typed references for a UserPictureView, a
 * UserNameView, an ImageView and two TextViews under a RelativeLayout root. inflate passes the new
 * view tree to bind. bind resolves the five ids in a fixed order and builds the binding only if
 * all are found. A missing id stops the lookups and becomes a NullPointerException that names that
 * id.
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
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class SignProgressListItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UserPictureView ivPic;

  @NonNull
  public final ImageView ivUnderwriting;

  @NonNull
  public final UserNameView tvName;

  @NonNull
  public final TextView tvPersonDescription;

  @NonNull
  public final TextView tvRule;

  private SignProgressListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivPic, @NonNull ImageView ivUnderwriting,
      @NonNull UserNameView tvName, @NonNull TextView tvPersonDescription,
      @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivUnderwriting = ivUnderwriting;
    this.tvName = tvName;
    this.tvPersonDescription = tvPersonDescription;
    this.tvRule = tvRule;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignProgressListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignProgressListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching is done by
    // addView, which throws a NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.sign_progress_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignProgressListItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivPic;
      // The generic lookup is cast to UserPictureView on assignment. A view of another class under
      // this id throws ClassCastException instead of reaching the missing-view path.
      UserPictureView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivUnderwriting;
      ImageView ivUnderwriting = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderwriting == null) {
        break missingId;
      }

      id = R.id.tvName;
      // The same assignment cast applies here, so the view under R.id.tvName must be a
      // UserNameView.
      UserNameView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPersonDescription;
      TextView tvPersonDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonDescription == null) {
        break missingId;
      }

      id = R.id.tvRule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new SignProgressListItemViewBinding((RelativeLayout) rootView, ivPic, ivUnderwriting,
          tvName, tvPersonDescription, tvRule);
    }
    // If ivUnderwriting is absent, id was last set to R.id.ivUnderwriting, so that name ends the
    // message and the three lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
