/*
 * Binds the select_image_selection layout to typed references for seven child views under a
 * RelativeLayout root. Both inflate methods end in bind, which also accepts a view that was
 * inflated elsewhere. bind looks the ids up in a fixed order and builds the binding only when all
 * seven are found. The fields are final and set once, so a binding keeps the same views for its
 * whole lifetime.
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

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class SelectImageSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttombanner;

  @NonNull
  public final TextView cbSelectOriginalImage;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvAutoSelect;

  @NonNull
  public final TextView tvImagePre;

  private SelectImageSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttombanner, @NonNull TextView cbSelectOriginalImage,
      @NonNull RelativeLayout rlBottom, @NonNull RecyclerView rvList, @NonNull TabLayout tabView,
      @NonNull TextView tvAutoSelect, @NonNull TextView tvImagePre) {
    this.rootView = rootView;
    this.buttombanner = buttombanner;
    this.cbSelectOriginalImage = cbSelectOriginalImage;
    this.rlBottom = rlBottom;
    this.rvList = rvList;
    this.tabView = tabView;
    this.tvAutoSelect = tvAutoSelect;
    this.tvImagePre = tvImagePre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectImageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root gets no layout params from a parent and is not added
    // anywhere; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectImageSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout params and the
    // addView below does the attaching. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.select_image_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectImageSelectionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttombanner;
      RelativeLayout buttombanner = ViewBindings.findChildViewById(rootView, id);
      if (buttombanner == null) {
        break missingId;
      }

      id = R.id.cbSelectOriginalImage;
      TextView cbSelectOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectOriginalImage == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvAutoSelect;
      TextView tvAutoSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoSelect == null) {
        break missingId;
      }

      id = R.id.tvImagePre;
      TextView tvImagePre = ViewBindings.findChildViewById(rootView, id);
      if (tvImagePre == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a RelativeLayout.
      return new SelectImageSelectionBinding((RelativeLayout) rootView, buttombanner,
          cbSelectOriginalImage, rlBottom, rvList, tabView, tvAutoSelect, tvImagePre);
    }
    // id keeps the value set before the failed lookup. For example, if tabView is missing, the
    // lookups stop there and the message ends with the resource name of R.id.tabView.
    // getResourceName throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
