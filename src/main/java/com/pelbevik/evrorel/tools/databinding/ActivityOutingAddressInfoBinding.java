/*
 * Binds the activity_outing_address_info layout, rooted in a RelativeLayout, into one object
 * covering a map view, three RecyclerViews, several images and a confirm button. Callers get an
 * instance from inflate, which creates the tree and passes it on, or from bind on an existing
 * tree. bind resolves ten child views by id and returns only when all are present. Fields are
 * final and set once, so the binding keeps the views found at bind time and does not follow views
 * added or replaced later.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityOutingAddressInfoBinding implements ViewBinding {
  /**
   * The exact view passed to bind, held as a RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final ImageView ivAddDestinationSite;

  @NonNull
  public final ImageView ivAddGatherSite;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final RelativeLayout rlPointData;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final RecyclerView rvDestinationSites;

  @NonNull
  public final RecyclerView rvGatherSiteList;

  @NonNull
  public final MapViewWithButton vMap;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each field is
   * non-null.
   */
  private ActivityOutingAddressInfoBinding(@NonNull RelativeLayout root,
      @NonNull ShapeButton btnConfirm, @NonNull ImageView ivAddDestinationSite,
      @NonNull ImageView ivAddGatherSite, @NonNull ImageView ivBack,
      @NonNull ImageView ivCenter, @NonNull RelativeLayout rlPointData,
      @NonNull RecyclerView rvAddress, @NonNull RecyclerView rvDestinationSites,
      @NonNull RecyclerView rvGatherSiteList, @NonNull MapViewWithButton vMap) {
    this.root = root;
    this.btnConfirm = btnConfirm;
    this.ivAddDestinationSite = ivAddDestinationSite;
    this.ivAddGatherSite = ivAddGatherSite;
    this.ivBack = ivBack;
    this.ivCenter = ivCenter;
    this.rlPointData = rlPointData;
    this.rvAddress = rvAddress;
    this.rvDestinationSites = rvDestinationSites;
    this.rvGatherSiteList = rvGatherSiteList;
    this.vMap = vMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOutingAddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached, without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutingAddressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root instead of the parent, since bind
    // must receive the layout's own root; a non-null parent still supplies that root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_outing_address_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, as addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutingAddressInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so when the block is left early it names exactly the
    // lookup that failed. For example, a tree lacking both rvAddress and vMap reports rvAddress,
    // the earlier of the two.
    missingId: {
      id = R.id.btnConfirm;
      ShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivAddDestinationSite;
      ImageView ivAddDestinationSite = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDestinationSite == null) {
        break missingId;
      }

      id = R.id.ivAddGatherSite;
      ImageView ivAddGatherSite = ViewBindings.findChildViewById(rootView, id);
      if (ivAddGatherSite == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.rlPointData;
      RelativeLayout rlPointData = ViewBindings.findChildViewById(rootView, id);
      if (rlPointData == null) {
        break missingId;
      }

      id = R.id.rvAddress;
      RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      id = R.id.rvDestinationSites;
      RecyclerView rvDestinationSites = ViewBindings.findChildViewById(rootView, id);
      if (rvDestinationSites == null) {
        break missingId;
      }

      id = R.id.rvGatherSiteList;
      RecyclerView rvGatherSiteList = ViewBindings.findChildViewById(rootView, id);
      if (rvGatherSiteList == null) {
        break missingId;
      }

      id = R.id.vMap;
      MapViewWithButton vMap = ViewBindings.findChildViewById(rootView, id);
      if (vMap == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException.
      return new ActivityOutingAddressInfoBinding((RelativeLayout) rootView, btnConfirm,
          ivAddDestinationSite, ivAddGatherSite, ivBack, ivCenter, rlPointData, rvAddress,
          rvDestinationSites, rvGatherSiteList, vMap);
    }
    // Converts the failing numeric id into its package:type/entry resource name so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
