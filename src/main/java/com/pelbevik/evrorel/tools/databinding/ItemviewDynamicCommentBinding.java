/*
 * Binds the dynamic comment item layout: it takes an inflated or supplied root FrameLayout, finds
 * its one required DynamicCommentItemView child, and keeps both in final fields. Both inflate
 * overloads end by passing the inflated root to bind, so every instance goes through the same
 * lookup and fails the same way when the child is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.DynamicCommentItemView;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate.
 */
public final class ItemviewDynamicCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DynamicCommentItemView vDynamicComment;

  private ItemviewDynamicCommentBinding(@NonNull FrameLayout rootView,
      @NonNull DynamicCommentItemView vDynamicComment) {
    this.rootView = rootView;
    this.vDynamicComment = vDynamicComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ItemviewDynamicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than parent, which is
    // what bind needs; parent only supplies layout params, and any attaching happens in the next
    // step.
    View root = inflater.inflate(R.layout.itemview_dynamic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicCommentBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw, with id
    // already naming the absent view.
    missingId: {
      DynamicCommentItemView vDynamicComment = ViewBindings.findChildViewById(rootView, R.id.vDynamicComment);
      if (vDynamicComment == null) {
        id = R.id.vDynamicComment;
        break missingId;
      }
      // The cast requires the root to be a FrameLayout; a root of any other class throws
      // ClassCastException here.
      return new ItemviewDynamicCommentBinding((FrameLayout) rootView, vDynamicComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
