/*
 * Binds an address item whose LinearLayout root holds a TextView itemAddressCity and an ImageView
 * ivNext. Each inflate overload creates the root detached, adds it to parent when asked, and
 * passes it to bind. bind resolves both views by id and either returns a complete binding or
 * throws naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemAddressinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAddressCity;

  @NonNull
  public final ImageView ivNext;

  private ItemAddressinfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemAddressCity, @NonNull ImageView ivNext) {
    this.rootView = rootView;
    this.itemAddressCity = itemAddressCity;
    this.ivNext = ivNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false are forwarded, so the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_addressinfo, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressinfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses the resource id item_address_city, while the field is named
      // itemAddressCity; the field name plays no part in finding the view.
      id = R.id.item_address_city;
      TextView itemAddressCity = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressCity == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException.
      return new ItemAddressinfoBinding((LinearLayout) rootView, itemAddressCity, ivNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
