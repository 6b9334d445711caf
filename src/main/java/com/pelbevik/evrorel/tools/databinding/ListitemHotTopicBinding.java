/*
 * Binds listitem_hot_topic, whose root is a RoundAngleFrameLayout, to fields for a cover image,
 * two text views and a plain View. The inflate overloads create the layout and call bind. bind
 * fetches the four children by ID in order and, on the first one absent, throws a
 * NullPointerException naming it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ListitemHotTopicBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final AutoLoadImageView ivHotTopic;

  @NonNull
  public final TextView tvHotTopicTitle;

  @NonNull
  public final TextView tvJoinNum;

  /**
   * Typed only as View, so the lookup succeeds whatever widget class carries this ID.
   */
  @NonNull
  public final View vTransparent;

  private ListitemHotTopicBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull AutoLoadImageView ivHotTopic, @NonNull TextView tvHotTopicTitle,
      @NonNull TextView tvJoinNum, @NonNull View vTransparent) {
    this.rootView = rootView;
    this.ivHotTopic = ivHotTopic;
    this.tvHotTopicTitle = tvHotTopicTitle;
    this.tvJoinNum = tvJoinNum;
    this.vTransparent = vTransparent;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemHotTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params; attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_hot_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemHotTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // No field here is the root itself; all four come from child lookups.
    missingId: {
      id = R.id.ivHotTopic;
      AutoLoadImageView ivHotTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTopic == null) {
        break missingId;
      }

      id = R.id.tvHotTopicTitle;
      TextView tvHotTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTopicTitle == null) {
        break missingId;
      }

      id = R.id.tvJoinNum;
      TextView tvJoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinNum == null) {
        break missingId;
      }

      id = R.id.vTransparent;
      View vTransparent = ViewBindings.findChildViewById(rootView, id);
      if (vTransparent == null) {
        break missingId;
      }

      // The cast to RoundAngleFrameLayout throws ClassCastException if the layout's root is some
      // other ViewGroup, even after all four lookups have passed.
      return new ListitemHotTopicBinding((RoundAngleFrameLayout) rootView, ivHotTopic,
          tvHotTopicTitle, tvJoinNum, vTransparent);
    }
    // For example, a layout without tvJoinNum leaves id as R.id.tvJoinNum, so the message names
    // that entry and vTransparent is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
