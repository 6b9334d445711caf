/*
 * Holds the views of the activity_leader_evaluation layout: a RelativeLayout root and one
 * EvrorelRecyclerView child. Both inflate overloads build the tree and pass it to bind. bind looks
 * up the child by id and builds the instance only when it is found; otherwise it throws with the
 * child's resource name.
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

public final class ActivityLeaderEvaluationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvLeaderEvaluation;

  private ActivityLeaderEvaluationBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvLeaderEvaluation) {
    this.rootView = rootView;
    this.rvLeaderEvaluation = rvLeaderEvaluation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeaderEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeaderEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed to false here, and the addView call below does the attaching; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_leader_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeaderEvaluationBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.rvLeaderEvaluation;
      // The lookup result is assigned to EvrorelRecyclerView, so a view of another type under this
      // id fails with ClassCastException rather than returning null.
      EvrorelRecyclerView rvLeaderEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (rvLeaderEvaluation == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new ActivityLeaderEvaluationBinding((RelativeLayout) rootView, rvLeaderEvaluation);
    }
    // Builds the error text from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
