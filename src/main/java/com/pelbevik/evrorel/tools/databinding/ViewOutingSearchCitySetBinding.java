/*
 * Binds the outing search city layout by inflating it into a given parent and resolving its single
 * CityChooseView beneath that parent, so the parent doubles as the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.CityChooseView;

public final class ViewOutingSearchCitySetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CityChooseView ccvCity;

  private ViewOutingSearchCitySetBinding(@NonNull View rootView,
      @NonNull CityChooseView ccvCity) {
    this.rootView = rootView;
    this.ccvCity = ccvCity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingSearchCitySetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views into parent, which is then handed to bind as the root to search.
    inflater.inflate(R.layout.view_outing_search_city_set, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOutingSearchCitySetBinding bind(@NonNull View rootView) {
    // Leaves the block if the child is missing; id then names the missing view.
    int id;
    missingId: {
      id = R.id.ccvCity;
      CityChooseView ccvCity = ViewBindings.findChildViewById(rootView, id);
      if (ccvCity == null) {
        break missingId;
      }

      return new ViewOutingSearchCitySetBinding(rootView, ccvCity);
    }
    // Reached only when ccvCity is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
