/*
 * Binds the itemview_outing_address_info layout: a RelativeLayout root with an EditText, a delete
 * ImageView, two TextViews and two plain Views. inflate builds the tree and hands it to bind,
 * which looks up the six children one by one and keeps the references in final fields. If any
 * lookup returns null, binding stops with a NullPointerException that carries that child's
 * resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewOutingAddressInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final EditText etPoint;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  private ItemviewOutingAddressInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull EditText etPoint, @NonNull ImageView ivDelete, @NonNull TextView tvPoint,
      @NonNull TextView tvTitle, @NonNull View vLine1, @NonNull View vLine2) {
    this.rootLayout = rootLayout;
    this.etPoint = etPoint;
    this.ivDelete = ivDelete;
    this.tvPoint = tvPoint;
    this.tvTitle = tvTitle;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemviewOutingAddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation, and attaching happens through
   * addView afterwards. That call requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemviewOutingAddressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_outing_address_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order runs etPoint, ivDelete, tvPoint, tvTitle, vLine1, vLine2, and the first null
   * one is the only one reported. vLine1 and vLine2 are typed as plain View, so any view class
   * with those IDs satisfies them.
   */
  @NonNull
  public static ItemviewOutingAddressInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.etPoint;
      EditText etPoint = ViewBindings.findChildViewById(rootView, id);
      if (etPoint == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, and this cast is reached only after all six children
      // are found. A wrong root type therefore throws ClassCastException, not the missing-view
      // error.
      return new ItemviewOutingAddressInfoBinding((RelativeLayout) rootView, etPoint, ivDelete,
          tvPoint, tvTitle, vLine1, vLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
