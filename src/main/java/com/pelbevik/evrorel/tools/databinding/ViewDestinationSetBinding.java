/*
 * Binds the view_destination_set layout: a LinearLayout root whose fifteen descendants are exposed
 * as typed final fields. They are a FancyButtonGreenRound, a StartAndEndPointView, a ScrollView,
 * two RecyclerViews, five LinearLayouts and five TextViews. The inflate overloads create the tree
 * and hand its root to bind. bind resolves the fifteen ids one after another and builds the
 * binding only when all are found, so no field is ever null. Nothing is cached between calls; each
 * bind call creates a new binding over the views it was given.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.bottomsheet.navigation.StartAndEndPointView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ViewDestinationSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButtonGreenRound btnStartNav;

  @NonNull
  public final LinearLayout llHistoryDestinationsContainer;

  @NonNull
  public final LinearLayout llOtherNav;

  @NonNull
  public final LinearLayout llPlanTypeContainer;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llStartNav;

  @NonNull
  public final ScrollView nsvContent;

  @NonNull
  public final RecyclerView rvHistoryDestinations;

  @NonNull
  public final RecyclerView rvRecommendRoutes;

  @NonNull
  public final StartAndEndPointView startAndEndPointView;

  @NonNull
  public final TextView tvClearHistory;

  @NonNull
  public final TextView tvCycling;

  @NonNull
  public final TextView tvDriving;

  @NonNull
  public final TextView tvRecommendRoutesTitle;

  @NonNull
  public final TextView tvWalking;

  /**
   * Takes all sixteen views by position, and the argument order must match bind's final call.
   * Several parameters share a type, so a swapped pair would still compile but would expose the
   * wrong view under a field name.
   */
  private ViewDestinationSetBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButtonGreenRound btnStartNav,
      @NonNull LinearLayout llHistoryDestinationsContainer, @NonNull LinearLayout llOtherNav,
      @NonNull LinearLayout llPlanTypeContainer, @NonNull LinearLayout llSetting,
      @NonNull LinearLayout llStartNav, @NonNull ScrollView nsvContent,
      @NonNull RecyclerView rvHistoryDestinations, @NonNull RecyclerView rvRecommendRoutes,
      @NonNull StartAndEndPointView startAndEndPointView, @NonNull TextView tvClearHistory,
      @NonNull TextView tvCycling, @NonNull TextView tvDriving,
      @NonNull TextView tvRecommendRoutesTitle, @NonNull TextView tvWalking) {
    this.rootView = rootView;
    this.btnStartNav = btnStartNav;
    this.llHistoryDestinationsContainer = llHistoryDestinationsContainer;
    this.llOtherNav = llOtherNav;
    this.llPlanTypeContainer = llPlanTypeContainer;
    this.llSetting = llSetting;
    this.llStartNav = llStartNav;
    this.nsvContent = nsvContent;
    this.rvHistoryDestinations = rvHistoryDestinations;
    this.rvRecommendRoutes = rvRecommendRoutes;
    this.startAndEndPointView = startAndEndPointView;
    this.tvClearHistory = tvClearHistory;
    this.tvCycling = tvCycling;
    this.tvDriving = tvDriving;
    this.tvRecommendRoutesTitle = tvRecommendRoutesTitle;
    this.tvWalking = tvWalking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDestinationSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDestinationSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to create layout params for the root. Attaching is left to the
    // addView below so that bind always receives the inflated root itself; attaching through the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.view_destination_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDestinationSetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checks run top to bottom in field order, and the first absent id ends them. With
      // btnStartNav present and llOtherNav missing, later ids such as tvWalking are never looked
      // up, and the error names llOtherNav.
      id = R.id.btnStartNav;
      FancyButtonGreenRound btnStartNav = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNav == null) {
        break missingId;
      }

      id = R.id.llHistoryDestinationsContainer;
      // Each found view is assigned to a specific type. If the view with that id is a different
      // class, the implicit cast throws ClassCastException instead of breaking out to the
      // missing-id error.
      LinearLayout llHistoryDestinationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryDestinationsContainer == null) {
        break missingId;
      }

      id = R.id.llOtherNav;
      LinearLayout llOtherNav = ViewBindings.findChildViewById(rootView, id);
      if (llOtherNav == null) {
        break missingId;
      }

      id = R.id.llPlanTypeContainer;
      LinearLayout llPlanTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPlanTypeContainer == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.llStartNav;
      LinearLayout llStartNav = ViewBindings.findChildViewById(rootView, id);
      if (llStartNav == null) {
        break missingId;
      }

      id = R.id.nsvContent;
      // The view with id nsvContent must be a ScrollView or a subclass for this assignment to
      // succeed.
      ScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rvHistoryDestinations;
      RecyclerView rvHistoryDestinations = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDestinations == null) {
        break missingId;
      }

      id = R.id.rvRecommendRoutes;
      RecyclerView rvRecommendRoutes = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendRoutes == null) {
        break missingId;
      }

      id = R.id.startAndEndPointView;
      // StartAndEndPointView is an app class; the view with this id in the layout must be that
      // class or a subclass.
      StartAndEndPointView startAndEndPointView = ViewBindings.findChildViewById(rootView, id);
      if (startAndEndPointView == null) {
        break missingId;
      }

      id = R.id.tvClearHistory;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      id = R.id.tvCycling;
      TextView tvCycling = ViewBindings.findChildViewById(rootView, id);
      if (tvCycling == null) {
        break missingId;
      }

      id = R.id.tvDriving;
      TextView tvDriving = ViewBindings.findChildViewById(rootView, id);
      if (tvDriving == null) {
        break missingId;
      }

      id = R.id.tvRecommendRoutesTitle;
      TextView tvRecommendRoutesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendRoutesTitle == null) {
        break missingId;
      }

      id = R.id.tvWalking;
      TextView tvWalking = ViewBindings.findChildViewById(rootView, id);
      if (tvWalking == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the arguments follow the constructor's parameter
      // order exactly.
      return new ViewDestinationSetBinding((LinearLayout) rootView, btnStartNav,
          llHistoryDestinationsContainer, llOtherNav, llPlanTypeContainer, llSetting, llStartNav,
          nsvContent, rvHistoryDestinations, rvRecommendRoutes, startAndEndPointView,
          tvClearHistory, tvCycling, tvDriving, tvRecommendRoutesTitle, tvWalking);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // one view, for example the llOtherNav entry in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
