/*
 * Wraps the view_sport_optimal_record_by_type layout, a RelativeLayout root holding a RecyclerView
 * and a PtrFrameLayout, in an object with typed fields. The inflate overloads create the view tree
 * and pass it to bind. bind looks up both children by id and either builds the binding or throws
 * an exception naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class ViewSportOptimalRecordByTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvRecordList;

  @NonNull
  public final PtrFrameLayout tplRefresh;

  private ViewSportOptimalRecordByTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvRecordList, @NonNull PtrFrameLayout tplRefresh) {
    this.rootView = rootView;
    this.rvRecordList = rvRecordList;
    this.tplRefresh = tplRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportOptimalRecordByTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportOptimalRecordByTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and the
    // returned root stays the inflated view itself. Attaching is a separate step, so passing true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_sport_optimal_record_by_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportOptimalRecordByTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each lookup. If rvRecordList is missing, the break leaves id at
      // R.id.rvRecordList and tplRefresh is never searched.
      id = R.id.rvRecordList;
      RecyclerView rvRecordList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordList == null) {
        break missingId;
      }

      id = R.id.tplRefresh;
      PtrFrameLayout tplRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tplRefresh == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new ViewSportOptimalRecordByTypeBinding((RelativeLayout) rootView, rvRecordList,
          tplRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
