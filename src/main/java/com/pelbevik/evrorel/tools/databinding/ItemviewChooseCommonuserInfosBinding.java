/*
 * Holds typed references to the views of one row laid out in a RelativeLayout: two ImageViews and
 * three TextViews. inflate builds the layout and hands its root to bind, and bind can also be
 * called on its own with an existing root. Each of the five children must be present under the
 * root, or bind throws naming the first absent id. Lookups follow field order, so that order
 * decides which id is reported when several are absent.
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

public final class ItemviewChooseCommonuserInfosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEditCommonUserInfo;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvCertCode;

  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvNameAndSex;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ItemviewChooseCommonuserInfosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEditCommonUserInfo, @NonNull ImageView ivSelect,
      @NonNull TextView tvCertCode, @NonNull TextView tvContactPhone,
      @NonNull TextView tvNameAndSex) {
    this.rootView = rootView;
    this.ivEditCommonUserInfo = ivEditCommonUserInfo;
    this.ivSelect = ivSelect;
    this.tvCertCode = tvCertCode;
    this.tvContactPhone = tvContactPhone;
    this.tvNameAndSex = tvNameAndSex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChooseCommonuserInfosBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root's layout_* attributes yield
    // no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChooseCommonuserInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is left to addView so the returned view is the
    // layout root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.itemview_choose_commonuser_infos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChooseCommonuserInfosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ivEditCommonUserInfo, ivSelect, tvCertCode, tvContactPhone, tvNameAndSex. If
    // ivSelect were absent, the break would leave id equal to R.id.ivSelect, and the views after
    // it would not be searched.
    missingId: {
      id = R.id.ivEditCommonUserInfo;
      ImageView ivEditCommonUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCommonUserInfo == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvCertCode;
      TextView tvCertCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCertCode == null) {
        break missingId;
      }

      id = R.id.tvContactPhone;
      TextView tvContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPhone == null) {
        break missingId;
      }

      id = R.id.tvNameAndSex;
      TextView tvNameAndSex = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndSex == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind was given a view of another
      // type, even when all five children were found.
      return new ItemviewChooseCommonuserInfosBinding((RelativeLayout) rootView,
          ivEditCommonUserInfo, ivSelect, tvCertCode, tvContactPhone, tvNameAndSex);
    }
    // Reached only after a break; the message carries the full resource name of the first id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
