/*
 * Binds the cloud-picture subtitle layout, a LinearLayout root, to one ImageView and three
 * TextViews found by id. inflate turns the layout into views and delegates to bind. bind checks
 * ivSortType, tvCloudPicNums, tvManager and tvSortType in that order and throws
 * NullPointerException naming the first one that is absent, so a binding exists only when all four
 * were found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCloudPicSubTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSortType;

  @NonNull
  public final TextView tvCloudPicNums;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvSortType;

  private ViewCloudPicSubTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSortType,
      @NonNull TextView tvCloudPicNums, @NonNull TextView tvManager, @NonNull TextView tvSortType) {
    this.rootView = rootView;
    this.ivSortType = ivSortType;
    this.tvCloudPicNums = tvCloudPicNums;
    this.tvManager = tvManager;
    this.tvSortType = tvSortType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloudPicSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloudPicSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params; attaching happens only below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_cloud_pic_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloudPicSubTitleBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      id = R.id.ivSortType;
      ImageView ivSortType = ViewBindings.findChildViewById(rootView, id);
      if (ivSortType == null) {
        break missingId;
      }

      id = R.id.tvCloudPicNums;
      TextView tvCloudPicNums = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudPicNums == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tvSortType;
      TextView tvSortType = ViewBindings.findChildViewById(rootView, id);
      if (tvSortType == null) {
        break missingId;
      }

      // Every lookup above has succeeded at this point; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ViewCloudPicSubTitleBinding((LinearLayout) rootView, ivSortType, tvCloudPicNums,
          tvManager, tvSortType);
    }
    // After a break, id still holds the id that failed; for example, it holds tvManager's id if
    // ivSortType and tvCloudPicNums were found but tvManager was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
