/*
 * Wraps an inflated choice-row layout with a RelativeLayout root and three children found by id.
 * inflate creates the hierarchy and passes it to bind, which checks each id in turn, throws a
 * NullPointerException naming the first one missing, and otherwise builds an instance holding
 * final, non-null references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemTrackTypeChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivTrackType;

  @NonNull
  public final TextView tvTrackType;

  /**
   * Stores the three views unchanged; ivSelected and ivTrackType share a type, so bind must pass
   * them in this order.
   */
  private ListitemTrackTypeChoiceBinding(@NonNull RelativeLayout root,
      @NonNull ImageView ivSelected, @NonNull ImageView ivTrackType,
      @NonNull TextView tvTrackType) {
    this.root = root;
    this.ivSelected = ivSelected;
    this.ivTrackType = ivTrackType;
    this.tvTrackType = tvTrackType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemTrackTypeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only supplies layout parameters; attachToParent true
   * needs a non-null parent for addView.
   */
  @NonNull
  public static ListitemTrackTypeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_track_type_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTrackTypeChoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // After a break, id holds the first missing id in the order ivSelected, ivTrackType,
    // tvTrackType.
    missingId: {
      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ivTrackType;
      ImageView ivTrackType = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackType == null) {
        break missingId;
      }

      id = R.id.tvTrackType;
      TextView tvTrackType = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackType == null) {
        break missingId;
      }

      return new ListitemTrackTypeChoiceBinding((RelativeLayout) rootView, ivSelected, ivTrackType,
          tvTrackType);
    }
    // Reached only through a break; converts the numeric id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
