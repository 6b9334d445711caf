/*
 * Binds a search layout with a LinearLayout root, exposing seventeen required children: four arrow
 * images, six LinearLayouts, two ListViews, four title TextViews and one plain View. inflate
 * builds the tree, optionally attaches it to parent and finishes through bind; bind may also be
 * called directly on a tree built elsewhere. bind resolves each id in the same order as the fields
 * and either returns a complete binding or throws a NullPointerException naming the first missing
 * id, so it never returns a partly filled binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewBusiSearchBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEndAddressArrow;

  @NonNull
  public final ImageView ivStartAddressArrow;

  @NonNull
  public final ImageView ivTimeArrow;

  @NonNull
  public final ImageView ivTypeArrow;

  @NonNull
  public final LinearLayout llEndAddress;

  @NonNull
  public final LinearLayout llHeadLayout;

  @NonNull
  public final LinearLayout llListContent;

  @NonNull
  public final LinearLayout llStartAddress;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final ListView lvLeftContent;

  @NonNull
  public final ListView lvRightContent;

  @NonNull
  public final TextView tvEndAddressTitle;

  @NonNull
  public final TextView tvStartAddressTitle;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTypeTitle;

  /**
   * Typed only as View, so a view of any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View vMaskBg;

  private ViewBusiSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivEndAddressArrow, @NonNull ImageView ivStartAddressArrow,
      @NonNull ImageView ivTimeArrow, @NonNull ImageView ivTypeArrow,
      @NonNull LinearLayout llEndAddress, @NonNull LinearLayout llHeadLayout,
      @NonNull LinearLayout llListContent, @NonNull LinearLayout llStartAddress,
      @NonNull LinearLayout llTime, @NonNull LinearLayout llType, @NonNull ListView lvLeftContent,
      @NonNull ListView lvRightContent, @NonNull TextView tvEndAddressTitle,
      @NonNull TextView tvStartAddressTitle, @NonNull TextView tvTimeTitle,
      @NonNull TextView tvTypeTitle, @NonNull View vMaskBg) {
    this.rootView = rootView;
    this.ivEndAddressArrow = ivEndAddressArrow;
    this.ivStartAddressArrow = ivStartAddressArrow;
    this.ivTimeArrow = ivTimeArrow;
    this.ivTypeArrow = ivTypeArrow;
    this.llEndAddress = llEndAddress;
    this.llHeadLayout = llHeadLayout;
    this.llListContent = llListContent;
    this.llStartAddress = llStartAddress;
    this.llTime = llTime;
    this.llType = llType;
    this.lvLeftContent = lvLeftContent;
    this.lvRightContent = lvRightContent;
    this.tvEndAddressTitle = tvEndAddressTitle;
    this.tvStartAddressTitle = tvStartAddressTitle;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTypeTitle = tvTypeTitle;
    this.vMaskBg = vMaskBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: no parent and no attaching, so the caller must add getRoot to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBusiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToParent to false lets the inflater derive layout params
    // from parent without adding the view; addView below attaches it only when asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_busi_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBusiSearchBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails and breaks out, id is exactly the id
    // that was missing.
    int id;
    // The labeled block turns each failed lookup into a jump to the throw after the block; only
    // the return at the block's end leaves bind normally.
    missingId: {
      id = R.id.ivEndAddressArrow;
      // The result is assigned to the declared type, so a view with this id but of another class
      // throws ClassCastException here instead of reaching the missing-id path.
      ImageView ivEndAddressArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivEndAddressArrow == null) {
        break missingId;
      }

      id = R.id.ivStartAddressArrow;
      ImageView ivStartAddressArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStartAddressArrow == null) {
        break missingId;
      }

      id = R.id.ivTimeArrow;
      ImageView ivTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeArrow == null) {
        break missingId;
      }

      id = R.id.ivTypeArrow;
      ImageView ivTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeArrow == null) {
        break missingId;
      }

      id = R.id.llEndAddress;
      LinearLayout llEndAddress = ViewBindings.findChildViewById(rootView, id);
      if (llEndAddress == null) {
        break missingId;
      }

      id = R.id.llHeadLayout;
      LinearLayout llHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHeadLayout == null) {
        break missingId;
      }

      id = R.id.llListContent;
      LinearLayout llListContent = ViewBindings.findChildViewById(rootView, id);
      if (llListContent == null) {
        break missingId;
      }

      id = R.id.llStartAddress;
      LinearLayout llStartAddress = ViewBindings.findChildViewById(rootView, id);
      if (llStartAddress == null) {
        break missingId;
      }

      id = R.id.llTime;
      LinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.llType;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.lvLeftContent;
      ListView lvLeftContent = ViewBindings.findChildViewById(rootView, id);
      if (lvLeftContent == null) {
        break missingId;
      }

      id = R.id.lvRightContent;
      ListView lvRightContent = ViewBindings.findChildViewById(rootView, id);
      if (lvRightContent == null) {
        break missingId;
      }

      id = R.id.tvEndAddressTitle;
      TextView tvEndAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvStartAddressTitle;
      TextView tvStartAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      // Checked last, so if several ids are missing the error names an earlier one; e.g. with both
      // tvTypeTitle and vMaskBg absent the message names tvTypeTitle.
      id = R.id.vMaskBg;
      View vMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (vMaskBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException only here, after all seventeen lookups have succeeded.
      return new ViewBusiSearchBinding((LinearLayout) rootView, ivEndAddressArrow,
          ivStartAddressArrow, ivTimeArrow, ivTypeArrow, llEndAddress, llHeadLayout, llListContent,
          llStartAddress, llTime, llType, lvLeftContent, lvRightContent, tvEndAddressTitle,
          tvStartAddressTitle, tvTimeTitle, tvTypeTitle, vMaskBg);
    }
    // getResourceName maps the failed id back to its resource name, giving a message such as
    // Missing required view with ID: package:id/llTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
