/*
 * Binds the stride section layout, a ConstraintLayout with two CombinationTextView summaries and
 * one TextView, to typed fields. The inflate overloads inflate the layout and pass its root to
 * bind; bind can also be called on an existing tree. bind checks the four IDs in declaration order
 * and throws on the first absent one, so a partially matched layout never yields an instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CombinationTextView;

/**
 * A view binding class for the layout {@code view_sport_record_cadence_stride_data.xml}.
 */
public final class ViewSportRecordCadenceStrideDataBinding implements ViewBinding {
  /**
   * Must be a RelativeLayout, since bind casts the supplied root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clStride;

  @NonNull
  public final CombinationTextView tvAverageCadence;

  @NonNull
  public final CombinationTextView tvAverageStride;

  @NonNull
  public final TextView tvStride;

  private ViewSportRecordCadenceStrideDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clStride, @NonNull CombinationTextView tvAverageCadence,
      @NonNull CombinationTextView tvAverageStride, @NonNull TextView tvStride) {
    this.rootView = rootView;
    this.clStride = clStride;
    this.tvAverageCadence = tvAverageCadence;
    this.tvAverageStride = tvAverageStride;
    this.tvStride = tvStride;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordCadenceStrideDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordCadenceStrideDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout root itself, and parent only supplies
    // layout params; attachment, if requested, follows through addView.
    View root = inflater.inflate(R.layout.view_sport_record_cadence_stride_data, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordCadenceStrideDataBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that after any break the exception reports which view was
    // missing; for example, if clStride exists but tvAverageCadence does not, id holds
    // R.id.tvAverageCadence.
    missingId: {
      id = R.id.clStride;
      ConstraintLayout clStride = ViewBindings.findChildViewById(rootView, id);
      if (clStride == null) {
        break missingId;
      }

      id = R.id.tvAverageCadence;
      CombinationTextView tvAverageCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageCadence == null) {
        break missingId;
      }

      id = R.id.tvAverageStride;
      CombinationTextView tvAverageStride = ViewBindings.findChildViewById(rootView, id);
      if (tvAverageStride == null) {
        break missingId;
      }

      id = R.id.tvStride;
      TextView tvStride = ViewBindings.findChildViewById(rootView, id);
      if (tvStride == null) {
        break missingId;
      }

      // All four views were found; only here is an instance created.
      return new ViewSportRecordCadenceStrideDataBinding((RelativeLayout) rootView, clStride,
          tvAverageCadence, tvAverageStride, tvStride);
    }
    // Builds the message from the resource's full name, so it is readable even though IDs are
    // plain ints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
