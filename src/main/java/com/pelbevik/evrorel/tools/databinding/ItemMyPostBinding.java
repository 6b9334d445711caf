/*
 * Wraps the item_my_post layout, a LinearLayout holding five TextViews, as typed fields. bind
 * checks the text views by id in a fixed order, tvBrowseNum first and tvPraiseNum last, and throws
 * on the first absent one. A layout with two missing views therefore reports only the earlier of
 * them. llPostItem is not looked up: it is the root view cast to LinearLayout, the same object
 * getRoot returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemMyPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPostItem;

  @NonNull
  public final TextView tvBrowseNum;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvPraiseNum;

  private ItemMyPostBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPostItem,
      @NonNull TextView tvBrowseNum, @NonNull TextView tvCommentNum, @NonNull TextView tvDate,
      @NonNull TextView tvPostTitle, @NonNull TextView tvPraiseNum) {
    this.rootView = rootView;
    this.llPostItem = llPostItem;
    this.tvBrowseNum = tvBrowseNum;
    this.tvCommentNum = tvCommentNum;
    this.tvDate = tvDate;
    this.tvPostTitle = tvPostTitle;
    this.tvPraiseNum = tvPraiseNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets default layout params and is not attached to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-id check runs.
      LinearLayout llPostItem = (LinearLayout) rootView;

      id = R.id.tvBrowseNum;
      TextView tvBrowseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBrowseNum == null) {
        break missingId;
      }

      id = R.id.tvCommentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPostTitle;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tvPraiseNum;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      return new ItemMyPostBinding((LinearLayout) rootView, llPostItem, tvBrowseNum, tvCommentNum,
          tvDate, tvPostTitle, tvPraiseNum);
    }
    // Example: if tvDate is absent, id was last set to R.id.tvDate, so the message ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
