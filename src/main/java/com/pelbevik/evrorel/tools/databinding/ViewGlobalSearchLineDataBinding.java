/*
 * Binds a line search-result layout holding a cover image, a CircleAvatarImageView, a
 * SpannableStringTextView title and three text views. Its only inflate method requires a parent:
 * the layout's views are added straight into that parent, and the parent itself becomes the
 * binding's root. bind then resolves six child views by ID and stops at the first one that is
 * absent, throwing with its resource name. A returned binding therefore has every field set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewGlobalSearchLineDataBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView ivLineCover;

  @NonNull
  public final CircleAvatarImageView ivUserPic;

  @NonNull
  public final TextView tvAccumulatedClimb;

  @NonNull
  public final SpannableStringTextView tvLineTitle;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvUserName;

  private ViewGlobalSearchLineDataBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView ivLineCover, @NonNull CircleAvatarImageView ivUserPic,
      @NonNull TextView tvAccumulatedClimb, @NonNull SpannableStringTextView tvLineTitle,
      @NonNull TextView tvMileage, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivLineCover = ivLineCover;
    this.ivUserPic = ivUserPic;
    this.tvAccumulatedClimb = tvAccumulatedClimb;
    this.tvLineTitle = tvLineTitle;
    this.tvMileage = tvMileage;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGlobalSearchLineDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, with the parameter name as the message, because the parent is
    // both where the views are placed and what bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent and returns parent, so the return value is dropped and parent is bound directly.
    inflater.inflate(R.layout.view_global_search_line_data, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGlobalSearchLineDataBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; the six lookups run in field order, and the first
    // miss breaks out with id still set to that ID.
    int id;
    missingId: {
      id = R.id.ivLineCover;
      AutoLoadImageView ivLineCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLineCover == null) {
        break missingId;
      }

      id = R.id.ivUserPic;
      CircleAvatarImageView ivUserPic = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPic == null) {
        break missingId;
      }

      id = R.id.tvAccumulatedClimb;
      TextView tvAccumulatedClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvAccumulatedClimb == null) {
        break missingId;
      }

      id = R.id.tvLineTitle;
      SpannableStringTextView tvLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineTitle == null) {
        break missingId;
      }

      id = R.id.tvMileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; no cast is needed because the root is kept as
      // a plain View.
      return new ViewGlobalSearchLineDataBinding(rootView, ivLineCover, ivUserPic,
          tvAccumulatedClimb, tvLineTitle, tvMileage, tvUserName);
    }
    // Example: if ivLineCover and ivUserPic are found but tvAccumulatedClimb is not, the message
    // names tvAccumulatedClimb and the later three IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
