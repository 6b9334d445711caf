/*
 * Binds the fragment_line layout, a RelativeLayout root with eighteen required descendants, to
 * public final fields. The descendants are standard, Material, androidx and app-specific view
 * types. inflate creates the layout detached from any parent, optionally adds it, and passes the
 * root to bind; bind can also be called directly on a view inflated elsewhere. bind checks the
 * children one at a time in a fixed order, and the first absent one ends the search with a
 * NullPointerException naming its id. It calls the private constructor only when every lookup
 * succeeds, so a binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.activity.line.LineDestinationView;
import com.pelbevik.evrorel.tools.ui.activity.line.LineScrollView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView;
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView;
import com.pelbevik.evrorel.tools.ui.views.horizontal.FoundBusiOutingGalleryView;

public final class FragmentLineBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdvScrollView asvAdv;

  @NonNull
  public final ImageView btnPublishRoute;

  /**
   * Typed as TextView, so the layout element with this id must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView btnToMap;

  @NonNull
  public final ImageView ivMyLine;

  @NonNull
  public final RelativeLayout rlOutingTitle;

  @NonNull
  public final RecyclerView rvLineList;

  @NonNull
  public final LineScrollView svPostList;

  /**
   * TabLayout comes from the Material Components library, so that dependency is needed for this
   * binding to compile.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final EvrorelPtrLayout tplRefresh;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvMoreOuting;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvOutingTitle;

  @NonNull
  public final TextView tvSeeMoreLine;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LineDestinationView vLineDestination;

  @NonNull
  public final FoundBusiOutingGalleryView vOuting;

  @NonNull
  public final SearchEditNewView vSearch;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentLineBinding(@NonNull RelativeLayout rootView, @NonNull AdvScrollView asvAdv,
      @NonNull ImageView btnPublishRoute, @NonNull TextView btnToMap, @NonNull ImageView ivMyLine,
      @NonNull RelativeLayout rlOutingTitle, @NonNull RecyclerView rvLineList,
      @NonNull LineScrollView svPostList, @NonNull TabLayout tabLayout,
      @NonNull EvrorelPtrLayout tplRefresh, @NonNull TextView tvCity, @NonNull TextView tvMoreOuting,
      @NonNull TextView tvNoData, @NonNull TextView tvOutingTitle, @NonNull TextView tvSeeMoreLine,
      @NonNull TextView tvTitle, @NonNull LineDestinationView vLineDestination,
      @NonNull FoundBusiOutingGalleryView vOuting, @NonNull SearchEditNewView vSearch) {
    this.rootView = rootView;
    this.asvAdv = asvAdv;
    this.btnPublishRoute = btnPublishRoute;
    this.btnToMap = btnToMap;
    this.ivMyLine = ivMyLine;
    this.rlOutingTitle = rlOutingTitle;
    this.rvLineList = rvLineList;
    this.svPostList = svPostList;
    this.tabLayout = tabLayout;
    this.tplRefresh = tplRefresh;
    this.tvCity = tvCity;
    this.tvMoreOuting = tvMoreOuting;
    this.tvNoData = tvNoData;
    this.tvOutingTitle = tvOutingTitle;
    this.tvSeeMoreLine = tvSeeMoreLine;
    this.tvTitle = tvTitle;
    this.vLineDestination = vLineDestination;
    this.vOuting = vOuting;
    this.vSearch = vSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout params from the root's own layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent, which bind
    // needs to cast and search.
    View root = inflater.inflate(R.layout.fragment_line, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever the flag is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order; reordering them changes only which id is reported when several
      // are missing, since the first null ends the search.
      id = R.id.asvAdv;
      AdvScrollView asvAdv = ViewBindings.findChildViewById(rootView, id);
      if (asvAdv == null) {
        break missingId;
      }

      id = R.id.btnPublishRoute;
      ImageView btnPublishRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnPublishRoute == null) {
        break missingId;
      }

      id = R.id.btnToMap;
      TextView btnToMap = ViewBindings.findChildViewById(rootView, id);
      if (btnToMap == null) {
        break missingId;
      }

      id = R.id.ivMyLine;
      ImageView ivMyLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMyLine == null) {
        break missingId;
      }

      id = R.id.rlOutingTitle;
      // This RelativeLayout is a child found by id, not the root, so it goes through the same null
      // check as the other views.
      RelativeLayout rlOutingTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlOutingTitle == null) {
        break missingId;
      }

      id = R.id.rvLineList;
      RecyclerView rvLineList = ViewBindings.findChildViewById(rootView, id);
      if (rvLineList == null) {
        break missingId;
      }

      id = R.id.svPostList;
      LineScrollView svPostList = ViewBindings.findChildViewById(rootView, id);
      if (svPostList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // findChildViewById's result takes the type of the variable; if the element with this id is
      // another class, the assignment throws ClassCastException before the null check runs.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tplRefresh;
      EvrorelPtrLayout tplRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tplRefresh == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvMoreOuting;
      TextView tvMoreOuting = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreOuting == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tvOutingTitle;
      TextView tvOutingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeMoreLine;
      TextView tvSeeMoreLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMoreLine == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLineDestination;
      LineDestinationView vLineDestination = ViewBindings.findChildViewById(rootView, id);
      if (vLineDestination == null) {
        break missingId;
      }

      id = R.id.vOuting;
      FoundBusiOutingGalleryView vOuting = ViewBindings.findChildViewById(rootView, id);
      if (vOuting == null) {
        break missingId;
      }

      id = R.id.vSearch;
      SearchEditNewView vSearch = ViewBindings.findChildViewById(rootView, id);
      if (vSearch == null) {
        break missingId;
      }

      // The root cast needs a RelativeLayout root and throws ClassCastException otherwise; all
      // eighteen children are non-null at this point.
      return new FragmentLineBinding((RelativeLayout) rootView, asvAdv, btnPublishRoute, btnToMap,
          ivMyLine, rlOutingTitle, rvLineList, svPostList, tabLayout, tplRefresh, tvCity,
          tvMoreOuting, tvNoData, tvOutingTitle, tvSeeMoreLine, tvTitle, vLineDestination, vOuting,
          vSearch);
    }
    // Example: if the first five lookups succeed and rvLineList is absent, id holds the rvLineList
    // id, so the exception names rvLineList even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
