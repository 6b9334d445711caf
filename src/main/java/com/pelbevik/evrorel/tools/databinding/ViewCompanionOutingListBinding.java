/*
 * Holds references to the RecyclerView, ImageView, TextView and LinearLayout children of the
 * view_companion_outing_list layout. inflate attaches the layout's content to a required parent
 * and then binds against that parent, so getRoot returns the parent. bind can also be called on
 * any view that already contains these ids, and it throws for the first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCompanionOutingListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvCompanionList;

  @NonNull
  public final TextView tvEmpty;

  private ViewCompanionOutingListBinding(@NonNull View rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout layoutEmpty, @NonNull RecyclerView rvCompanionList,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.layoutEmpty = layoutEmpty;
    this.rvCompanionList = rvCompanionList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Uses parent both as the inflater's attach target and as the binding root.
   */
  @NonNull
  public static ViewCompanionOutingListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before inflating, with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent; its return value is not kept
    // because bind looks the children up from parent.
    inflater.inflate(R.layout.view_companion_outing_list, parent);
    return ViewCompanionOutingListBinding.bind(parent);
  }

  /**
   * Lookups run in field order; id is set before each one so the error path can report which view
   * was absent.
   */
  @NonNull
  public static ViewCompanionOutingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rvCompanionList;
      RecyclerView rvCompanionList = ViewBindings.findChildViewById(rootView, id);
      if (rvCompanionList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ViewCompanionOutingListBinding(rootView, ivEmpty, layoutEmpty, rvCompanionList,
          tvEmpty);
    }
    // Turns the failing id into its full resource name so the exception names the view, not a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
