/*
 * Binds the itemview_teams layout, a FrameLayout whose single bound child is a TeamsItemView.
 * Either inflate overload inflates without attaching, optionally adds the root to the given
 * parent, and calls bind. bind requires the vTeamsItemView id somewhere below the root. When that
 * id is absent, it throws a NullPointerException carrying the id's resource name.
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
import com.pelbevik.evrorel.tools.ui.activity.teams.TeamsItemView;

public final class ItemviewTeamsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TeamsItemView vTeamsItemView;

  private ItemviewTeamsBinding(@NonNull FrameLayout rootView,
      @NonNull TeamsItemView vTeamsItemView) {
    this.rootView = rootView;
    this.vTeamsItemView = vTeamsItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTeamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTeamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps layout parameters from the parent. The explicit
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_teams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTeamsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.vTeamsItemView;
      // Only views beneath rootView are searched, so a root carrying this id itself would not
      // satisfy the lookup.
      TeamsItemView vTeamsItemView = ViewBindings.findChildViewById(rootView, id);
      if (vTeamsItemView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ItemviewTeamsBinding((FrameLayout) rootView, vTeamsItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
