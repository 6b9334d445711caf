/*
 * Binds the activity_change_app_logo layout, a ConstraintLayout root with nine children: four
 * ImageViews, two RelativeLayouts and three TextViews, stored in final public fields. inflate
 * builds the tree and hands its root to bind. bind looks the nine ids up one after another and
 * yields a binding only if none is null. Any missing child aborts with a NullPointerException
 * naming it, so a caller holding a binding can use every field without null checks.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityChangeAppLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivRed;

  @NonNull
  public final ImageView ivSelectDefault;

  @NonNull
  public final ImageView ivSelectRed;

  @NonNull
  public final RelativeLayout rlLogoDefault;

  @NonNull
  public final RelativeLayout rlLogoRed;

  @NonNull
  public final TextView tvNameDefault;

  @NonNull
  public final TextView tvNameRed;

  @NonNull
  public final TextView tvTip1;

  /**
   * Only stores references. bind passes nine views of three types by position, so two arguments of
   * the same type swapped there would still compile but land in the wrong fields.
   */
  private ActivityChangeAppLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDefault, @NonNull ImageView ivRed,
      @NonNull ImageView ivSelectDefault, @NonNull ImageView ivSelectRed,
      @NonNull RelativeLayout rlLogoDefault, @NonNull RelativeLayout rlLogoRed,
      @NonNull TextView tvNameDefault, @NonNull TextView tvNameRed, @NonNull TextView tvTip1) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.ivRed = ivRed;
    this.ivSelectDefault = ivSelectDefault;
    this.ivSelectRed = ivSelectRed;
    this.rlLogoDefault = rlLogoDefault;
    this.rlLogoRed = rlLogoRed;
    this.tvNameDefault = tvNameDefault;
    this.tvNameRed = tvNameRed;
    this.tvTip1 = tvTip1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAppLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAppLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the layout's own ConstraintLayout. With true it would
    // return the parent, and bind would be handed the wrong view. Attaching is instead decided on
    // the next line.
    View root = inflater.inflate(R.layout.activity_change_app_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAppLogoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its id below.
    int id;
    // The nine lookups run in field order. When several children are missing, only the first is
    // reported: with both ivRed and tvTip1 absent, the break happens at ivRed and id holds
    // R.id.ivRed.
    missingId: {
      id = R.id.ivDefault;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivRed;
      ImageView ivRed = ViewBindings.findChildViewById(rootView, id);
      if (ivRed == null) {
        break missingId;
      }

      id = R.id.ivSelectDefault;
      ImageView ivSelectDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDefault == null) {
        break missingId;
      }

      id = R.id.ivSelectRed;
      ImageView ivSelectRed = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectRed == null) {
        break missingId;
      }

      id = R.id.rlLogoDefault;
      RelativeLayout rlLogoDefault = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoDefault == null) {
        break missingId;
      }

      id = R.id.rlLogoRed;
      RelativeLayout rlLogoRed = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoRed == null) {
        break missingId;
      }

      id = R.id.tvNameDefault;
      TextView tvNameDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvNameDefault == null) {
        break missingId;
      }

      id = R.id.tvNameRed;
      TextView tvNameRed = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRed == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Every one of the nine views
      // has been checked non-null by this point.
      return new ActivityChangeAppLogoBinding((ConstraintLayout) rootView, ivDefault, ivRed,
          ivSelectDefault, ivSelectRed, rlLogoDefault, rlLogoRed, tvNameDefault, tvNameRed, tvTip1);
    }
    // Example: if only tvNameRed is missing, the first seven lookups pass and id equals
    // R.id.tvNameRed. The message then reads "Missing required view with ID: " followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
