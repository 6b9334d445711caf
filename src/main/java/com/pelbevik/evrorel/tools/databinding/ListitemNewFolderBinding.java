/*
 * Gives typed access to the views of the listitem_new_folder layout, whose top view is a
 * SwipeLayout holding image and text views, a check box, two LinearLayouts, a RelativeLayout and
 * an AutoLineLayout. Both inflate overloads build the tree and pass its root to bind. bind looks
 * up each required child by id and either returns an instance with every field set or throws
 * naming the first missing id. The constructor is private, so bind is the only way to get an
 * instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

public final class ListitemNewFolderBinding implements ViewBinding {
  /**
   * Same object as swipeLayout. bind casts the view it receives, so the layout's top element must
   * be a SwipeLayout.
   */
  @NonNull
  private final SwipeLayout root;

  @NonNull
  public final AutoLineLayout allTrackPic;

  @NonNull
  public final LinearLayout bottomWrapper;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final RelativeLayout rlName;

  /**
   * Not filled by a child lookup: bind stores the root itself here, so this field and getRoot()
   * return the same SwipeLayout.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView tvFolderPath;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRight;

  private ListitemNewFolderBinding(@NonNull SwipeLayout root, @NonNull AutoLineLayout allTrackPic,
      @NonNull LinearLayout bottomWrapper, @NonNull CheckBox cbSelect, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDelete, @NonNull ImageView ivEdit, @NonNull LinearLayout llData,
      @NonNull RelativeLayout rlName, @NonNull SwipeLayout swipeLayout,
      @NonNull TextView tvFolderPath, @NonNull TextView tvName, @NonNull TextView tvRight) {
    this.root = root;
    this.allTrackPic = allTrackPic;
    this.bottomWrapper = bottomWrapper;
    this.cbSelect = cbSelect;
    this.ivArrow = ivArrow;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.llData = llData;
    this.rlName = rlName;
    this.swipeLayout = swipeLayout;
    this.tvFolderPath = tvFolderPath;
    this.tvName = tvName;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed because inflating with attach set would return the parent, not the new root.
    // The parent only supplies layout params, and attaching happens through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // Lookups run in the order listed. If both ivEdit and tvName are missing, the break happens
      // with id holding the ivEdit id, so only ivEdit is reported.
      id = R.id.allTrackPic;
      AutoLineLayout allTrackPic = ViewBindings.findChildViewById(rootView, id);
      if (allTrackPic == null) {
        break missingId;
      }

      id = R.id.bottomWrapper;
      LinearLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llData;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.rlName;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, so there is no null check and id is
      // left unchanged. If the root is not a SwipeLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.tvFolderPath;
      TextView tvFolderPath = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderPath == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new ListitemNewFolderBinding((SwipeLayout) rootView, allTrackPic, bottomWrapper,
          cbSelect, ivArrow, ivDelete, ivEdit, llData, rlName, swipeLayout, tvFolderPath, tvName,
          tvRight);
    }
    // Converts the int id to its full resource name, e.g. one ending in id/tvRight, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
