/*
 * Wraps a layout whose root element is a MatchInfoItemView, and it binds no children. bind casts
 * the inflated root once and stores it as both the private root and the public vMatchInfoItemView.
 * Both references therefore point to the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.MatchInfoItemView;

public final class ItemviewMatchInfoGeneralBinding implements ViewBinding {
  @NonNull
  private final MatchInfoItemView rootView;

  @NonNull
  public final MatchInfoItemView vMatchInfoItemView;

  private ItemviewMatchInfoGeneralBinding(@NonNull MatchInfoItemView rootView,
      @NonNull MatchInfoItemView vMatchInfoItemView) {
    this.rootView = rootView;
    this.vMatchInfoItemView = vMatchInfoItemView;
  }

  @Override
  @NonNull
  public MatchInfoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMatchInfoGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMatchInfoGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params; a true attachToParent with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.itemview_match_info_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMatchInfoGeneralBinding bind(@NonNull View rootView) {
    // Guards against a null that the annotation does not block at runtime, reporting the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a MatchInfoItemView throws ClassCastException here.
    MatchInfoItemView vMatchInfoItemView = (MatchInfoItemView) rootView;

    return new ItemviewMatchInfoGeneralBinding((MatchInfoItemView) rootView, vMatchInfoItemView);
  }
}
