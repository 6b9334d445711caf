/*
 * Wraps the activity_visiting_user layout in a typed holder that exposes its RelativeLayout root
 * and the one list view inside it. Both inflate overloads build the layout and pass its root to
 * bind. bind looks up the required child and either returns the holder or throws, naming the id it
 * could not find.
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

public final class ActivityVisitingUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvVisitingUserList;

  private ActivityVisitingUserBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvVisitingUserList) {
    this.rootView = rootView;
    this.rvVisitingUserList = rvVisitingUserList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, but it returns
    // the inflated root rather than the parent, so bind gets the layout's own root. Attaching is
    // then done by hand, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_visiting_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitingUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvVisitingUserList;
      EvrorelRecyclerView rvVisitingUserList = ViewBindings.findChildViewById(rootView, id);
      if (rvVisitingUserList == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a RelativeLayout; any other root type fails
      // here with ClassCastException.
      return new ActivityVisitingUserBinding((RelativeLayout) rootView, rvVisitingUserList);
    }
    // getResourceName turns the integer id into its full resource name, such as
    // package:id/rvVisitingUserList, so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
