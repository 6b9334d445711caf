/*
 * Holds a typed reference to the single RecyclerView inside the LinearLayout root of
 * activity_team_member_list. inflate creates the tree and passes its root to bind, which checks
 * for R.id.rvTeamMemberList and throws a NullPointerException naming that ID if it is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityTeamMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the androidx RecyclerView, so the view under this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final RecyclerView rvTeamMemberList;

  private ActivityTeamMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTeamMemberList) {
    this.rootView = rootView;
    this.rvTeamMemberList = rvTeamMemberList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_team_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamMemberListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break can only mean rvTeamMemberList was not found, and id holds
    // that ID.
    missingId: {
      id = R.id.rvTeamMemberList;
      RecyclerView rvTeamMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvTeamMemberList == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityTeamMemberListBinding((LinearLayout) rootView, rvTeamMemberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
