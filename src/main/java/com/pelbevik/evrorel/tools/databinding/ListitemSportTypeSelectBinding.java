/*
 * Binds the sport type select item, a RelativeLayout root with a single TextView found by ID.
 * Callers use inflate to build and bind in one step, or bind on a view they already have.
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

public final class ListitemSportTypeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvSportType;

  private ListitemSportTypeSelectBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView tvSportType) {
    this.rootLayout = rootLayout;
    this.tvSportType = tvSportType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListitemSportTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSportTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item's root. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.listitem_sport_type_select, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSportTypeSelectBinding bind(@NonNull View rootView) {
    // With only one lookup, this holds R.id.tvSportType whenever the error path runs.
    int id;
    missingId: {
      id = R.id.tvSportType;
      TextView tvSportType = ViewBindings.findChildViewById(rootView, id);
      if (tvSportType == null) {
        break missingId;
      }

      // The root is cast only after the child was found. A non-RelativeLayout root throws
      // ClassCastException here.
      return new ListitemSportTypeSelectBinding((RelativeLayout) rootView, tvSportType);
    }
    // Reached only when tvSportType is absent. getResourceName turns the ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
