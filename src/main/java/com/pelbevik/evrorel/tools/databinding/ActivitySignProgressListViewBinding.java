/*
 * Binds the activity_sign_progress_list_view layout to typed fields. inflate builds the view tree
 * and passes its root to bind. bind finds the required ListView, lvSignListView, and pairs it with
 * the LinearLayout root. If that ListView is absent, bind throws NullPointerException naming its
 * resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivitySignProgressListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvSignListView;

  private ActivitySignProgressListViewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvSignListView) {
    this.rootView = rootView;
    this.lvSignListView = lvSignListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignProgressListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignProgressListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attachment follows separately. parent must
    // therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign_progress_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignProgressListViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.lvSignListView;
      ListView lvSignListView = ViewBindings.findChildViewById(rootView, id);
      if (lvSignListView == null) {
        break missingId;
      }

      // The cast runs only after the ListView is found, so a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivitySignProgressListViewBinding((LinearLayout) rootView, lvSignListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
