/*
 * Binds the dialog_map_see_match layout, whose RelativeLayout root holds a RecyclerView, two text
 * views and a plain View. inflate builds the layout and passes its root to bind. bind looks up
 * those four views by id in a fixed order and returns a binding or throws naming the first missing
 * id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogMapSeeMatchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root: bind assigns the root view here instead of searching for it.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final RecyclerView rvDatas;

  @NonNull
  public final TextView tvMoreMatch;

  @NonNull
  public final TextView tvMyMatch;

  /**
   * Typed only as View, so any view class with this id passes the lookup.
   */
  @NonNull
  public final View vLine;

  private DialogMapSeeMatchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlDatas, @NonNull RecyclerView rvDatas, @NonNull TextView tvMoreMatch,
      @NonNull TextView tvMyMatch, @NonNull View vLine) {
    this.rootView = rootView;
    this.rlDatas = rlDatas;
    this.rvDatas = rvDatas;
    this.tvMoreMatch = tvMoreMatch;
    this.tvMyMatch = tvMyMatch;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapSeeMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapSeeMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only supplies layout params unless attachToParent asks for the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_map_see_match, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapSeeMatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here, ahead of every id check.
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.rvDatas;
      RecyclerView rvDatas = ViewBindings.findChildViewById(rootView, id);
      if (rvDatas == null) {
        break missingId;
      }

      id = R.id.tvMoreMatch;
      TextView tvMoreMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreMatch == null) {
        break missingId;
      }

      id = R.id.tvMyMatch;
      TextView tvMyMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMyMatch == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogMapSeeMatchBinding((RelativeLayout) rootView, rlDatas, rvDatas, tvMoreMatch,
          tvMyMatch, vLine);
    }
    // Only a break reaches this line, so id holds the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
