/*
 * Gives typed access to a layout whose RelativeLayout root holds one EvrorelRecyclerView. The
 * inflate overloads create the root without attaching it, optionally add it to a parent, and pass
 * it to bind, which finds the list by id or throws a NullPointerException naming it.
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

public final class ViewLineListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvLineList;

  private ViewLineListBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvLineList) {
    this.rootView = rootView;
    this.rvLineList = rvLineList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_line_list, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rvLineList;
      EvrorelRecyclerView rvLineList = ViewBindings.findChildViewById(rootView, id);
      if (rvLineList == null) {
        break missingId;
      }

      // The cast requires the bound view to be a RelativeLayout; otherwise ClassCastException is
      // thrown even though the list was found.
      return new ViewLineListBinding((RelativeLayout) rootView, rvLineList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
