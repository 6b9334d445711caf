/*
 * Inflates the activity_address_info layout and exposes its ScrollView root together with a
 * CountrySelectView, a ListView and a TextView found inside it. Both inflate overloads lead into
 * bind, the sole user of the private constructor. bind checks the three ids in order and throws
 * NullPointerException naming the first one that is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CountrySelectView;

public final class ActivityAddressInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CountrySelectView csvCountry;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView tvPresentArea;

  private ActivityAddressInfoBinding(@NonNull ScrollView rootView,
      @NonNull CountrySelectView csvCountry, @NonNull ListView listView,
      @NonNull TextView tvPresentArea) {
    this.rootView = rootView;
    this.csvCountry = csvCountry;
    this.listView = listView;
    this.tvPresentArea = tvPresentArea;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets layout params from it; attaching happens in the
    // next step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_address_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The lookup is typed by the variable it is assigned to, so a view with this id that is not
      // a CountrySelectView fails with ClassCastException rather than the missing-view error.
      id = R.id.csvCountry;
      CountrySelectView csvCountry = ViewBindings.findChildViewById(rootView, id);
      if (csvCountry == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tvPresentArea;
      TextView tvPresentArea = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentArea == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ScrollView; anything else throws
      // ClassCastException even after all three children were found.
      return new ActivityAddressInfoBinding((ScrollView) rootView, csvCountry, listView,
          tvPresentArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
