/*
 * Binds the views of the itemview_match_sign_in_info layout to typed fields. The inflate overloads
 * inflate that layout and hand the root to bind, and bind also accepts a root inflated elsewhere.
 * bind uses the root itself as rlSignDatas and finds eight children by id in a fixed order. It
 * stops at the first one that is absent and throws NullPointerException with that id's resource
 * name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewMatchSignInInfoBinding implements ViewBinding {
  /**
   * The same object as rlSignDatas; bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnSignState;

  @NonNull
  public final ImageView ivLocate;

  @NonNull
  public final ImageView ivSigninSucceed;

  @NonNull
  public final LinearLayout ll1;

  /**
   * Filled with the root view itself rather than a looked-up child.
   */
  @NonNull
  public final RelativeLayout rlSignDatas;

  @NonNull
  public final TextView tvSignDistance;

  @NonNull
  public final TextView tvSignName;

  @NonNull
  public final TextView tvSignState;

  @NonNull
  public final TextView tvSignTime;

  private ItemviewMatchSignInInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnSignState, @NonNull ImageView ivLocate,
      @NonNull ImageView ivSigninSucceed, @NonNull LinearLayout ll1,
      @NonNull RelativeLayout rlSignDatas, @NonNull TextView tvSignDistance,
      @NonNull TextView tvSignName, @NonNull TextView tvSignState, @NonNull TextView tvSignTime) {
    this.rootView = rootView;
    this.btnSignState = btnSignState;
    this.ivLocate = ivLocate;
    this.ivSigninSucceed = ivSigninSucceed;
    this.ll1 = ll1;
    this.rlSignDatas = rlSignDatas;
    this.tvSignDistance = tvSignDistance;
    this.tvSignName = tvSignName;
    this.tvSignState = tvSignState;
    this.tvSignTime = tvSignTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMatchSignInInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMatchSignInInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done afterwards with addView, so
    // root stays the layout's own top view for bind.
    View root = inflater.inflate(R.layout.itemview_match_sign_in_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMatchSignInInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed; success returns inside the block, so the
    // lines after it run only for a missing view.
    missingId: {
      id = R.id.btnSignState;
      ShapeButton btnSignState = ViewBindings.findChildViewById(rootView, id);
      if (btnSignState == null) {
        break missingId;
      }

      id = R.id.ivLocate;
      ImageView ivLocate = ViewBindings.findChildViewById(rootView, id);
      if (ivLocate == null) {
        break missingId;
      }

      id = R.id.ivSigninSucceed;
      ImageView ivSigninSucceed = ViewBindings.findChildViewById(rootView, id);
      if (ivSigninSucceed == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      // No id is recorded for this cast, so a root of another type throws ClassCastException
      // instead of the missing-view message.
      RelativeLayout rlSignDatas = (RelativeLayout) rootView;

      id = R.id.tvSignDistance;
      TextView tvSignDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDistance == null) {
        break missingId;
      }

      id = R.id.tvSignName;
      TextView tvSignName = ViewBindings.findChildViewById(rootView, id);
      if (tvSignName == null) {
        break missingId;
      }

      id = R.id.tvSignState;
      TextView tvSignState = ViewBindings.findChildViewById(rootView, id);
      if (tvSignState == null) {
        break missingId;
      }

      id = R.id.tvSignTime;
      TextView tvSignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTime == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new ItemviewMatchSignInInfoBinding((RelativeLayout) rootView, btnSignState, ivLocate,
          ivSigninSucceed, ll1, rlSignDatas, tvSignDistance, tvSignName, tvSignState, tvSignTime);
    }
    // Turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
