/*
 * Binds the view_common_his_point_name layout, whose root must be a LinearLayout, to typed
 * references for its five named children. Either inflate overload creates the layout detached,
 * optionally adds it to a parent, and passes the new root to bind. bind looks up every child in
 * turn and throws on the first missing one. Callers then reach the views through the public fields
 * and getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

public final class ViewCommonHisPointNameBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so getRoot hands back the narrower type. bind performs the one cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLineLayout allCommonNames;

  @NonNull
  public final ImageView ivManage;

  @NonNull
  public final LinearLayout llManage;

  @NonNull
  public final ScrollView svHisPointName;

  @NonNull
  public final TextView tvCommonNameTitle;

  private ViewCommonHisPointNameBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLineLayout allCommonNames, @NonNull ImageView ivManage,
      @NonNull LinearLayout llManage, @NonNull ScrollView svHisPointName,
      @NonNull TextView tvCommonNameTitle) {
    this.rootView = rootView;
    this.allCommonNames = allCommonNames;
    this.ivManage = ivManage;
    this.llManage = llManage;
    this.svHisPointName = svHisPointName;
    this.tvCommonNameTitle = tvCommonNameTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonHisPointNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build the root's layout parameters from. The
    // caller must supply them when adding the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonHisPointNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply the root's layout parameters
    // without adding the view. Adding is done by hand below, so the inflated root is what gets
    // bound either way.
    View root = inflater.inflate(R.layout.view_common_his_point_name, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonHisPointNameBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.allCommonNames;
      AutoLineLayout allCommonNames = ViewBindings.findChildViewById(rootView, id);
      if (allCommonNames == null) {
        break missingId;
      }

      id = R.id.ivManage;
      ImageView ivManage = ViewBindings.findChildViewById(rootView, id);
      if (ivManage == null) {
        break missingId;
      }

      id = R.id.llManage;
      LinearLayout llManage = ViewBindings.findChildViewById(rootView, id);
      if (llManage == null) {
        break missingId;
      }

      id = R.id.svHisPointName;
      ScrollView svHisPointName = ViewBindings.findChildViewById(rootView, id);
      if (svHisPointName == null) {
        break missingId;
      }

      id = R.id.tvCommonNameTitle;
      TextView tvCommonNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonNameTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed. A root of another type
      // that has every child therefore throws ClassCastException rather than the missing-view
      // error.
      return new ViewCommonHisPointNameBinding((LinearLayout) rootView, allCommonNames, ivManage,
          llManage, svHisPointName, tvCommonNameTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
