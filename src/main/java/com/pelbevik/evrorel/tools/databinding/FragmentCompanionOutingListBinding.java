/*
 * Maps the fragment_companion_outing_list layout onto a RelativeLayout root plus 18 required child
 * views, among them an AppBarLayout, a CoordinatorLayout content container, a
 * CollapsingToolbarLayout, an EvrorelPtrLayout, two CompanionOutingListView lists and two
 * CompanionSearchView search views. Each inflate overload inflates the layout without attaching
 * it, optionally adds it to a parent, and passes it to bind. bind resolves the 18 ids one after
 * another against the root and constructs the binding only once every lookup has succeeded; the
 * first missing id aborts with a NullPointerException naming it. The resulting object holds only
 * these view references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.activity.outings.companion.CompanionOutingListView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView;
import com.pelbevik.evrorel.tools.ui.views.horizontal.CompanionOutingScrollView;
import com.pelbevik.evrorel.tools.ui.views.outing.CompanionSearchView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchHeaderHotCitiesView;

public final class FragmentCompanionOutingListBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, whose return type is narrowed to
   * RelativeLayout so callers get layout-specific API without a cast.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AdvScrollView asvAdv;

  /**
   * Although named like a button, this view is bound as a TextView, so only TextView methods are
   * reachable without a cast.
   */
  @NonNull
  public final TextView btnCreateOuting;

  @NonNull
  public final CoordinatorLayout contentContainer;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final OutingSearchHeaderHotCitiesView hotCitiesView;

  @NonNull
  public final RelativeLayout rlAd;

  @NonNull
  public final RelativeLayout rlInsurance;

  /**
   * rvCompanionOutingList and rvCompanionOutingList2 are separate views of the same type with
   * separate ids; nothing here links them, so each must be configured on its own.
   */
  @NonNull
  public final CompanionOutingListView rvCompanionOutingList;

  @NonNull
  public final CompanionOutingListView rvCompanionOutingList2;

  @NonNull
  public final ShapeButton sbInsurance;

  @NonNull
  public final CompanionOutingScrollView svCompanionOuting;

  @NonNull
  public final EvrorelPtrLayout swipeLayout;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvSearch;

  /**
   * vSearch and vSearchFixed are likewise two distinct CompanionSearchView instances under
   * different ids, not two references to one view.
   */
  @NonNull
  public final CompanionSearchView vSearch;

  @NonNull
  public final CompanionSearchView vSearchFixed;

  /**
   * Parameters follow the field order, which is the alphabetical order of the ids. Several
   * parameters share a type (flSearch and flTitleBar, rlAd and rlInsurance, the two list views,
   * the two search views, btnCreateOuting and tvSearch), so swapping them at the call in bind
   * would still compile but would cross-wire the fields.
   */
  private FragmentCompanionOutingListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull AdvScrollView asvAdv,
      @NonNull TextView btnCreateOuting, @NonNull CoordinatorLayout contentContainer,
      @NonNull FrameLayout flSearch, @NonNull FrameLayout flTitleBar,
      @NonNull OutingSearchHeaderHotCitiesView hotCitiesView, @NonNull RelativeLayout rlAd,
      @NonNull RelativeLayout rlInsurance, @NonNull CompanionOutingListView rvCompanionOutingList,
      @NonNull CompanionOutingListView rvCompanionOutingList2, @NonNull ShapeButton sbInsurance,
      @NonNull CompanionOutingScrollView svCompanionOuting, @NonNull EvrorelPtrLayout swipeLayout,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvSearch,
      @NonNull CompanionSearchView vSearch, @NonNull CompanionSearchView vSearchFixed) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.asvAdv = asvAdv;
    this.btnCreateOuting = btnCreateOuting;
    this.contentContainer = contentContainer;
    this.flSearch = flSearch;
    this.flTitleBar = flTitleBar;
    this.hotCitiesView = hotCitiesView;
    this.rlAd = rlAd;
    this.rlInsurance = rlInsurance;
    this.rvCompanionOutingList = rvCompanionOutingList;
    this.rvCompanionOutingList2 = rvCompanionOutingList2;
    this.sbInsurance = sbInsurance;
    this.svCompanionOuting = svCompanionOuting;
    this.swipeLayout = swipeLayout;
    this.toolbarLayout = toolbarLayout;
    this.tvSearch = tvSearch;
    this.vSearch = vSearch;
    this.vSearchFixed = vSearchFixed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCompanionOutingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root until it is later added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanionOutingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lends its layout params to the root; attachment is deferred so that
    // root, not parent, reaches bind.
    View root = inflater.inflate(R.layout.fragment_companion_outing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanionOutingListBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the same alphabetical order as the fields, so when several are missing
    // the message names the earliest: with rlAd and vSearch both absent, the block breaks at
    // R.id.rlAd.
    missingId: {
      id = R.id.appBarLayout;
      // The search runs through the descendants of rootView, so a view nested at any depth under
      // the root is found by its id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.asvAdv;
      AdvScrollView asvAdv = ViewBindings.findChildViewById(rootView, id);
      if (asvAdv == null) {
        break missingId;
      }

      id = R.id.btnCreateOuting;
      TextView btnCreateOuting = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOuting == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      CoordinatorLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.flSearch;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.flTitleBar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.hotCitiesView;
      OutingSearchHeaderHotCitiesView hotCitiesView = ViewBindings.findChildViewById(rootView, id);
      if (hotCitiesView == null) {
        break missingId;
      }

      id = R.id.rlAd;
      RelativeLayout rlAd = ViewBindings.findChildViewById(rootView, id);
      if (rlAd == null) {
        break missingId;
      }

      id = R.id.rlInsurance;
      RelativeLayout rlInsurance = ViewBindings.findChildViewById(rootView, id);
      if (rlInsurance == null) {
        break missingId;
      }

      id = R.id.rvCompanionOutingList;
      CompanionOutingListView rvCompanionOutingList = ViewBindings.findChildViewById(rootView, id);
      if (rvCompanionOutingList == null) {
        break missingId;
      }

      id = R.id.rvCompanionOutingList2;
      CompanionOutingListView rvCompanionOutingList2 = ViewBindings.findChildViewById(rootView, id);
      if (rvCompanionOutingList2 == null) {
        break missingId;
      }

      id = R.id.sbInsurance;
      ShapeButton sbInsurance = ViewBindings.findChildViewById(rootView, id);
      if (sbInsurance == null) {
        break missingId;
      }

      id = R.id.svCompanionOuting;
      CompanionOutingScrollView svCompanionOuting = ViewBindings.findChildViewById(rootView, id);
      if (svCompanionOuting == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      EvrorelPtrLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.vSearch;
      CompanionSearchView vSearch = ViewBindings.findChildViewById(rootView, id);
      if (vSearch == null) {
        break missingId;
      }

      id = R.id.vSearchFixed;
      CompanionSearchView vSearchFixed = ViewBindings.findChildViewById(rootView, id);
      if (vSearchFixed == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeeded; the unchecked cast means a layout whose root
      // is not a RelativeLayout fails here with ClassCastException.
      return new FragmentCompanionOutingListBinding((RelativeLayout) rootView, appBarLayout, asvAdv,
          btnCreateOuting, contentContainer, flSearch, flTitleBar, hotCitiesView, rlAd,
          rlInsurance, rvCompanionOutingList, rvCompanionOutingList2, sbInsurance,
          svCompanionOuting, swipeLayout, toolbarLayout, tvSearch, vSearch, vSearchFixed);
    }
    // getResourceName turns the failing int id into its resource name, so the message names the
    // missing view by its layout id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
