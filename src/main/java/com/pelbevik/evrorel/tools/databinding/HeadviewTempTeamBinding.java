/*
 * Binds the headview_temp_team layout, which has a LinearLayout root, to five typed child views:
 * an ImageView, a RelativeLayout and three TextViews. Both inflate methods end in bind. bind looks
 * up each child by id in a fixed order and throws at the first one missing, so every public field
 * of a returned binding is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class HeadviewTempTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivTempPhoto;

  @NonNull
  public final RelativeLayout rlTempTeam;

  @NonNull
  public final TextView tvTempAlreadLoad;

  @NonNull
  public final TextView tvTempName;

  @NonNull
  public final TextView tvTempTip;

  private HeadviewTempTeamBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivTempPhoto,
      @NonNull RelativeLayout rlTempTeam, @NonNull TextView tvTempAlreadLoad,
      @NonNull TextView tvTempName, @NonNull TextView tvTempTip) {
    this.rootLayout = rootLayout;
    this.ivTempPhoto = ivTempPhoto;
    this.rlTempTeam = rlTempTeam;
    this.tvTempAlreadLoad = tvTempAlreadLoad;
    this.tvTempName = tvTempName;
    this.tvTempTip = tvTempTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeadviewTempTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadviewTempTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here. Attaching is done separately, so the inflater
    // returns the inflated root and not parent.
    View root = inflater.inflate(R.layout.headview_temp_team, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadviewTempTeamBinding bind(@NonNull View rootView) {
    int id;
    // A break exits with id still set to the view that was not found. For example, a missing
    // tvTempName leaves id equal to R.id.tvTempName, and tvTempTip is never checked.
    missingId: {
      id = R.id.ivTempPhoto;
      ImageView ivTempPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTempPhoto == null) {
        break missingId;
      }

      id = R.id.rlTempTeam;
      RelativeLayout rlTempTeam = ViewBindings.findChildViewById(rootView, id);
      if (rlTempTeam == null) {
        break missingId;
      }

      id = R.id.tvTempAlreadLoad;
      TextView tvTempAlreadLoad = ViewBindings.findChildViewById(rootView, id);
      if (tvTempAlreadLoad == null) {
        break missingId;
      }

      id = R.id.tvTempName;
      TextView tvTempName = ViewBindings.findChildViewById(rootView, id);
      if (tvTempName == null) {
        break missingId;
      }

      id = R.id.tvTempTip;
      TextView tvTempTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTempTip == null) {
        break missingId;
      }

      // All five lookups succeeded at this point. The root cast requires the layout's top view to
      // be a LinearLayout.
      return new HeadviewTempTeamBinding((LinearLayout) rootView, ivTempPhoto, rlTempTeam,
          tvTempAlreadLoad, tvTempName, tvTempTip);
    }
    // Turns the numeric id into its full resource name, so the exception message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
