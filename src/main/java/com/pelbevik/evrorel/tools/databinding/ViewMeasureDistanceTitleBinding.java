/*
 * Binds the view_measure_distance_title layout, whose RelativeLayout root holds a TitleBar and a
 * TextView, to typed fields. inflate creates the tree and passes it to bind. bind fetches both
 * children by id and fails with the name of the first one that is absent.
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ViewMeasureDistanceTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMeasureHelp;

  private ViewMeasureDistanceTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvMeasureHelp) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvMeasureHelp = tvMeasureHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMeasureDistanceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMeasureDistanceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is the layout's top view
    // rather than parent; addView performs the attach afterwards.
    View root = inflater.inflate(R.layout.view_measure_distance_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMeasureDistanceTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it names the missing child. titleBar is
    // checked first, so if both children are absent the message names titleBar.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvMeasureHelp;
      TextView tvMeasureHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasureHelp == null) {
        break missingId;
      }

      return new ViewMeasureDistanceTitleBinding((RelativeLayout) rootView, titleBar,
          tvMeasureHelp);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
