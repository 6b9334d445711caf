/*
 * Gives typed access to the eight child views of the view_newbie_guide_four layout, whose root is
 * a RelativeLayout. The inflate overloads create the tree and pass it to bind, which looks up each
 * child by ID in a fixed order and builds the instance only once every lookup has succeeded. A
 * layout missing any of these IDs, or holding one as a different view class, fails at bind time
 * rather than later in the screen code. Fields are final and set once, so a binding always matches
 * the tree it was built from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ViewNewbieGuideFourBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivInterested;

  @NonNull
  public final ProgressBar pbBar;

  @NonNull
  public final RecyclerView rvInterested;

  @NonNull
  public final ShapeButton sbInterested;

  @NonNull
  public final ShapeRelativeLayout srlContinue;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvRefresh;

  private ViewNewbieGuideFourBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivInterested, @NonNull ProgressBar pbBar,
      @NonNull RecyclerView rvInterested, @NonNull ShapeButton sbInterested,
      @NonNull ShapeRelativeLayout srlContinue, @NonNull TextView tvNum,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivInterested = ivInterested;
    this.pbBar = pbBar;
    this.rvInterested = rvInterested;
    this.sbInterested = sbInterested;
    this.srlContinue = srlContinue;
    this.tvNum = tvNum;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewbieGuideFourBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewbieGuideFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the root is added by hand below and bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_newbie_guide_four, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewbieGuideFourBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // The lookups stop at the first missing view, so the error names only that one; for example, a
    // layout lacking both pbBar and tvNum reports pbBar and never checks tvNum.
    missingId: {
      id = R.id.ivBack;
      // The returned type is taken from the variable, so an ID that belongs to a view of another
      // class throws ClassCastException here instead of returning null.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivInterested;
      ImageView ivInterested = ViewBindings.findChildViewById(rootView, id);
      if (ivInterested == null) {
        break missingId;
      }

      id = R.id.pbBar;
      ProgressBar pbBar = ViewBindings.findChildViewById(rootView, id);
      if (pbBar == null) {
        break missingId;
      }

      id = R.id.rvInterested;
      RecyclerView rvInterested = ViewBindings.findChildViewById(rootView, id);
      if (rvInterested == null) {
        break missingId;
      }

      id = R.id.sbInterested;
      ShapeButton sbInterested = ViewBindings.findChildViewById(rootView, id);
      if (sbInterested == null) {
        break missingId;
      }

      id = R.id.srlContinue;
      ShapeRelativeLayout srlContinue = ViewBindings.findChildViewById(rootView, id);
      if (srlContinue == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups succeed, so a wrong root
      // class surfaces as ClassCastException, not as a missing-view error.
      return new ViewNewbieGuideFourBinding((RelativeLayout) rootView, ivBack, ivInterested, pbBar,
          rvInterested, sbInterested, srlContinue, tvNum, tvRefresh);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the
    // missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
