/*
 * Binds the LinearLayout root of R.layout.fragment_gps_test_sats to its one required child, the
 * GridView with ID sv_grid, exposed as svGrid. inflate creates the tree and passes it to bind.
 * Bind either returns a complete binding or throws NullPointerException naming the missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentGpsTestSatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView svGrid;

  /**
   * Private, so bind is the only way to construct a binding and the non-null check always runs
   * first.
   */
  private FragmentGpsTestSatsBinding(@NonNull LinearLayout rootView, @NonNull GridView svGrid) {
    this.rootView = rootView;
    this.svGrid = svGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpsTestSatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpsTestSatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gps_test_sats, parent, false);
    // When true, parent must be non-null; the root is added after inflation so inflate still
    // returns the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpsTestSatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      GridView svGrid = ViewBindings.findChildViewById(rootView, R.id.sv_grid);
      if (svGrid == null) {
        id = R.id.sv_grid;
        break missingId;
      }
      return new FragmentGpsTestSatsBinding((LinearLayout) rootView, svGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
