/*
 * Holds typed references to the children of the view_companion_address_info layout so callers can
 * use them without their own lookups. inflate adds the layout's content straight into a parent the
 * caller supplies, then passes that parent to bind. bind looks up every required child by id and
 * builds the binding through the private constructor, or throws for the first id it cannot find,
 * so a finished binding never holds a null field. getRoot returns whatever view bind was given,
 * which after inflate is the caller's parent itself.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.layerset.ListViewForScrollView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;

public final class ViewCompanionAddressInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout allStartToDestination;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivToHere;

  @NonNull
  public final ShapeLinearLayout llGatherSite;

  @NonNull
  public final ListViewForScrollView lvGatherSites;

  @NonNull
  public final RelativeLayout rlAbortTime;

  @NonNull
  public final HorizontalScrollView svStartToDestination;

  @NonNull
  public final TextView tvAbortTime;

  @NonNull
  public final TextView tvAbortTimeTitle;

  @NonNull
  public final TextView tvGatherSite;

  @NonNull
  public final TextView tvGatherSiteTitle;

  @NonNull
  public final TextView tvScenicSpot;

  @NonNull
  public final TextView tvScenicSpotTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each argument is
   * non-null.
   */
  private ViewCompanionAddressInfoBinding(@NonNull View rootView,
      @NonNull LinearLayout allStartToDestination, @NonNull ImageView ivArrow,
      @NonNull ImageView ivToHere, @NonNull ShapeLinearLayout llGatherSite,
      @NonNull ListViewForScrollView lvGatherSites, @NonNull RelativeLayout rlAbortTime,
      @NonNull HorizontalScrollView svStartToDestination, @NonNull TextView tvAbortTime,
      @NonNull TextView tvAbortTimeTitle, @NonNull TextView tvGatherSite,
      @NonNull TextView tvGatherSiteTitle, @NonNull TextView tvScenicSpot,
      @NonNull TextView tvScenicSpotTitle) {
    this.rootView = rootView;
    this.allStartToDestination = allStartToDestination;
    this.ivArrow = ivArrow;
    this.ivToHere = ivToHere;
    this.llGatherSite = llGatherSite;
    this.lvGatherSites = lvGatherSites;
    this.rlAbortTime = rlAbortTime;
    this.svStartToDestination = svStartToDestination;
    this.tvAbortTime = tvAbortTime;
    this.tvAbortTimeTitle = tvAbortTimeTitle;
    this.tvGatherSite = tvGatherSite;
    this.tvGatherSiteTitle = tvGatherSiteTitle;
    this.tvScenicSpot = tvScenicSpot;
    this.tvScenicSpotTitle = tvScenicSpotTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the new content to parent, so there is no
   * separate root to return; binding against parent afterwards finds the new children beneath it.
   * Each call adds one more copy of the content to parent.
   */
  @NonNull
  public static ViewCompanionAddressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the content is attached to it and it then becomes the binding
    // root; this check fails with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_companion_address_info, parent);
    return ViewCompanionAddressInfoBinding.bind(parent);
  }

  /**
   * Looks the children up in a fixed order, writing each id into id just before its lookup. When a
   * lookup returns null and breaks out of the labelled block, id therefore still names the view
   * that was missing. Assigning the generic result of findChildViewById to a typed local inserts a
   * cast, so a view of the wrong class under a matching id fails with ClassCastException, not with
   * the missing-view error.
   */
  @NonNull
  public static ViewCompanionAddressInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and reaches the
    // error path below.
    int id;
    missingId: {
      id = R.id.allStartToDestination;
      LinearLayout allStartToDestination = ViewBindings.findChildViewById(rootView, id);
      if (allStartToDestination == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivToHere;
      ImageView ivToHere = ViewBindings.findChildViewById(rootView, id);
      if (ivToHere == null) {
        break missingId;
      }

      id = R.id.llGatherSite;
      ShapeLinearLayout llGatherSite = ViewBindings.findChildViewById(rootView, id);
      if (llGatherSite == null) {
        break missingId;
      }

      id = R.id.lvGatherSites;
      ListViewForScrollView lvGatherSites = ViewBindings.findChildViewById(rootView, id);
      if (lvGatherSites == null) {
        break missingId;
      }

      id = R.id.rlAbortTime;
      RelativeLayout rlAbortTime = ViewBindings.findChildViewById(rootView, id);
      if (rlAbortTime == null) {
        break missingId;
      }

      id = R.id.svStartToDestination;
      HorizontalScrollView svStartToDestination = ViewBindings.findChildViewById(rootView, id);
      if (svStartToDestination == null) {
        break missingId;
      }

      id = R.id.tvAbortTime;
      TextView tvAbortTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAbortTime == null) {
        break missingId;
      }

      id = R.id.tvAbortTimeTitle;
      TextView tvAbortTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAbortTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvGatherSite;
      TextView tvGatherSite = ViewBindings.findChildViewById(rootView, id);
      if (tvGatherSite == null) {
        break missingId;
      }

      id = R.id.tvGatherSiteTitle;
      TextView tvGatherSiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGatherSiteTitle == null) {
        break missingId;
      }

      id = R.id.tvScenicSpot;
      TextView tvScenicSpot = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicSpot == null) {
        break missingId;
      }

      id = R.id.tvScenicSpotTitle;
      TextView tvScenicSpotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScenicSpotTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView itself, not one of the children, becomes
      // the binding's root.
      return new ViewCompanionAddressInfoBinding(rootView, allStartToDestination, ivArrow, ivToHere,
          llGatherSite, lvGatherSites, rlAbortTime, svStartToDestination, tvAbortTime,
          tvAbortTimeTitle, tvGatherSite, tvGatherSiteTitle, tvScenicSpot, tvScenicSpotTitle);
    }
    // The resource name, such as "com.pelbevik.evrorel.tools:id/ivArrow", points the error at the
    // missing entry rather than at a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
