/*
 * Binds the views of one outing search result layout to typed fields, plus a nested
 * ViewCutOffBinding for the subtree under inCutOff. The views are an AutoLoadImageView inside a
 * CardView, an ImageView, a CircleAvatarImageView and nine TextViews. inflate adds the layout's
 * views into the required parent and binds that parent, so getRoot returns it. bind walks the ids
 * in a fixed order and creates the nested binding partway through, so its own lookups run before
 * the later views here are checked.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ViewOutingSearchResultBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView alivCover;

  @NonNull
  public final CardView cvCover;

  /**
   * Holds a binding for the views under the inCutOff view rather than the view itself, so callers
   * reach those views through its fields.
   */
  @NonNull
  public final ViewCutOffBinding inCutOff;

  @NonNull
  public final ImageView ivMiniProgram;

  @NonNull
  public final CircleAvatarImageView ivPhoto;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvDateInfo;

  @NonNull
  public final TextView tvFarious;

  @NonNull
  public final TextView tvMinPrice;

  @NonNull
  public final TextView tvMustBeSetOut;

  @NonNull
  public final TextView tvOutingName;

  @NonNull
  public final TextView tvWannaCounts;

  /**
   * Takes the nested binding already built by bind rather than the inCutOff view.
   */
  private ViewOutingSearchResultBinding(@NonNull View rootView,
      @NonNull AutoLoadImageView alivCover, @NonNull CardView cvCover,
      @NonNull ViewCutOffBinding inCutOff, @NonNull ImageView ivMiniProgram,
      @NonNull CircleAvatarImageView ivPhoto, @NonNull TextView tvAuthor,
      @NonNull TextView tvBriefInfo, @NonNull TextView tvCost, @NonNull TextView tvDateInfo,
      @NonNull TextView tvFarious, @NonNull TextView tvMinPrice, @NonNull TextView tvMustBeSetOut,
      @NonNull TextView tvOutingName, @NonNull TextView tvWannaCounts) {
    this.rootView = rootView;
    this.alivCover = alivCover;
    this.cvCover = cvCover;
    this.inCutOff = inCutOff;
    this.ivMiniProgram = ivMiniProgram;
    this.ivPhoto = ivPhoto;
    this.tvAuthor = tvAuthor;
    this.tvBriefInfo = tvBriefInfo;
    this.tvCost = tvCost;
    this.tvDateInfo = tvDateInfo;
    this.tvFarious = tvFarious;
    this.tvMinPrice = tvMinPrice;
    this.tvMustBeSetOut = tvMustBeSetOut;
    this.tvOutingName = tvOutingName;
    this.tvWannaCounts = tvWannaCounts;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws for a null parent before any inflation, keeping the failure at the call site.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent with attachment, so the views end up as children of parent, and parent
    // is what bind searches.
    inflater.inflate(R.layout.view_outing_search_result, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOutingSearchResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    missingId: {
      // Lookups follow this order, so when several views are missing only the first in the order
      // is named.
      id = R.id.alivCover;
      AutoLoadImageView alivCover = ViewBindings.findChildViewById(rootView, id);
      if (alivCover == null) {
        break missingId;
      }

      id = R.id.cvCover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.inCutOff;
      // Kept as a plain View since only its subtree is used, through the binding made below.
      View inCutOff = ViewBindings.findChildViewById(rootView, id);
      if (inCutOff == null) {
        break missingId;
      }
      // Binding the subtree here, before the remaining ids, means an exception from
      // ViewCutOffBinding.bind leaves this method before ivMiniProgram and the rest are looked up.
      ViewCutOffBinding binding_inCutOff = ViewCutOffBinding.bind(inCutOff);

      id = R.id.ivMiniProgram;
      ImageView ivMiniProgram = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniProgram == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      CircleAvatarImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvDateInfo;
      TextView tvDateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateInfo == null) {
        break missingId;
      }

      id = R.id.tvFarious;
      TextView tvFarious = ViewBindings.findChildViewById(rootView, id);
      if (tvFarious == null) {
        break missingId;
      }

      id = R.id.tvMinPrice;
      TextView tvMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMinPrice == null) {
        break missingId;
      }

      id = R.id.tvMustBeSetOut;
      TextView tvMustBeSetOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMustBeSetOut == null) {
        break missingId;
      }

      id = R.id.tvOutingName;
      TextView tvOutingName = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingName == null) {
        break missingId;
      }

      id = R.id.tvWannaCounts;
      TextView tvWannaCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvWannaCounts == null) {
        break missingId;
      }

      // Passes the nested binding, not the inCutOff view, so the view itself is not kept in a
      // field of this class.
      return new ViewOutingSearchResultBinding(rootView, alivCover, cvCover, binding_inCutOff,
          ivMiniProgram, ivPhoto, tvAuthor, tvBriefInfo, tvCost, tvDateInfo, tvFarious, tvMinPrice,
          tvMustBeSetOut, tvOutingName, tvWannaCounts);
    }
    // getResourceName turns the id left in id into package:id/name; for a break at inCutOff, the
    // name is inCutOff's own id rather than anything inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
