/*
 * Binds the location picker screen: a MapViewWithButton, a confirm button, an ImageView, a
 * ListView, a TitleBar and two text views under a LinearLayout root. inflate produces the tree and
 * bind resolves all seven children in a fixed order. Each lookup is nested inside the success of
 * the previous one, so a binding exists only when every view is present.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivitySelectLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapViewWithButton bmapView;

  @NonNull
  public final FancyButtonGreenRound btnConfirm;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ListView mListView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvMyLocation;

  private ActivitySelectLocationBinding(@NonNull LinearLayout rootView,
      @NonNull MapViewWithButton bmapView, @NonNull FancyButtonGreenRound btnConfirm,
      @NonNull ImageView ivCenter, @NonNull ListView mListView, @NonNull TitleBar titleBar,
      @NonNull TextView tvHelp, @NonNull TextView tvMyLocation) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.btnConfirm = btnConfirm;
    this.ivCenter = ivCenter;
    this.mListView = mListView;
    this.titleBar = titleBar;
    this.tvHelp = tvHelp;
    this.tvMyLocation = tvMyLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; the root joins parent here, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLocationBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message below.
    int missingId = R.id.bmapView;
    // Lookups run in the order bmapView, btnConfirm, ivCenter, mListView, titleBar, tvHelp,
    // tvMyLocation; reordering them changes which id is reported when several are missing.
    MapViewWithButton bmapView = (MapViewWithButton) ViewBindings.findChildViewById(rootView,
        R.id.bmapView);
    if (bmapView != null) {
      missingId = R.id.btnConfirm;
      // Each cast ties an id to a view class. For example, btnConfirm must be a
      // FancyButtonGreenRound or a subclass in the layout, otherwise bind throws
      // ClassCastException instead of the missing-view message.
      FancyButtonGreenRound btnConfirm = (FancyButtonGreenRound) ViewBindings.findChildViewById(
          rootView, R.id.btnConfirm);
      if (btnConfirm != null) {
        missingId = R.id.ivCenter;
        ImageView ivCenter = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCenter);
        if (ivCenter != null) {
          missingId = R.id.mListView;
          ListView mListView = (ListView) ViewBindings.findChildViewById(rootView, R.id.mListView);
          if (mListView != null) {
            missingId = R.id.titleBar;
            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, R.id.titleBar);
            if (titleBar != null) {
              missingId = R.id.tvHelp;
              TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvHelp);
              if (tvHelp != null) {
                missingId = R.id.tvMyLocation;
                TextView tvMyLocation = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.tvMyLocation);
                if (tvMyLocation != null) {
                  return new ActivitySelectLocationBinding((LinearLayout) rootView, bmapView,
                      btnConfirm, ivCenter, mListView, titleBar, tvHelp, tvMyLocation);
                }
              }
            }
          }
        }
      }
    }
    // For example, if the layout lacked both titleBar and tvHelp, missingId stops at
    // R.id.titleBar. Only titleBar is named, and tvHelp's absence is reported only once titleBar
    // is present.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
