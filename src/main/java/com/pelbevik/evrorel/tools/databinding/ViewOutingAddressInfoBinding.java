/*
 * Wraps the view_outing_address_info layout in an object holding typed references to its thirteen
 * required child views, so callers can reach them without repeated lookups. inflate puts the
 * layout's views straight into a parent the caller supplies and then binds that parent, which
 * therefore becomes the root. bind also works on an existing tree: it resolves every required id
 * in a fixed order and builds an instance only when all of them are present. The private
 * constructor sets every reference once, and all of them are final.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;

public final class ViewOutingAddressInfoBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent group, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivToHere;

  @NonNull
  public final ShapeLinearLayout llGatherSite;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final RecyclerView rvSites;

  @NonNull
  public final TextView tvDestination;

  @NonNull
  public final TextView tvDestinationTitle;

  @NonNull
  public final TextView tvGatherSite;

  @NonNull
  public final TextView tvGatherSiteTitle;

  @NonNull
  public final TextView tvScenicSpot;

  @NonNull
  public final TextView tvScenicSpotTitle;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null.
   */
  private ViewOutingAddressInfoBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivToHere, @NonNull ShapeLinearLayout llGatherSite,
      @NonNull RelativeLayout rlDatas, @NonNull RecyclerView rvSites,
      @NonNull TextView tvDestination, @NonNull TextView tvDestinationTitle,
      @NonNull TextView tvGatherSite, @NonNull TextView tvGatherSiteTitle,
      @NonNull TextView tvScenicSpot, @NonNull TextView tvScenicSpotTitle, @NonNull View vLine1,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivToHere = ivToHere;
    this.llGatherSite = llGatherSite;
    this.rlDatas = rlDatas;
    this.rvSites = rvSites;
    this.tvDestination = tvDestination;
    this.tvDestinationTitle = tvDestinationTitle;
    this.tvGatherSite = tvGatherSite;
    this.tvGatherSiteTitle = tvGatherSiteTitle;
    this.tvScenicSpot = tvScenicSpot;
    this.tvScenicSpotTitle = tvScenicSpotTitle;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached form here: the layout is added to parent every time, so a parent must be
   * given.
   */
  @NonNull
  public static ViewOutingAddressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate adds the new views to parent. Its returned view is discarded
    // because the binding is built over parent itself.
    inflater.inflate(R.layout.view_outing_address_info, parent);
    // Lookups then cover all of parent's children, including any that were there before this call.
    return ViewOutingAddressInfoBinding.bind(parent);
  }

  @NonNull
  public static ViewOutingAddressInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found. For
    // example, if ivArrow and ivToHere resolve but llGatherSite does not, the block exits there,
    // the message names llGatherSite's resource, and the later ids are never checked.
    missingId: {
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

      id = R.id.rlDatas;
      RelativeLayout rlDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlDatas == null) {
        break missingId;
      }

      id = R.id.rvSites;
      RecyclerView rvSites = ViewBindings.findChildViewById(rootView, id);
      if (rvSites == null) {
        break missingId;
      }

      id = R.id.tvDestination;
      TextView tvDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvDestination == null) {
        break missingId;
      }

      id = R.id.tvDestinationTitle;
      TextView tvDestinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationTitle == null) {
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

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new ViewOutingAddressInfoBinding(rootView, ivArrow, ivToHere, llGatherSite, rlDatas,
          rvSites, tvDestination, tvDestinationTitle, tvGatherSite, tvGatherSiteTitle, tvScenicSpot,
          tvScenicSpotTitle, vLine1, vLine2);
    }
    // Runs only after a break; it turns the numeric id into its full resource name so the
    // exception says which view the tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
