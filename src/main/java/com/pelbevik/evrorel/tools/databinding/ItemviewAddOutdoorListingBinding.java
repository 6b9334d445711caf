/*
 * Binds a row rooted at a RelativeLayout that holds an add-options button, two image controls, an
 * inner RelativeLayout, a RecyclerView and a name text. Both inflate methods create the row and
 * pass it to bind, which resolves the six children by id in a fixed order. If any child is absent
 * it throws instead of returning a partly filled binding.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewAddOutdoorListingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnAddOptions;

  @NonNull
  public final ImageView btnContraction;

  @NonNull
  public final ImageView btnDeleteClassify;

  @NonNull
  public final RelativeLayout rlClassify;

  /**
   * Nested list; the binding only hands it out, and nothing here sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView rvOptionsList;

  @NonNull
  public final TextView tvClassifyName;

  private ItemviewAddOutdoorListingBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnAddOptions, @NonNull ImageView btnContraction,
      @NonNull ImageView btnDeleteClassify, @NonNull RelativeLayout rlClassify,
      @NonNull RecyclerView rvOptionsList, @NonNull TextView tvClassifyName) {
    this.rootView = rootView;
    this.btnAddOptions = btnAddOptions;
    this.btnContraction = btnContraction;
    this.btnDeleteClassify = btnDeleteClassify;
    this.rlClassify = rlClassify;
    this.rvOptionsList = rvOptionsList;
    this.tvClassifyName = tvClassifyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAddOutdoorListingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters from the layout file are not applied, and
    // the row stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAddOutdoorListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the parent only supplies layout parameters; the flag is
    // honoured below, and passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_add_outdoor_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAddOutdoorListingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is stored before each lookup so that, after a break, it names exactly the view not
      // found; for example a missing rvOptionsList leaves id at R.id.rvOptionsList and the message
      // carries that resource name.
      id = R.id.btnAddOptions;
      ShapeButton btnAddOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnAddOptions == null) {
        break missingId;
      }

      id = R.id.btnContraction;
      ImageView btnContraction = ViewBindings.findChildViewById(rootView, id);
      if (btnContraction == null) {
        break missingId;
      }

      id = R.id.btnDeleteClassify;
      ImageView btnDeleteClassify = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteClassify == null) {
        break missingId;
      }

      id = R.id.rlClassify;
      RelativeLayout rlClassify = ViewBindings.findChildViewById(rootView, id);
      if (rlClassify == null) {
        break missingId;
      }

      id = R.id.rvOptionsList;
      RecyclerView rvOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (rvOptionsList == null) {
        break missingId;
      }

      id = R.id.tvClassifyName;
      TextView tvClassifyName = ViewBindings.findChildViewById(rootView, id);
      if (tvClassifyName == null) {
        break missingId;
      }

      // The root is cast only after every child resolved, so a root that is not a RelativeLayout
      // fails here with ClassCastException rather than the missing-view message.
      return new ItemviewAddOutdoorListingBinding((RelativeLayout) rootView, btnAddOptions,
          btnContraction, btnDeleteClassify, rlClassify, rvOptionsList, tvClassifyName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
