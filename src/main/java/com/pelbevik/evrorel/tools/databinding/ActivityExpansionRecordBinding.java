/*
 * Wraps the expansion record layout: a RelativeLayout root holding one list view of type
 * EvrorelRecyclerView. Both inflate methods hand the new root to bind. bind resolves the list by
 * ID and builds the binding, or throws NullPointerException with the resource name when the list
 * is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Binds the expansion record layout. If the view with ID rvExpansionRecord is not a
 * EvrorelRecyclerView, the assignment in bind throws ClassCastException rather than reporting a
 * missing view.
 */
public final class ActivityExpansionRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvExpansionRecord;

  private ActivityExpansionRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvExpansionRecord) {
    this.rootView = rootView;
    this.rvExpansionRecord = rvExpansionRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpansionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached from any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpansionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root pointing at the layout's own top view. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_expansion_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpansionRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvExpansionRecord;
      EvrorelRecyclerView rvExpansionRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvExpansionRecord == null) {
        break missingId;
      }

      // Casting the root follows the child lookup, so a wrong root type surfaces only after
      // rvExpansionRecord is found.
      return new ActivityExpansionRecordBinding((RelativeLayout) rootView, rvExpansionRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
