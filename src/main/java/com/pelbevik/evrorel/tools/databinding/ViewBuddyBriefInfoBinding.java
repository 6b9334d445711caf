/*
 * Binds the brief-info layout whose root is a RelativeLayout, exposing nine required child views
 * plus the root again as rlData. inflate builds the tree without attaching, optionally adds it to
 * parent, and always finishes through bind, which is also the entry point for a tree built
 * elsewhere. bind resolves each required id in a fixed order and either returns a complete binding
 * or throws, naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewBuddyBriefInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allSigned;

  @NonNull
  public final ImageFilterView ivCover;

  /**
   * Same object as the root view; bind fills it by casting rootView, not by looking up an id.
   */
  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final ShapeButton sbStatus;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBriefInfo;

  @NonNull
  public final TextView tvSignedCounts;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ViewBuddyBriefInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allSigned, @NonNull ImageFilterView ivCover,
      @NonNull RelativeLayout rlData, @NonNull ShapeButton sbStatus, @NonNull TextView tvAddress,
      @NonNull TextView tvBriefInfo, @NonNull TextView tvSignedCounts, @NonNull TextView tvState,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.allSigned = allSigned;
    this.ivCover = ivCover;
    this.rlData = rlData;
    this.sbStatus = sbStatus;
    this.tvAddress = tvAddress;
    this.tvBriefInfo = tvBriefInfo;
    this.tvSignedCounts = tvSignedCounts;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuddyBriefInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBuddyBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching still gives the root layout params from parent;
    // addView then attaches it only on request, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_buddy_brief_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBuddyBriefInfoBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up at the moment, so after a break it names the missing
    // view for the error message.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below;
    // e.g. if allSigned is found but ivCover is not, id still equals R.id.ivCover and the message
    // ends with a name of the form package:id/ivCover.
    missingId: {
      id = R.id.allSigned;
      LinearLayout allSigned = ViewBindings.findChildViewById(rootView, id);
      if (allSigned == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; no id lookup is
      // done for it, so it can never take the missing-id path.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.sbStatus;
      ShapeButton sbStatus = ViewBindings.findChildViewById(rootView, id);
      if (sbStatus == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBriefInfo;
      TextView tvBriefInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBriefInfo == null) {
        break missingId;
      }

      id = R.id.tvSignedCounts;
      TextView tvSignedCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvSignedCounts == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewBuddyBriefInfoBinding((RelativeLayout) rootView, allSigned, ivCover, rlData,
          sbStatus, tvAddress, tvBriefInfo, tvSignedCounts, tvState, tvTime, tvTitle);
    }
    // getResourceName turns the numeric id back into its resource name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
