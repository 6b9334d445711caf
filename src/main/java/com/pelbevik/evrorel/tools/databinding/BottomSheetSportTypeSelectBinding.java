/*
 * Binds the bottom_sheet_sport_type_select layout: a LinearLayout root holding a content
 * container, two RecyclerViews and an included title bar. inflate creates the views and passes the
 * root to bind. bind looks each child up by id in declaration order, binds the title bar with
 * BottomSheetTitleBarBinding.bind, and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first missing view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class BottomSheetSportTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvSportTypes;

  @NonNull
  public final RecyclerView rvTrafficTypes;

  /**
   * Nested binding of the included title bar, giving access to its ivClose and tvTitle.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  private BottomSheetSportTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvSportTypes,
      @NonNull RecyclerView rvTrafficTypes, @NonNull BottomSheetTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.rvSportTypes = rvSportTypes;
    this.rvTrafficTypes = rvTrafficTypes;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSportTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSportTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; addView follows only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.bottom_sheet_sport_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSportTypeSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // id always holds the id of the view being looked up, so the error after the block names the
      // first view that was not found.
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rvSportTypes;
      RecyclerView rvSportTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvSportTypes == null) {
        break missingId;
      }

      id = R.id.rvTrafficTypes;
      RecyclerView rvTrafficTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvTrafficTypes == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Fetched as a plain View because the nested bind, not this method, checks the children
      // inside the title bar.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      // rootView must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new BottomSheetSportTypeSelectBinding((LinearLayout) rootView, llContent, rvSportTypes,
          rvTrafficTypes, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
