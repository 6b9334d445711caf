/*
 * Binds the activity_sign_up_info layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind finds four required children, an ImageView, a ShapeLinearLayout and two
 * RecyclerViews, and pairs them with the NestedScrollView root. Lookups run in field order and
 * stop at the first absent id. The NullPointerException then names that resource alone.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;

public final class ActivitySignUpInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivFee;

  @NonNull
  public final ShapeLinearLayout llFee;

  @NonNull
  public final RecyclerView rvFeeList;

  @NonNull
  public final RecyclerView rvInfoList;

  private ActivitySignUpInfoBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivFee,
      @NonNull ShapeLinearLayout llFee, @NonNull RecyclerView rvFeeList,
      @NonNull RecyclerView rvInfoList) {
    this.rootView = rootView;
    this.ivFee = ivFee;
    this.llFee = llFee;
    this.rvFeeList = rvFeeList;
    this.rvInfoList = rvInfoList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and the manual addView below runs only on request. A
    // true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sign_up_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // id is reassigned before each search, so after a break it holds the id that failed. For
      // example, if llFee and rvInfoList are both missing, the message names only llFee, the
      // earlier lookup.
      id = R.id.ivFee;
      ImageView ivFee = ViewBindings.findChildViewById(rootView, id);
      if (ivFee == null) {
        break missingId;
      }

      id = R.id.llFee;
      ShapeLinearLayout llFee = ViewBindings.findChildViewById(rootView, id);
      if (llFee == null) {
        break missingId;
      }

      id = R.id.rvFeeList;
      RecyclerView rvFeeList = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeList == null) {
        break missingId;
      }

      id = R.id.rvInfoList;
      RecyclerView rvInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvInfoList == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a
      // NestedScrollView throws ClassCastException here.
      return new ActivitySignUpInfoBinding((NestedScrollView) rootView, ivFee, llFee, rvFeeList,
          rvInfoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
