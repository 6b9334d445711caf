/*
 * Binds the frozen funds list layout: a RelativeLayout root holding a return-to-top ImageView, a
 * RecyclerView and an empty-state TextView. inflate creates the tree and hands its root to bind.
 * bind finds the three children in the order ivReturnTop, rvListView, tvEmpty, and returns the
 * binding only when all three are present. Otherwise it throws a NullPointerException naming the
 * first one that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityFrozenFundsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final RecyclerView rvListView;

  @NonNull
  public final TextView tvEmpty;

  private ActivityFrozenFundsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivReturnTop, @NonNull RecyclerView rvListView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivReturnTop = ivReturnTop;
    this.rvListView = rvListView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrozenFundsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrozenFundsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the call return the layout root itself. If attachToParent is true, parent
    // must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_frozen_funds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrozenFundsListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block, skipping the constructor, so the throw reads the id
    // that failed.
    missingId: {
      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.rvListView;
      // The declared type is RecyclerView, so any RecyclerView subclass placed under this id in
      // the layout is accepted.
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityFrozenFundsListBinding((RelativeLayout) rootView, ivReturnTop, rvListView,
          tvEmpty);
    }
    // getResourceName turns the failing id into a readable name such as package:id/tvEmpty, so the
    // message names the view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
