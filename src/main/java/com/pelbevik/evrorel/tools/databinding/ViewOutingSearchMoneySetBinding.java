/*
 * Binds the outing search money layout, whose single required child is the RecyclerView rvMoney.
 * inflate adds the layout's views into the given parent and binds that parent, so getRoot returns
 * the parent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewOutingSearchMoneySetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvMoney;

  private ViewOutingSearchMoneySetBinding(@NonNull View rootView, @NonNull RecyclerView rvMoney) {
    this.rootView = rootView;
    this.rvMoney = rvMoney;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingSearchMoneySetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message parent before inflating when no parent is given.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_outing_search_money_set, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOutingSearchMoneySetBinding bind(@NonNull View rootView) {
    // Leaves the block if the child view is missing and reports its id.
    int id;
    missingId: {
      id = R.id.rvMoney;
      RecyclerView rvMoney = ViewBindings.findChildViewById(rootView, id);
      if (rvMoney == null) {
        break missingId;
      }

      // Only reached when rvMoney was found under rootView.
      return new ViewOutingSearchMoneySetBinding(rootView, rvMoney);
    }
    // Here id can only be rvMoney's id, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
