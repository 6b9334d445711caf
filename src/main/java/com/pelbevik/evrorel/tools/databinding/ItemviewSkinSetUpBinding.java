/*
 * Binds a skin setup row, a RelativeLayout root with a selection image, a VIP image and a name
 * text. bind looks up the children in turn and throws with the name of the first one absent, so a
 * returned binding has every field non-null. rlSkinData is the root itself rather than a looked-up
 * child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewSkinSetUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSkinSelect;

  @NonNull
  public final ImageView ivSkinVip;

  @NonNull
  public final RelativeLayout rlSkinData;

  @NonNull
  public final TextView tvSkinName;

  private ItemviewSkinSetUpBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSkinSelect, @NonNull ImageView ivSkinVip,
      @NonNull RelativeLayout rlSkinData, @NonNull TextView tvSkinName) {
    this.rootView = rootView;
    this.ivSkinSelect = ivSkinSelect;
    this.ivSkinVip = ivSkinVip;
    this.rlSkinData = rlSkinData;
    this.tvSkinName = tvSkinName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSkinSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSkinSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives layout params without attaching, and attaching
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_skin_set_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSkinSetUpBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break carries the ID of the first missing view to the
    // error path. For example, with ivSkinSelect present but ivSkinVip missing, the message names
    // ivSkinVip even if tvSkinName is also missing.
    missingId: {
      id = R.id.ivSkinSelect;
      ImageView ivSkinSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinSelect == null) {
        break missingId;
      }

      id = R.id.ivSkinVip;
      ImageView ivSkinVip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinVip == null) {
        break missingId;
      }

      // rlSkinData is the root cast again, so it needs no null check and is the same object that
      // getRoot() returns.
      RelativeLayout rlSkinData = (RelativeLayout) rootView;

      id = R.id.tvSkinName;
      TextView tvSkinName = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinName == null) {
        break missingId;
      }

      return new ItemviewSkinSetUpBinding((RelativeLayout) rootView, ivSkinSelect, ivSkinVip,
          rlSkinData, tvSkinName);
    }
    // Reached only by a break. The ID is turned into its resource name so the message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
