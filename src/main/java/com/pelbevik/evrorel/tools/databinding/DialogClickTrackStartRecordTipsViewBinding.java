/*
 * Wraps the dialog_click_track_start_record_tips_view layout, whose RelativeLayout root is itself
 * the vAppNavigation view. bind looks up only the tvAppNavigation text by id and takes the second
 * field straight from the root. A missing tvAppNavigation is therefore the only missing-view case
 * that makes bind throw. Both inflate overloads funnel into bind.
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

public final class DialogClickTrackStartRecordTipsViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAppNavigation;

  /**
   * Refers to the same object as rootView, so a change made through either field shows on both.
   */
  @NonNull
  public final RelativeLayout vAppNavigation;

  private DialogClickTrackStartRecordTipsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvAppNavigation, @NonNull RelativeLayout vAppNavigation) {
    this.rootView = rootView;
    this.tvAppNavigation = tvAppNavigation;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClickTrackStartRecordTipsViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClickTrackStartRecordTipsViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens below, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_click_track_start_record_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClickTrackStartRecordTipsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvAppNavigation;
      TextView tvAppNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvAppNavigation == null) {
        break missingId;
      }

      // The root itself stands in for this view, so no lookup or null check is needed. This step
      // cannot trigger the missing-view error, but it throws ClassCastException if the root is not
      // a RelativeLayout.
      RelativeLayout vAppNavigation = (RelativeLayout) rootView;

      return new DialogClickTrackStartRecordTipsViewBinding((RelativeLayout) rootView,
          tvAppNavigation, vAppNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
