/*
 * Binds the itemview_prefecture layout, whose RelativeLayout root contains a
 * RoundAngleFrameLayout, an AutoLoadImageView, two text views and a plain view. The inflate
 * overloads create the layout and hand its root to bind. bind resolves flCover, ivCover, tvName,
 * tvTitle and vOcclude in that order. It either returns a binding with all five set or throws a
 * NullPointerException naming the first one missing.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewPrefectureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundAngleFrameLayout flCover;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vOcclude;

  private ItemviewPrefectureBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundAngleFrameLayout flCover, @NonNull AutoLoadImageView ivCover,
      @NonNull TextView tvName, @NonNull TextView tvTitle, @NonNull View vOcclude) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.vOcclude = vOcclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewPrefectureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewPrefectureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root layout params for it without attaching
    // it. The attach, when requested, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_prefecture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewPrefectureBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.flCover;
      // The generic lookup is assigned to the declared type, so a view with this id but of another
      // class fails here with ClassCastException rather than with a missing-view error.
      RoundAngleFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vOcclude;
      View vOcclude = ViewBindings.findChildViewById(rootView, id);
      if (vOcclude == null) {
        break missingId;
      }

      return new ItemviewPrefectureBinding((RelativeLayout) rootView, flCover, ivCover, tvName,
          tvTitle, vOcclude);
    }
    // getResourceName gives a name such as package:id/tvTitle, so the message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
