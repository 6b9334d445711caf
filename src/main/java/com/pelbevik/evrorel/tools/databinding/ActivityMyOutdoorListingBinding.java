/*
 * Holds typed references to the views of the activity_my_outdoor_listing layout: two image
 * buttons, a cover image inside its own RelativeLayout, a list and a tip text. inflate builds the
 * tree and passes it to bind, which checks each child in declaration order. bind returns a holder
 * only when all six are found and throws otherwise. The references are final and fixed at
 * construction, so a new bind is needed for a new tree.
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
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class ActivityMyOutdoorListingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The six public fields are set once by the private constructor, which only bind calls, so each
   * is non-null for the life of the object.
   */
  @NonNull
  public final ImageView btnAddOutdoorListing;

  @NonNull
  public final ImageView btnOneOutdoorListing;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final RelativeLayout rlCover;

  @NonNull
  public final EvrorelRecyclerView rvListing;

  @NonNull
  public final TextView tvTip;

  private ActivityMyOutdoorListingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAddOutdoorListing, @NonNull ImageView btnOneOutdoorListing,
      @NonNull ImageView ivCover, @NonNull RelativeLayout rlCover,
      @NonNull EvrorelRecyclerView rvListing, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnAddOutdoorListing = btnAddOutdoorListing;
    this.btnOneOutdoorListing = btnOneOutdoorListing;
    this.ivCover = ivCover;
    this.rlCover = rlCover;
    this.rvListing = rvListing;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyOutdoorListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent, the usual choice when the result is passed to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOutdoorListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The root is added only when attachToParent is
    // true, and a null parent in that case makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_outdoor_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyOutdoorListingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAddOutdoorListing;
      ImageView btnAddOutdoorListing = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOutdoorListing == null) {
        break missingId;
      }

      id = R.id.btnOneOutdoorListing;
      ImageView btnOneOutdoorListing = ViewBindings.findChildViewById(rootView, id);
      if (btnOneOutdoorListing == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // rlCover is looked up like any other child, unlike a root-level RelativeLayout, so it can
      // be missing and can trigger the error below.
      id = R.id.rlCover;
      RelativeLayout rlCover = ViewBindings.findChildViewById(rootView, id);
      if (rlCover == null) {
        break missingId;
      }

      id = R.id.rvListing;
      // The lookup's type follows the variable. A view with this id that is not a
      // EvrorelRecyclerView throws ClassCastException here rather than taking the missing-id path.
      EvrorelRecyclerView rvListing = ViewBindings.findChildViewById(rootView, id);
      if (rvListing == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast of rootView happens last, after every lookup has passed. A root of another type
      // throws ClassCastException, not the missing-view exception.
      return new ActivityMyOutdoorListingBinding((RelativeLayout) rootView, btnAddOutdoorListing,
          btnOneOutdoorListing, ivCover, rlCover, rvListing, tvTip);
    }
    // Only a break reaches this line, so id is the first view not found. For example, if the two
    // buttons and ivCover are found but rlCover is not, the message names rlCover and the later
    // views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
