/*
 * Binds the xlistview layout, whose root is a FrameLayout holding a list view and four other
 * children. inflate builds the tree and passes its root to bind. bind resolves the five children
 * by id, from ivMsgTip to tvMsgTip, and throws naming the first one missing. Otherwise it returns
 * an object whose references are all non-null and set once by the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class XlistviewBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot typed as FrameLayout, so callers can use FrameLayout
   * methods without a cast.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView ivMsgTip;

  @NonNull
  public final LinearLayout llMsgTip;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final TextView tvMsgTip;

  private XlistviewBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView ivMsgTip,
      @NonNull LinearLayout llMsgTip, @NonNull EvrorelRecyclerView rvListView,
      @NonNull TextView tvEmptyView, @NonNull TextView tvMsgTip) {
    this.rootLayout = rootLayout;
    this.ivMsgTip = ivMsgTip;
    this.llMsgTip = llMsgTip;
    this.rvListView = rvListView;
    this.tvEmptyView = tvEmptyView;
    this.tvMsgTip = tvMsgTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static XlistviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XlistviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; the parent, if any, only
    // supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.xlistview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XlistviewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. E.g. if ivMsgTip and llMsgTip are found but rvListView is
    // not, the break leaves id as R.id.rvListView, tvEmptyView and tvMsgTip are not searched, and
    // the message names rvListView.
    missingId: {
      id = R.id.ivMsgTip;
      ImageView ivMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgTip == null) {
        break missingId;
      }

      id = R.id.llMsgTip;
      LinearLayout llMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (llMsgTip == null) {
        break missingId;
      }

      id = R.id.rvListView;
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvMsgTip;
      TextView tvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTip == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the root to be a
      // FrameLayout, otherwise ClassCastException is thrown.
      return new XlistviewBinding((FrameLayout) rootView, ivMsgTip, llMsgTip, rvListView,
          tvEmptyView, tvMsgTip);
    }
    // Converts the failing id into its "package:id/name" resource name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
