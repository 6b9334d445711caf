/*
 * Wraps the dialog_address_select layout: a RelativeLayout root with a close icon, an address
 * list, a TabLayout, a title text and a plain View named vLine. inflate creates that root and
 * hands it to bind, which finds the five children by id and builds the holder only when every one
 * exists. Otherwise it throws NullPointerException with the resource name of the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class DialogAddressSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RecyclerView rvAddress;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a plain View, so a view of any type with the vLine id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private DialogAddressSelectBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RecyclerView rvAddress, @NonNull TabLayout tabLayout, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvAddress = rvAddress;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddressSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddressSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the RelativeLayout root that bind expects;
    // adding it to parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_address_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddressSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rvAddress;
      RecyclerView rvAddress = ViewBindings.findChildViewById(rootView, id);
      if (rvAddress == null) {
        break missingId;
      }

      // The lookup result is assigned as the material TabLayout, so a view of another type under
      // this id throws ClassCastException instead of reaching the null check.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a RelativeLayout for the
      // cast.
      return new DialogAddressSelectBinding((RelativeLayout) rootView, btnClose, rvAddress,
          tabLayout, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
