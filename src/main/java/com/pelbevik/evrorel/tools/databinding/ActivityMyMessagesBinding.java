/*
 * Holds typed references to the views of the activity_my_messages layout, so callers do not repeat
 * id lookups. Either inflate method builds the view tree and passes it to bind, and a caller that
 * already has an inflated tree can call bind directly. bind checks each required child and builds
 * an immutable holder whose getRoot returns the top RelativeLayout, the same object rlRoot points
 * to.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;

public final class ActivityMyMessagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final SlidingLayout slidingLayout;

  @NonNull
  public final TextView tvEmpty;

  private ActivityMyMessagesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listView, @NonNull RelativeLayout rlRoot,
      @NonNull SlidingLayout slidingLayout, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.listView = listView;
    this.rlRoot = rlRoot;
    this.slidingLayout = slidingLayout;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand only when
    // attachToParent is true. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // rlRoot needs no lookup because it is the root. A root that is not a RelativeLayout throws
      // ClassCastException here instead of taking the missing-id path.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.slidingLayout;
      SlidingLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityMyMessagesBinding((RelativeLayout) rootView, listView, rlRoot,
          slidingLayout, tvEmpty);
    }
    // Only a break reaches this line, so id holds the last id tried. For example, if listView is
    // found but slidingLayout is not, the message carries the resource name of slidingLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
