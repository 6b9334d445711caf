/*
 * Binds the up_end_search_history layout: a LinearLayout root holding two RelativeLayout sections
 * and two TextViews. Both inflate overloads create the view and pass it to bind. bind resolves the
 * four children in a fixed order and either builds the final-field binding or throws with the
 * first missing view's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class UpEndSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout endSelectPart;

  @NonNull
  public final TextView tvHistoryAddres;

  @NonNull
  public final TextView tvHistoryAddresName;

  @NonNull
  public final RelativeLayout upSelectPart;

  private UpEndSearchHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout endSelectPart, @NonNull TextView tvHistoryAddres,
      @NonNull TextView tvHistoryAddresName, @NonNull RelativeLayout upSelectPart) {
    this.rootView = rootView;
    this.endSelectPart = endSelectPart;
    this.tvHistoryAddres = tvHistoryAddres;
    this.tvHistoryAddresName = tvHistoryAddresName;
    this.upSelectPart = upSelectPart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, leaving the root without parent-derived layout
   * params.
   */
  @NonNull
  public static UpEndSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpEndSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only; attaching happens below, so the returned view is
    // this layout's root as bind requires.
    View root = inflater.inflate(R.layout.up_end_search_history, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpEndSearchHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookups run in this order and any null breaks out to the throw with id set to that view's
    // id.
    missingId: {
      // The underscore id feeds the camel-case field endSelectPart; renaming the id in the layout
      // means changing this reference too.
      id = R.id.end_select_part;
      RelativeLayout endSelectPart = ViewBindings.findChildViewById(rootView, id);
      if (endSelectPart == null) {
        break missingId;
      }

      id = R.id.tvHistoryAddres;
      TextView tvHistoryAddres = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryAddres == null) {
        break missingId;
      }

      id = R.id.tvHistoryAddresName;
      TextView tvHistoryAddresName = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryAddresName == null) {
        break missingId;
      }

      // As with end_select_part, this underscore id maps to the camel-case field upSelectPart.
      id = R.id.up_select_part;
      RelativeLayout upSelectPart = ViewBindings.findChildViewById(rootView, id);
      if (upSelectPart == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other type throws ClassCastException after all
      // lookups pass.
      return new UpEndSearchHistoryBinding((LinearLayout) rootView, endSelectPart, tvHistoryAddres,
          tvHistoryAddresName, upSelectPart);
    }
    // Example: a root without tvHistoryAddresName passes two lookups, and the message names that
    // id's resource while up_select_part is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
