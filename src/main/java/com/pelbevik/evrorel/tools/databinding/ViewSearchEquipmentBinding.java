/*
 * Binds the view_search_equipment layout, a ScrollView root holding two LinearLayouts and two
 * RecyclerViews, all required. inflate creates the view and hands it to bind, which searches for
 * the four children in order inside a labelled block; the first miss breaks out with id still set,
 * and that id's resource name goes into a NullPointerException. A binding is built only when every
 * child is found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewSearchEquipmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  @NonNull
  public final LinearLayout llClearRecord;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvSearchHistory;

  private ViewSearchEquipmentBinding(@NonNull ScrollView root, @NonNull LinearLayout llClearRecord,
      @NonNull LinearLayout llSearchHistory, @NonNull RecyclerView rvHotSearch,
      @NonNull RecyclerView rvSearchHistory) {
    this.root = root;
    this.llClearRecord = llClearRecord;
    this.llSearchHistory = llSearchHistory;
    this.rvHotSearch = rvHotSearch;
    this.rvSearchHistory = rvSearchHistory;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ViewSearchEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchEquipmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; attachToParent is applied by addView below,
    // so parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.view_search_equipment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchEquipmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run llClearRecord, llSearchHistory, rvHotSearch, rvSearchHistory; with the last two
    // both absent, the message names rvHotSearch.
    missingId: {
      id = R.id.llClearRecord;
      LinearLayout llClearRecord = ViewBindings.findChildViewById(rootView, id);
      if (llClearRecord == null) {
        break missingId;
      }

      id = R.id.llSearchHistory;
      LinearLayout llSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHistory == null) {
        break missingId;
      }

      id = R.id.rvHotSearch;
      // The variable's type sets the cast, so a view with this id that is not a RecyclerView
      // throws ClassCastException rather than breaking out.
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.rvSearchHistory;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      return new ViewSearchEquipmentBinding((ScrollView) rootView, llClearRecord, llSearchHistory,
          rvHotSearch, rvSearchHistory);
    }
    // getResourceName gives the package:type/entry form of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
