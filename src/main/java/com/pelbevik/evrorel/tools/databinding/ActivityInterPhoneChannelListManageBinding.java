/*
 * Binds the activity_inter_phone_channel_list_manage layout to a RecyclerView, a TitleBar and a
 * ShapeButton. Inflation is routed through bind, which looks up the three ids in order and returns
 * an instance only if all are found, otherwise throwing with the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityInterPhoneChannelListManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChannels;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ShapeButton tvSynchTo;

  /**
   * Only bind calls this, so all three fields are non-null in every instance.
   */
  private ActivityInterPhoneChannelListManageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChannels, @NonNull TitleBar titleBar,
      @NonNull ShapeButton tvSynchTo) {
    this.rootView = rootView;
    this.rvChannels = rvChannels;
    this.titleBar = titleBar;
    this.tvSynchTo = tvSynchTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterPhoneChannelListManageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterPhoneChannelListManageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind needs, not parent.
    View root = inflater.inflate(R.layout.activity_inter_phone_channel_list_manage, parent, false);
    // When this is true, parent must be non-null for addView to work.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterPhoneChannelListManageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Example: with titleBar missing, rvChannels is found, the block exits with id =
    // R.id.titleBar, and tvSynchTo is never checked.
    missingId: {
      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSynchTo;
      ShapeButton tvSynchTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSynchTo == null) {
        break missingId;
      }

      // Reached only after three successful lookups. The cast requires a LinearLayout root, or it
      // throws ClassCastException.
      return new ActivityInterPhoneChannelListManageBinding((LinearLayout) rootView, rvChannels,
          titleBar, tvSynchTo);
    }
    // Maps the failed id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
