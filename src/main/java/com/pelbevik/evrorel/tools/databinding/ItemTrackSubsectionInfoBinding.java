/*
 * Binds the subsection-info row layout, a LinearLayout with three text views, to typed fields.
 * inflate creates the view and optionally attaches it; bind then looks up tvDate, tvPoses and
 * tvReadYet in that order and either builds the binding or throws, naming the first id not found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemTrackSubsectionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPoses;

  @NonNull
  public final TextView tvReadYet;

  private ItemTrackSubsectionInfoBinding(@NonNull LinearLayout root, @NonNull TextView tvDate,
      @NonNull TextView tvPoses, @NonNull TextView tvReadYet) {
    this.root = root;
    this.tvDate = tvDate;
    this.tvPoses = tvPoses;
    this.tvReadYet = tvReadYet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTrackSubsectionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackSubsectionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach off, so the parent only supplies layout parameters; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_track_subsection_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackSubsectionInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Each check overwrites id first. If tvDate is present but tvPoses is not, the break leaves id
    // as R.id.tvPoses and that name is reported.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPoses;
      TextView tvPoses = ViewBindings.findChildViewById(rootView, id);
      if (tvPoses == null) {
        break missingId;
      }

      id = R.id.tvReadYet;
      TextView tvReadYet = ViewBindings.findChildViewById(rootView, id);
      if (tvReadYet == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemTrackSubsectionInfoBinding((LinearLayout) rootView, tvDate, tvPoses,
          tvReadYet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
