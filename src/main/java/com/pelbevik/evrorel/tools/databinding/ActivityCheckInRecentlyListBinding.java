/*
 * Wraps the inflated activity_check_in_recently_list layout, holding its CoordinatorLayout root
 * and eleven child views as final fields so callers can reach them without their own lookups. Both
 * inflate overloads lead into bind. Bind looks up every child by resource id and calls the private
 * constructor only once all of them are found. A missing child ends bind with a
 * NullPointerException that names that id, so a layout edit that drops a view shows up on the
 * first inflate.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.pelbevik.evrorel.tools.R;

public final class ActivityCheckInRecentlyListBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnToMap;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RecyclerView rvCheckInRecently;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvAdderss;

  @NonNull
  public final TextView tvCheckInRecently;

  @NonNull
  public final TextView tvPositionName;

  @NonNull
  public final TextView tvTitleAdderss;

  @NonNull
  public final View vTitleLine;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private ActivityCheckInRecentlyListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnToMap, @NonNull ImageView ivBg,
      @NonNull RecyclerView rvCheckInRecently, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull TextView tvAdderss,
      @NonNull TextView tvCheckInRecently, @NonNull TextView tvPositionName,
      @NonNull TextView tvTitleAdderss, @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnToMap = btnToMap;
    this.ivBg = ivBg;
    this.rvCheckInRecently = rvCheckInRecently;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvAdderss = tvAdderss;
    this.tvCheckInRecently = tvCheckInRecently;
    this.tvPositionName = tvPositionName;
    this.tvTitleAdderss = tvTitleAdderss;
    this.vTitleLine = vTitleLine;
  }

  /**
   * Returns the CoordinatorLayout type rather than plain View, so callers can use the root as a
   * CoordinatorLayout without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params come from a container and nothing is attached.
   */
  @NonNull
  public static ActivityCheckInRecentlyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout params are built for that container.
   * Passing false keeps the inflater from returning the parent itself, so bind receives the
   * layout's own root.
   */
  @NonNull
  public static ActivityCheckInRecentlyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_check_in_recently_list, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException, because
    // addView is called with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in field order and stops at the first one that is absent, so later views are
   * never looked up. For example, if appBarLayout, btnToMap, ivBg and rvCheckInRecently are found
   * but toolbar is not, id still holds R.id.toolbar when the block is left, and that id is the one
   * reported.
   */
  @NonNull
  public static ActivityCheckInRecentlyListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break is taken only on a failed lookup and the success path returns from inside the block,
    // so reaching the code after it always means a view is missing.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnToMap;
      ImageView btnToMap = ViewBindings.findChildViewById(rootView, id);
      if (btnToMap == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.rvCheckInRecently;
      RecyclerView rvCheckInRecently = ViewBindings.findChildViewById(rootView, id);
      if (rvCheckInRecently == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvAdderss;
      TextView tvAdderss = ViewBindings.findChildViewById(rootView, id);
      if (tvAdderss == null) {
        break missingId;
      }

      id = R.id.tvCheckInRecently;
      TextView tvCheckInRecently = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInRecently == null) {
        break missingId;
      }

      id = R.id.tvPositionName;
      TextView tvPositionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionName == null) {
        break missingId;
      }

      id = R.id.tvTitleAdderss;
      TextView tvTitleAdderss = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAdderss == null) {
        break missingId;
      }

      id = R.id.vTitleLine;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; binding any other kind of root
      // throws ClassCastException here, once all the children have been found.
      return new ActivityCheckInRecentlyListBinding((CoordinatorLayout) rootView, appBarLayout,
          btnToMap, ivBg, rvCheckInRecently, toolbar, toolbarLayout, tvAdderss, tvCheckInRecently,
          tvPositionName, tvTitleAdderss, vTitleLine);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.pelbevik.evrorel.tools:id/toolbar", so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
