/*
 * Binds the common user-info item: an arrow and a remove icon, a gather-address block, and the
 * gather address, gather time and name text views on a RelativeLayout root. inflate builds the
 * tree from the layout resource, may add it to a parent, and hands it to bind. bind resolves each
 * required child by id in a fixed order and throws a NullPointerException naming the first id not
 * found. rlCommonUserInfo is the root itself, filled by a cast rather than a lookup, so it and
 * getRoot return the same object.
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

public final class ItemviewCommonuserinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowRightGrey;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final LinearLayout llGatherAddress;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlCommonUserInfo;

  @NonNull
  public final RelativeLayout rlGatherAddress;

  @NonNull
  public final TextView tvGatherAddress;

  @NonNull
  public final TextView tvGatherTime;

  @NonNull
  public final TextView tvName;

  private ItemviewCommonuserinfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowRightGrey, @NonNull ImageView ivRemove,
      @NonNull LinearLayout llGatherAddress, @NonNull RelativeLayout rlCommonUserInfo,
      @NonNull RelativeLayout rlGatherAddress, @NonNull TextView tvGatherAddress,
      @NonNull TextView tvGatherTime, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrowRightGrey = ivArrowRightGrey;
    this.ivRemove = ivRemove;
    this.llGatherAddress = llGatherAddress;
    this.rlCommonUserInfo = rlCommonUserInfo;
    this.rlGatherAddress = rlGatherAddress;
    this.tvGatherAddress = tvGatherAddress;
    this.tvGatherTime = tvGatherTime;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCommonuserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCommonuserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only after inflating; attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.itemview_commonuserinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCommonuserinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Lookups run from ivArrowRightGrey to tvName; if both ivRemove and tvGatherTime are absent,
    // only ivRemove is reported because the block exits at the first null.
    missingId: {
      id = R.id.ivArrowRightGrey;
      ImageView ivArrowRightGrey = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightGrey == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.llGatherAddress;
      LinearLayout llGatherAddress = ViewBindings.findChildViewById(rootView, id);
      if (llGatherAddress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different type throws ClassCastException here, before
      // the gather-address and name lookups run.
      RelativeLayout rlCommonUserInfo = (RelativeLayout) rootView;

      id = R.id.rlGatherAddress;
      RelativeLayout rlGatherAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlGatherAddress == null) {
        break missingId;
      }

      id = R.id.tvGatherAddress;
      TextView tvGatherAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvGatherAddress == null) {
        break missingId;
      }

      id = R.id.tvGatherTime;
      TextView tvGatherTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGatherTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast is repeated for the rootView field, so rootView and rlCommonUserInfo hold
      // the same object.
      return new ItemviewCommonuserinfoBinding((RelativeLayout) rootView, ivArrowRightGrey, ivRemove,
          llGatherAddress, rlCommonUserInfo, rlGatherAddress, tvGatherAddress, tvGatherTime, tvName);
    }
    // id is the last one assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
