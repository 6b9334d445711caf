/*
 * Binds the activity_map_area layout, whose root is a LinearLayout, to eight typed child views.
 * inflate delegates to bind, which looks the children up by id one after another. It fails fast
 * with a NullPointerException naming the first absent id, and otherwise builds the binding in a
 * single constructor call. getRoot is declared to return LinearLayout, so callers get the concrete
 * root without casting.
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

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * The constructor is private, so instances come only from bind.
 */
public final class ActivityMapAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapViewWithButton bmapView;

  /**
   * Declared as a TextView despite its prefix. bind assigns the found view into a TextView local,
   * so the layout must use a TextView or a subclass at this id.
   */
  @NonNull
  public final TextView ivAreaCenterAdd;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivRevoke;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final RelativeLayout rlAreaCenterAdd;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAreaAngle;

  private ActivityMapAreaBinding(@NonNull LinearLayout rootView,
      @NonNull MapViewWithButton bmapView, @NonNull TextView ivAreaCenterAdd,
      @NonNull ImageView ivCenter, @NonNull ImageView ivRevoke, @NonNull LinearLayout llCenter,
      @NonNull RelativeLayout rlAreaCenterAdd, @NonNull TitleBar titleBar,
      @NonNull TextView tvAreaAngle) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.ivAreaCenterAdd = ivAreaCenterAdd;
    this.ivCenter = ivCenter;
    this.ivRevoke = ivRevoke;
    this.llCenter = llCenter;
    this.rlAreaCenterAdd = rlAreaCenterAdd;
    this.titleBar = titleBar;
    this.tvAreaAngle = tvAreaAngle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so root is the layout's own LinearLayout. addView then attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_map_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapAreaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bmapView;
      MapViewWithButton bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      // The lookup order below decides which id is reported when several are absent: the earliest
      // one in this sequence wins.
      id = R.id.ivAreaCenterAdd;
      TextView ivAreaCenterAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaCenterAdd == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.ivRevoke;
      ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
        break missingId;
      }

      id = R.id.llCenter;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.rlAreaCenterAdd;
      RelativeLayout rlAreaCenterAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAreaCenterAdd == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAreaAngle;
      TextView tvAreaAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaAngle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout to match getRoot. A layout whose root changed type would
      // fail here, even after all children were found.
      return new ActivityMapAreaBinding((LinearLayout) rootView, bmapView, ivAreaCenterAdd, ivCenter,
          ivRevoke, llCenter, rlAreaCenterAdd, titleBar, tvAreaAngle);
    }
    // Example: if titleBar is absent, id was last set to R.id.titleBar, and tvAreaAngle is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
