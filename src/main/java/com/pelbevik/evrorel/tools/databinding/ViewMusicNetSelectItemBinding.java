/*
 * Binds the view_music_net_select_item layout to typed fields. These are a select image, a
 * progress bar, a RoundAngleFrameLayout, a MySeekBar and two text views. Inflating and binding run
 * in a fixed order: inflate builds the tree, optionally adds it to a parent, then calls bind. bind
 * finds the six children by id and either returns a complete binding or throws, naming the first
 * missing view. Field names are used as they stand; the binding only holds references and adds no
 * behaviour to the views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.MySeekBar;

public final class ViewMusicNetSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMusicSelect;

  @NonNull
  public final ProgressBar pbMusicPlay;

  @NonNull
  public final RoundAngleFrameLayout rlMusicUploadPart;

  @NonNull
  public final MySeekBar sbMusicLoad;

  @NonNull
  public final TextView tvMusicLoadStatus;

  @NonNull
  public final TextView tvMusicName;

  private ViewMusicNetSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMusicSelect, @NonNull ProgressBar pbMusicPlay,
      @NonNull RoundAngleFrameLayout rlMusicUploadPart, @NonNull MySeekBar sbMusicLoad,
      @NonNull TextView tvMusicLoadStatus, @NonNull TextView tvMusicName) {
    this.rootView = rootView;
    this.ivMusicSelect = ivMusicSelect;
    this.pbMusicPlay = pbMusicPlay;
    this.rlMusicUploadPart = rlMusicUploadPart;
    this.sbMusicLoad = sbMusicLoad;
    this.tvMusicLoadStatus = tvMusicLoadStatus;
    this.tvMusicName = tvMusicName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMusicNetSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is neither attached nor given parent-derived layout
    // params; typical for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMusicNetSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the row's own root. If attachToParent
    // is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_music_net_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMusicNetSelectItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      // Children are checked in the constructor's argument order, so a layout missing several ids
      // reports only the earliest of these six.
      id = R.id.ivMusicSelect;
      ImageView ivMusicSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicSelect == null) {
        break missingId;
      }

      id = R.id.pbMusicPlay;
      ProgressBar pbMusicPlay = ViewBindings.findChildViewById(rootView, id);
      if (pbMusicPlay == null) {
        break missingId;
      }

      id = R.id.rlMusicUploadPart;
      RoundAngleFrameLayout rlMusicUploadPart = ViewBindings.findChildViewById(rootView, id);
      if (rlMusicUploadPart == null) {
        break missingId;
      }

      id = R.id.sbMusicLoad;
      MySeekBar sbMusicLoad = ViewBindings.findChildViewById(rootView, id);
      if (sbMusicLoad == null) {
        break missingId;
      }

      id = R.id.tvMusicLoadStatus;
      TextView tvMusicLoadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicLoadStatus == null) {
        break missingId;
      }

      id = R.id.tvMusicName;
      TextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      return new ViewMusicNetSelectItemBinding((LinearLayout) rootView, ivMusicSelect, pbMusicPlay,
          rlMusicUploadPart, sbMusicLoad, tvMusicLoadStatus, tvMusicName);
    }
    // id still holds the failing lookup's id. For example, if only tvMusicLoadStatus is absent,
    // the first four lookups succeed, id becomes R.id.tvMusicLoadStatus, and tvMusicName is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
