/*
 * Binds the load-track item layout, whose root is a LinearLayout, exposing three image views, two
 * text views and a ViewStub. inflate inflates the layout and passes its root to bind. bind
 * resolves all six children by ID in order and builds the instance only when each one is found;
 * otherwise it throws with the first missing ID's name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewLoadTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivShowKilometer;

  @NonNull
  public final ImageView ivType;

  /**
   * Holds the ViewStub itself, not any view it later inflates; once the stub is inflated it
   * removes itself from the hierarchy, so this reference no longer points at a displayed view.
   */
  @NonNull
  public final ViewStub llContainer;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  private ItemviewLoadTrackBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
      @NonNull ImageView ivShowKilometer, @NonNull ImageView ivType, @NonNull ViewStub llContainer,
      @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.ivShowKilometer = ivShowKilometer;
    this.ivType = ivType;
    this.llContainer = llContainer;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLoadTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLoadTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so layout params come from the parent without attaching; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_load_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLoadTrackBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivShowKilometer;
      ImageView ivShowKilometer = ViewBindings.findChildViewById(rootView, id);
      if (ivShowKilometer == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.llContainer;
      // The generic result is cast to ViewStub on assignment, so a view with this ID but of
      // another type throws ClassCastException here instead of breaking out.
      ViewStub llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type, or the cast throws
      // ClassCastException.
      return new ItemviewLoadTrackBinding((LinearLayout) rootView, ivSelect, ivShowKilometer, ivType,
          llContainer, tvDesc, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
