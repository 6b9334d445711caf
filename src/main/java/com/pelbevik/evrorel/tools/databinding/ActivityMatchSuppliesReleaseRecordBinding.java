/*
 * Wraps the activity_match_supplies_release_record layout. inflate creates the view tree and may
 * attach it, bind checks that rvSuppliesRecord exists under the root, and the private constructor
 * stores both references once.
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
 * Binding for activity_match_supplies_release_record, holding its RelativeLayout root and the
 * single required EvrorelRecyclerView.
 */
public final class ActivityMatchSuppliesReleaseRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvSuppliesRecord;

  private ActivityMatchSuppliesReleaseRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvSuppliesRecord) {
    this.rootView = rootView;
    this.rvSuppliesRecord = rvSuppliesRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchSuppliesReleaseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchSuppliesReleaseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout root and not the parent. When
    // attachToParent is true, the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_match_supplies_release_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchSuppliesReleaseRecordBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // With only one required view, the block has a single exit: a null rvSuppliesRecord leads to
    // the exception, which carries that view's resource name.
    missingId: {
      id = R.id.rvSuppliesRecord;
      EvrorelRecyclerView rvSuppliesRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvSuppliesRecord == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityMatchSuppliesReleaseRecordBinding((RelativeLayout) rootView,
          rvSuppliesRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
