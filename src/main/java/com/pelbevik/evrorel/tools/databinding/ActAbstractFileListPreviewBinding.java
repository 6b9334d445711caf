/*
 * Links the act_abstract_file_list_preview layout to typed references for its views. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each required child by id
 * and builds the holder, and a missing child stops binding with a NullPointerException naming that
 * id. The layout's root must be a ConstraintLayout, which getRoot returns.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;

public final class ActAbstractFileListPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view below is found by id in bind and checked for null, so none is null on a built
   * instance.
   */
  @NonNull
  public final ConstraintLayout clBtns;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivGraffiti;

  @NonNull
  public final ImageView ivViewMode;

  @NonNull
  public final TextView tvCounts;

  @NonNull
  public final ViewPager vpPics;

  /**
   * Private, so instances come only from bind after every lookup succeeded.
   */
  private ActAbstractFileListPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBtns, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivClose, @NonNull ImageView ivDelete, @NonNull ImageView ivDownload,
      @NonNull ImageView ivGraffiti, @NonNull ImageView ivViewMode, @NonNull TextView tvCounts,
      @NonNull ViewPager vpPics) {
    this.rootView = rootView;
    this.clBtns = clBtns;
    this.clTitle = clTitle;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivDownload = ivDownload;
    this.ivGraffiti = ivGraffiti;
    this.ivViewMode = ivViewMode;
    this.tvCounts = tvCounts;
    this.vpPics = vpPics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActAbstractFileListPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActAbstractFileListPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards lets the parent supply layout params without
    // attaching twice; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.act_abstract_file_list_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActAbstractFileListPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break id names the view that was not
    // found. Lookups run in the order listed, so only the first missing view is reported.
    missingId: {
      id = R.id.clBtns;
      // The lookup is generic, so a view of another class under this id fails with
      // ClassCastException here rather than returning null.
      ConstraintLayout clBtns = ViewBindings.findChildViewById(rootView, id);
      if (clBtns == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivGraffiti;
      ImageView ivGraffiti = ViewBindings.findChildViewById(rootView, id);
      if (ivGraffiti == null) {
        break missingId;
      }

      id = R.id.ivViewMode;
      ImageView ivViewMode = ViewBindings.findChildViewById(rootView, id);
      if (ivViewMode == null) {
        break missingId;
      }

      id = R.id.tvCounts;
      TextView tvCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvCounts == null) {
        break missingId;
      }

      id = R.id.vpPics;
      ViewPager vpPics = ViewBindings.findChildViewById(rootView, id);
      if (vpPics == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ActAbstractFileListPreviewBinding((ConstraintLayout) rootView, clBtns, clTitle,
          ivClose, ivDelete, ivDownload, ivGraffiti, ivViewMode, tvCounts, vpPics);
    }
    // Reached only through a break; getResourceName turns the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
