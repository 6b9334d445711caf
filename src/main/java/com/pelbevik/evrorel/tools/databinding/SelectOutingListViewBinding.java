/*
 * Binds the select_outing_list_view layout, a FrameLayout root holding one SelectOutingListView,
 * and exposes that child as a final field. Both inflate methods end in bind, which throws a
 * NullPointerException naming the id if the child is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SelectOutingListView;

public final class SelectOutingListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SelectOutingListView lvOutingListView;

  private SelectOutingListViewBinding(@NonNull FrameLayout rootView,
      @NonNull SelectOutingListView lvOutingListView) {
    this.rootView = rootView;
    this.lvOutingListView = lvOutingListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectOutingListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectOutingListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView does the attaching, and it throws a
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.select_outing_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectOutingListViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.lvOutingListView;
      SelectOutingListView lvOutingListView = ViewBindings.findChildViewById(rootView, id);
      if (lvOutingListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a FrameLayout.
      return new SelectOutingListViewBinding((FrameLayout) rootView, lvOutingListView);
    }
    // Only R.id.lvOutingListView can reach this point, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
