/*
 * Binds the platform welfare layout, a RelativeLayout root holding one EvrorelRecyclerView with id
 * rvPlatformWelfare. inflate builds the layout and calls bind. bind wraps the root and that list
 * view, or throws naming the missing id.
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

public final class ActivityPlatformWelfareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EvrorelRecyclerView rvPlatformWelfare;

  private ActivityPlatformWelfareBinding(@NonNull RelativeLayout root,
      @NonNull EvrorelRecyclerView rvPlatformWelfare) {
    this.root = root;
    this.rvPlatformWelfare = rvPlatformWelfare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPlatformWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlatformWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so LayoutInflater returns the layout root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_platform_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlatformWelfareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rvPlatformWelfare;
      // A view with this id that is not a EvrorelRecyclerView makes the assignment throw
      // ClassCastException instead of being reported as missing.
      EvrorelRecyclerView rvPlatformWelfare = ViewBindings.findChildViewById(rootView, id);
      // True only when no view with this id exists below rootView, and the exception below then
      // names rvPlatformWelfare.
      if (rvPlatformWelfare == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last step, so a root of another class throws
      // ClassCastException only after the list view was found.
      return new ActivityPlatformWelfareBinding((RelativeLayout) rootView, rvPlatformWelfare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
