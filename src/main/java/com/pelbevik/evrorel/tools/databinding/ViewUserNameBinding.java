/*
 * Binds the three ImageViews and four TextViews of the view_user_name layout to typed fields. Here
 * inflate requires a parent, inflates the layout directly into it and then binds the parent
 * itself. The parent thus becomes the root, and the lookups search everything it contains. bind
 * takes any View as root without casting, checks seven ids in a fixed order and throws with the
 * first missing id's name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewUserNameBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate it is the caller's parent, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivRealNameAuthentication;

  @NonNull
  public final ImageView ivUserGuide;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvAuthorLikeSign;

  @NonNull
  public final TextView tvAuthorSign;

  @NonNull
  public final TextView tvFirstReviewSign;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private; bind calls it only once all seven lookups have returned a view.
   */
  private ViewUserNameBinding(@NonNull View rootView, @NonNull ImageView ivRealNameAuthentication,
      @NonNull ImageView ivUserGuide, @NonNull ImageView ivVip, @NonNull TextView tvAuthorLikeSign,
      @NonNull TextView tvAuthorSign, @NonNull TextView tvFirstReviewSign,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivRealNameAuthentication = ivRealNameAuthentication;
    this.ivUserGuide = ivUserGuide;
    this.ivVip = ivVip;
    this.tvAuthorLikeSign = tvAuthorLikeSign;
    this.tvAuthorSign = tvAuthorSign;
    this.tvFirstReviewSign = tvFirstReviewSign;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name as message, since a null parent could not serve as the
    // root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent. The
    // return value is therefore not needed, and bind looks the views up from parent.
    inflater.inflate(R.layout.view_user_name, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewUserNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups search all of parent's descendants, so the ids here must not clash with views that
      // parent already holds.
      id = R.id.ivRealNameAuthentication;
      ImageView ivRealNameAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (ivRealNameAuthentication == null) {
        break missingId;
      }

      id = R.id.ivUserGuide;
      ImageView ivUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivUserGuide == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tvAuthorLikeSign;
      TextView tvAuthorLikeSign = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorLikeSign == null) {
        break missingId;
      }

      id = R.id.tvAuthorSign;
      TextView tvAuthorSign = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorSign == null) {
        break missingId;
      }

      id = R.id.tvFirstReviewSign;
      TextView tvFirstReviewSign = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstReviewSign == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ViewUserNameBinding(rootView, ivRealNameAuthentication, ivUserGuide, ivVip,
          tvAuthorLikeSign, tvAuthorSign, tvFirstReviewSign, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
