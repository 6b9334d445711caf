/*
 * Binds the sport type choice item, a RelativeLayout root with one ImageView and one TextView
 * found by ID. inflate builds the view and calls bind, and bind checks both children before
 * building the instance. A missing child ends in a NullPointerException that names its resource.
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

public final class ListitemSportTypeChoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivTrackType;

  @NonNull
  public final TextView tvTrackType;

  private ListitemSportTypeChoiceBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView ivTrackType, @NonNull TextView tvTrackType) {
    this.rootLayout = rootLayout;
    this.ivTrackType = ivTrackType;
    this.tvTrackType = tvTrackType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListitemSportTypeChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSportTypeChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item's own root is returned and bound. A non-null parent
    // only sets its layout params.
    View root = inflater.inflate(R.layout.listitem_sport_type_choice, parent, false);
    // Attaching happens by hand, so a null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSportTypeChoiceBinding bind(@NonNull View rootView) {
    // After a break this holds the ID that was not found. The message uses it.
    int id;
    missingId: {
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

      // Both children were found. The root is cast to RelativeLayout only now, and any other root
      // type throws ClassCastException.
      return new ListitemSportTypeChoiceBinding((RelativeLayout) rootView, ivTrackType,
          tvTrackType);
    }
    // For example, if ivTrackType is absent, the message names ivTrackType and tvTrackType is
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
