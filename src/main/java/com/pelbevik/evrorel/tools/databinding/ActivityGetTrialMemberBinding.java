/*
 * Wraps the activity_get_trial_member layout in a holder with one typed final field per view: a
 * RelativeLayout root holding a ShapeButton, two TextViews and a plain View. Both inflate methods
 * create the views and pass the root to bind, and bind can also be called on a view inflated
 * elsewhere. bind resolves each child by id in a fixed order, then either returns the holder or
 * throws a NullPointerException naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityGetTrialMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ShapeButton sbGetTrialMember;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private ActivityGetTrialMemberBinding(@NonNull RelativeLayout root,
      @NonNull ShapeButton sbGetTrialMember, @NonNull TextView tvTip, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.root = root;
    this.sbGetTrialMember = sbGetTrialMember;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGetTrialMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater with attach false lets it build the root's layout parameters
   * from that parent. The root is added by hand only when attachToParent is true, which needs a
   * non-null parent or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityGetTrialMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_get_trial_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetTrialMemberBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its id.
    int id;
    // If tvTip were absent, the first lookup succeeds and the second breaks with id holding
    // R.id.tvTip, so the message reads Missing required view with ID: followed by that id's full
    // resource name.
    missingId: {
      id = R.id.sbGetTrialMember;
      ShapeButton sbGetTrialMember = ViewBindings.findChildViewById(rootView, id);
      if (sbGetTrialMember == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; all four children are found before this cast, so
      // a wrong root type shows up as ClassCastException rather than the missing-view message.
      return new ActivityGetTrialMemberBinding((RelativeLayout) rootView, sbGetTrialMember, tvTip,
          tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
