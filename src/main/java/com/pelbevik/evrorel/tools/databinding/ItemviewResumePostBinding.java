/*
 * Binds the itemview_resume_post layout, a ConstraintLayout with two required text views,
 * tvContent and tvTime. Both inflate overloads inflate the layout and delegate to bind. bind
 * resolves the two IDs in that order and either returns the binding or throws NullPointerException
 * naming the first one it did not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewResumePostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  private ItemviewResumePostBinding(@NonNull ConstraintLayout root, @NonNull TextView tvContent,
      @NonNull TextView tvTime) {
    this.root = root;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewResumePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewResumePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets it build layout parameters for the root, yet
    // keeps the item root as the inflated result. Attaching happens afterwards and only on
    // request.
    View root = inflater.inflate(R.layout.itemview_resume_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewResumePostBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws even after both lookups
      // have succeeded.
      return new ItemviewResumePostBinding((ConstraintLayout) rootView, tvContent, tvTime);
    }
    // This point is reached only by a break, so id is the lookup that returned null: tvTime if
    // tvContent was found but tvTime was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
