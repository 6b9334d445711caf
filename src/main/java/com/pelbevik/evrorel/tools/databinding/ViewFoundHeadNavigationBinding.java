/*
 * Wraps a layout whose root is a SkinCompatLinearLayoutMore and exposes its one required
 * RecyclerView child as a field. Both inflate paths end in bind. bind looks the child up by id and
 * either builds the binding or throws with the missing id's resource name. Callers then use
 * rvNavigationList and getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.skin.widget.SkinCompatLinearLayoutMore;
import com.pelbevik.evrorel.tools.R;

/**
 * A view binding for {@link com.pelbevik.evrorel.skin.widget.SkinCompatLinearLayoutMore} instances.
 */
public final class ViewFoundHeadNavigationBinding implements ViewBinding {
  @NonNull
  private final SkinCompatLinearLayoutMore rootView;

  @NonNull
  public final RecyclerView rvNavigationList;

  private ViewFoundHeadNavigationBinding(@NonNull SkinCompatLinearLayoutMore rootView,
      @NonNull RecyclerView rvNavigationList) {
    this.rootView = rootView;
    this.rvNavigationList = rvNavigationList;
  }

  @Override
  @NonNull
  public SkinCompatLinearLayoutMore getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoundHeadNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoundHeadNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without adding the
    // view, and the add happens just below. So parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_found_head_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoundHeadNavigationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that was not
    // found, and the code after the block turns that id into a resource name for the message.
    missingId: {
      id = R.id.rvNavigationList;
      RecyclerView rvNavigationList = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigationList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a
      // SkinCompatLinearLayoutMore, even if the child was found.
      return new ViewFoundHeadNavigationBinding((SkinCompatLinearLayoutMore) rootView,
          rvNavigationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
