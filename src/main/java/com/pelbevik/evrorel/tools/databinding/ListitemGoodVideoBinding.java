/*
 * Binds listitem_good_video, a layout whose LinearLayout root holds rlPlayer, tvDynamicName and
 * vivPlayer. inflate builds the layout and calls bind. bind takes llSelectDynamic from the root
 * itself, then finds the other three views by ID, throwing with the resource name of the first one
 * that is missing.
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
import com.pelbevik.evrorel.tools.ui.views.video.VideoAutoPlayView;
import com.pelbevik.evrorel.tools.ui.widget.RatioLayout;

public final class ListitemGoodVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view: the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llSelectDynamic;

  @NonNull
  public final RatioLayout rlPlayer;

  @NonNull
  public final TextView tvDynamicName;

  @NonNull
  public final VideoAutoPlayView vivPlayer;

  private ListitemGoodVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectDynamic, @NonNull RatioLayout rlPlayer,
      @NonNull TextView tvDynamicName, @NonNull VideoAutoPlayView vivPlayer) {
    this.rootView = rootView;
    this.llSelectDynamic = llSelectDynamic;
    this.rlPlayer = rlPlayer;
    this.tvDynamicName = tvDynamicName;
    this.vivPlayer = vivPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemGoodVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemGoodVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand keeps one code path for
    // both cases; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.listitem_good_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemGoodVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any ID is assigned, and a root that is not a LinearLayout throws
      // ClassCastException here; no break comes before the first assignment to id, so id is always
      // set when the block is left.
      LinearLayout llSelectDynamic = (LinearLayout) rootView;

      id = R.id.rlPlayer;
      RatioLayout rlPlayer = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayer == null) {
        break missingId;
      }

      id = R.id.tvDynamicName;
      TextView tvDynamicName = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicName == null) {
        break missingId;
      }

      id = R.id.vivPlayer;
      VideoAutoPlayView vivPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vivPlayer == null) {
        break missingId;
      }

      // Reached only when all three lookups have succeeded.
      return new ListitemGoodVideoBinding((LinearLayout) rootView, llSelectDynamic, rlPlayer,
          tvDynamicName, vivPlayer);
    }
    // For example, if vivPlayer is absent, the two earlier lookups have passed, id holds
    // R.id.vivPlayer, and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
