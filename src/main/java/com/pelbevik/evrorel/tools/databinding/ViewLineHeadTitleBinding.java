/*
 * Gives typed access to a layout whose LinearLayout root holds six FrameLayouts and six TextViews,
 * each found by id. Either inflate overload creates the root without attaching it, optionally adds
 * it to a parent, and passes it to bind. bind checks the frames first and then the text views, in
 * declaration order, and throws on the first child it cannot find. llData is the root itself
 * rather than a child, so that field and getRoot refer to one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLineHeadTitleBinding implements ViewBinding {
  /**
   * Same object as llData; kept separately so getRoot can return it with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCity;

  @NonNull
  public final FrameLayout flDifficulty;

  @NonNull
  public final FrameLayout flDuration;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final FrameLayout flSort;

  @NonNull
  public final FrameLayout flType;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind constructs this, after all twelve lookups have succeeded, so every reference is
   * non-null here.
   */
  private ViewLineHeadTitleBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCity,
      @NonNull FrameLayout flDifficulty, @NonNull FrameLayout flDuration,
      @NonNull FrameLayout flMore, @NonNull FrameLayout flSort, @NonNull FrameLayout flType,
      @NonNull LinearLayout llData, @NonNull TextView tvCity, @NonNull TextView tvDifficulty,
      @NonNull TextView tvDuration, @NonNull TextView tvMore, @NonNull TextView tvSort,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.flCity = flCity;
    this.flDifficulty = flDifficulty;
    this.flDuration = flDuration;
    this.flMore = flMore;
    this.flSort = flSort;
    this.flType = flType;
    this.llData = llData;
    this.tvCity = tvCity;
    this.tvDifficulty = tvDifficulty;
    this.tvDuration = tvDuration;
    this.tvMore = tvMore;
    this.tvSort = tvSort;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLineHeadTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root belongs to no container yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLineHeadTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root; a non-null parent only supplies layout
    // parameters, and attachment happens by hand below.
    View root = inflater.inflate(R.layout.view_line_head_title, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLineHeadTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.flCity;
      FrameLayout flCity = ViewBindings.findChildViewById(rootView, id);
      if (flCity == null) {
        break missingId;
      }

      id = R.id.flDifficulty;
      FrameLayout flDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (flDifficulty == null) {
        break missingId;
      }

      id = R.id.flDuration;
      FrameLayout flDuration = ViewBindings.findChildViewById(rootView, id);
      if (flDuration == null) {
        break missingId;
      }

      id = R.id.flMore;
      FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      id = R.id.flSort;
      FrameLayout flSort = ViewBindings.findChildViewById(rootView, id);
      if (flSort == null) {
        break missingId;
      }

      id = R.id.flType;
      FrameLayout flType = ViewBindings.findChildViewById(rootView, id);
      if (flType == null) {
        break missingId;
      }

      // llData comes from casting the root, not from a lookup, and id is left as the flType id
      // because no break follows. If the bound view is not a LinearLayout the cast throws
      // ClassCastException and the six text views are never searched.
      LinearLayout llData = (LinearLayout) rootView;

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; this cannot fail once the cast for llData
      // has succeeded.
      return new ViewLineHeadTitleBinding((LinearLayout) rootView, flCity, flDifficulty, flDuration,
          flMore, flSort, flType, llData, tvCity, tvDifficulty, tvDuration, tvMore, tvSort, tvType);
    }
    // The message names the first missing child in the order checked; for example, with all six
    // frames present but tvCity absent, it reports the resource name of tvCity, even if later text
    // views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
