/*
 * Binds the search header layout, whose root is a RelativeLayout, to eleven typed child views.
 * Callers either use inflate, which creates the layout, optionally adds it to a parent and then
 * binds it, or call bind directly on a tree already built from the same layout. bind resolves the
 * ids in declaration order and throws on the first one absent, so a returned binding has every
 * field set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView;
import com.pelbevik.evrorel.tools.ui.views.viewpager.autoScroll.AutoScrollViewPager;

public final class HeaderOutingSearchBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that class, and getRoot hands it back with
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdvScrollView asvAdv;

  @NonNull
  public final ImageButton ibSearch;

  @NonNull
  public final LinearLayout llTypes;

  @NonNull
  public final TextView tvInsurance;

  @NonNull
  public final TextView tvRoute;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrack;

  @NonNull
  public final TextView tvTravel;

  /**
   * A plain View: only its presence under the id is checked, and no subclass is required.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final AutoScrollViewPager vpOuting;

  private HeaderOutingSearchBinding(@NonNull RelativeLayout rootView, @NonNull AdvScrollView asvAdv,
      @NonNull ImageButton ibSearch, @NonNull LinearLayout llTypes, @NonNull TextView tvInsurance,
      @NonNull TextView tvRoute, @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTrack, @NonNull TextView tvTravel, @NonNull View vGap,
      @NonNull AutoScrollViewPager vpOuting) {
    this.rootView = rootView;
    this.asvAdv = asvAdv;
    this.ibSearch = ibSearch;
    this.llTypes = llTypes;
    this.tvInsurance = tvInsurance;
    this.tvRoute = tvRoute;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTrack = tvTrack;
    this.tvTravel = tvTravel;
    this.vGap = vGap;
    this.vpOuting = vpOuting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static HeaderOutingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attach set to false lets the inflater build layout params from parent
   * while leaving attachment to the explicit addView below. When attachToParent is true, parent
   * must be non-null.
   */
  @NonNull
  public static HeaderOutingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_outing_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not parent, so getRoot is the layout's own RelativeLayout even
    // after it has been added.
    return bind(root);
  }

  /**
   * rootView must come from this layout and be a RelativeLayout. A root of another class passes
   * all eleven lookups and then fails at the cast with a ClassCastException.
   */
  @NonNull
  public static HeaderOutingSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Eleven lookups in a row. For example, a tree lacking only vpOuting passes the first ten
    // checks and leaves the block with id set to R.id.vpOuting.
    missingId: {
      id = R.id.asvAdv;
      AdvScrollView asvAdv = ViewBindings.findChildViewById(rootView, id);
      if (asvAdv == null) {
        break missingId;
      }

      id = R.id.ibSearch;
      ImageButton ibSearch = ViewBindings.findChildViewById(rootView, id);
      if (ibSearch == null) {
        break missingId;
      }

      id = R.id.llTypes;
      LinearLayout llTypes = ViewBindings.findChildViewById(rootView, id);
      if (llTypes == null) {
        break missingId;
      }

      id = R.id.tvInsurance;
      TextView tvInsurance = ViewBindings.findChildViewById(rootView, id);
      if (tvInsurance == null) {
        break missingId;
      }

      id = R.id.tvRoute;
      TextView tvRoute = ViewBindings.findChildViewById(rootView, id);
      if (tvRoute == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTrack;
      TextView tvTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvTrack == null) {
        break missingId;
      }

      id = R.id.tvTravel;
      TextView tvTravel = ViewBindings.findChildViewById(rootView, id);
      if (tvTravel == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.vpOuting;
      AutoScrollViewPager vpOuting = ViewBindings.findChildViewById(rootView, id);
      if (vpOuting == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found, so a missing child is
      // reported before a wrong root type.
      return new HeaderOutingSearchBinding((RelativeLayout) rootView, asvAdv, ibSearch, llTypes,
          tvInsurance, tvRoute, tvSubTitle, tvTitle, tvTrack, tvTravel, vGap, vpOuting);
    }
    // Uses the id left by the failed step to build a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
