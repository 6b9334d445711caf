/*
 * Binds the activity_line_attractions_select layout: a RelativeLayout root with a country
 * selector, three RecyclerViews, a search field, a label and two plain divider views. inflate
 * creates the tree and hands it to bind, which looks up all eight children in declaration order.
 * Each found view is passed to the private constructor, which is the only way an instance is made.
 * If any child is missing, bind throws with that child's resource name, so every field of a
 * returned instance is set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CountrySelectView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class ActivityLineAttractionsSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CountrySelectView csvCountry;

  /**
   * rvAttractions, rvCity and rvProvince share the type RecyclerView, so only their ids tell them
   * apart.
   */
  @NonNull
  public final RecyclerView rvAttractions;

  @NonNull
  public final RecyclerView rvCity;

  @NonNull
  public final RecyclerView rvProvince;

  @NonNull
  public final SearchEditView searchEditView;

  @NonNull
  public final TextView tvSelectedAttractionsName;

  /**
   * vCountryLine and vLine are held as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View vCountryLine;

  @NonNull
  public final View vLine;

  /**
   * The three RecyclerView parameters have the same type, so a swapped argument order would still
   * compile but store the lists in the wrong fields.
   */
  private ActivityLineAttractionsSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CountrySelectView csvCountry, @NonNull RecyclerView rvAttractions,
      @NonNull RecyclerView rvCity, @NonNull RecyclerView rvProvince,
      @NonNull SearchEditView searchEditView, @NonNull TextView tvSelectedAttractionsName,
      @NonNull View vCountryLine, @NonNull View vLine) {
    this.rootView = rootView;
    this.csvCountry = csvCountry;
    this.rvAttractions = rvAttractions;
    this.rvCity = rvCity;
    this.rvProvince = rvProvince;
    this.searchEditView = searchEditView;
    this.tvSelectedAttractionsName = tvSelectedAttractionsName;
    this.vCountryLine = vCountryLine;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLineAttractionsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLineAttractionsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can provide layout params; the addView below attaches
    // only when asked, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_line_attractions_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLineAttractionsSelectBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    // All eight lookups share one labeled block, and id is updated before each one. Example: if
    // rvCity is missing, the block breaks at the third lookup, the later ones never run, and the
    // error names rvCity.
    missingId: {
      id = R.id.csvCountry;
      // The target type comes from the variable, so a view of another class under this id throws
      // ClassCastException.
      CountrySelectView csvCountry = ViewBindings.findChildViewById(rootView, id);
      if (csvCountry == null) {
        break missingId;
      }

      id = R.id.rvAttractions;
      RecyclerView rvAttractions = ViewBindings.findChildViewById(rootView, id);
      if (rvAttractions == null) {
        break missingId;
      }

      id = R.id.rvCity;
      RecyclerView rvCity = ViewBindings.findChildViewById(rootView, id);
      if (rvCity == null) {
        break missingId;
      }

      id = R.id.rvProvince;
      RecyclerView rvProvince = ViewBindings.findChildViewById(rootView, id);
      if (rvProvince == null) {
        break missingId;
      }

      id = R.id.searchEditView;
      SearchEditView searchEditView = ViewBindings.findChildViewById(rootView, id);
      if (searchEditView == null) {
        break missingId;
      }

      id = R.id.tvSelectedAttractionsName;
      TextView tvSelectedAttractionsName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedAttractionsName == null) {
        break missingId;
      }

      id = R.id.vCountryLine;
      View vCountryLine = ViewBindings.findChildViewById(rootView, id);
      if (vCountryLine == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root cast throws if the top
      // element is not a RelativeLayout.
      return new ActivityLineAttractionsSelectBinding((RelativeLayout) rootView, csvCountry,
          rvAttractions, rvCity, rvProvince, searchEditView, tvSelectedAttractionsName,
          vCountryLine, vLine);
    }
    // Resolves the id left by the failed lookup to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
