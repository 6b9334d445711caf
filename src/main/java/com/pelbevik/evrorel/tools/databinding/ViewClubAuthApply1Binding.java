/*
 * Binds the club auth apply layout, rooted in a ScrollView, to its required children: three
 * checkboxes, a LinearLayout, a RecyclerView, four TextViews, two plain views, and a nested
 * ViewNickNameCheckBinding for the nncv view. inflate inflates the layout and hands the root to
 * bind, which looks up each child by id in declaration order. A missing child stops the lookups
 * and raises NullPointerException naming it. The nested binding is built as soon as nncv is found,
 * so its own bind runs before the remaining children here are checked.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewClubAuthApply1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Held as a binding rather than a View, so callers reach the nested layout's children through
   * its fields.
   */
  @NonNull
  public final ViewNickNameCheckBinding nncv;

  @NonNull
  public final CheckBox rbRegionDepart;

  @NonNull
  public final CheckBox rbRegionImmigration;

  @NonNull
  public final CheckBox rbRegionInland;

  @NonNull
  public final LinearLayout rgRegion;

  @NonNull
  public final RecyclerView rvOutingType;

  @NonNull
  public final TextView tvLiveCity;

  @NonNull
  public final TextView tvLiveCityTitle;

  @NonNull
  public final TextView tvOutingType;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private ViewClubAuthApply1Binding(@NonNull ScrollView rootView,
      @NonNull ViewNickNameCheckBinding nncv, @NonNull CheckBox rbRegionDepart,
      @NonNull CheckBox rbRegionImmigration, @NonNull CheckBox rbRegionInland,
      @NonNull LinearLayout rgRegion, @NonNull RecyclerView rvOutingType,
      @NonNull TextView tvLiveCity, @NonNull TextView tvLiveCityTitle,
      @NonNull TextView tvOutingType, @NonNull TextView tvRegion, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.nncv = nncv;
    this.rbRegionDepart = rbRegionDepart;
    this.rbRegionImmigration = rbRegionImmigration;
    this.rbRegionInland = rbRegionInland;
    this.rgRegion = rgRegion;
    this.rvOutingType = rvOutingType;
    this.tvLiveCity = tvLiveCity;
    this.tvLiveCityTitle = tvLiveCityTitle;
    this.tvOutingType = tvOutingType;
    this.tvRegion = tvRegion;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClubAuthApply1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which leaves the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClubAuthApply1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params only; the explicit
    // addView then attaches the root, and it throws NullPointerException if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.view_club_auth_apply1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClubAuthApply1Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first child view that is missing.
    missingId: {
      // nncv is found as a plain View and is then wrapped by the nested bind below, which handles
      // that view's own children.
      id = R.id.nncv;
      View nncv = ViewBindings.findChildViewById(rootView, id);
      if (nncv == null) {
        break missingId;
      }
      // Anything this call throws propagates from here, before the rest of the lookups run, and so
      // ahead of any later missing-view error.
      ViewNickNameCheckBinding binding_nncv = ViewNickNameCheckBinding.bind(nncv);

      id = R.id.rbRegionDepart;
      CheckBox rbRegionDepart = ViewBindings.findChildViewById(rootView, id);
      if (rbRegionDepart == null) {
        break missingId;
      }

      id = R.id.rbRegionImmigration;
      CheckBox rbRegionImmigration = ViewBindings.findChildViewById(rootView, id);
      if (rbRegionImmigration == null) {
        break missingId;
      }

      id = R.id.rbRegionInland;
      CheckBox rbRegionInland = ViewBindings.findChildViewById(rootView, id);
      if (rbRegionInland == null) {
        break missingId;
      }

      id = R.id.rgRegion;
      LinearLayout rgRegion = ViewBindings.findChildViewById(rootView, id);
      if (rgRegion == null) {
        break missingId;
      }

      id = R.id.rvOutingType;
      RecyclerView rvOutingType = ViewBindings.findChildViewById(rootView, id);
      if (rvOutingType == null) {
        break missingId;
      }

      id = R.id.tvLiveCity;
      TextView tvLiveCity = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveCity == null) {
        break missingId;
      }

      id = R.id.tvLiveCityTitle;
      TextView tvLiveCityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveCityTitle == null) {
        break missingId;
      }

      id = R.id.tvOutingType;
      TextView tvOutingType = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingType == null) {
        break missingId;
      }

      id = R.id.tvRegion;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // The view and view2 lookups come last, so if, say, tvRegion and view2 are both absent, the
      // message names tvRegion.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new ViewClubAuthApply1Binding((ScrollView) rootView, binding_nncv, rbRegionDepart,
          rbRegionImmigration, rbRegionInland, rgRegion, rvOutingType, tvLiveCity, tvLiveCityTitle,
          tvOutingType, tvRegion, view, view2);
    }
    // id still holds the id of the lookup that failed, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
