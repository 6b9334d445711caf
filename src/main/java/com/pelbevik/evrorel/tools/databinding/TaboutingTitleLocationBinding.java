/*
 * Inflates tabouting_title_location directly into a required parent and binds to that parent, so
 * the binding's root is the parent rather than a view created by the layout. bind then finds
 * tvModuleName and tvSearchCity by id and throws a NullPointerException naming the first one that
 * is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class TaboutingTitleLocationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvModuleName;

  @NonNull
  public final TextView tvSearchCity;

  private TaboutingTitleLocationBinding(@NonNull View rootView, @NonNull TextView tvModuleName,
      @NonNull TextView tvSearchCity) {
    this.rootView = rootView;
    this.tvModuleName = tvModuleName;
    this.tvSearchCity = tvSearchCity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaboutingTitleLocationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This class has no overload without a parent, since the layout's views are added straight
    // into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind(parent) then searches
    // all of parent, including any children it already had.
    inflater.inflate(R.layout.tabouting_title_location, parent);
    return bind(parent);
  }

  @NonNull
  public static TaboutingTitleLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvModuleName;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tvSearchCity;
      TextView tvSearchCity = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCity == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so any view can be bound as long as both text
      // views are found below it.
      return new TaboutingTitleLocationBinding(rootView, tvModuleName, tvSearchCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
