/*
 * Binds the activity_map_add_his_point layout to typed public fields. Its RelativeLayout root
 * holds a ParentTouchableMapView, two FancyButtons, two LinearLayouts, a SeekBar, a TitleBar, two
 * TextViews and a SeekbarTextFollowView. The inflate overloads produce a detached or attached root
 * and pass it to bind. bind resolves the ten children by id in declaration order and constructs
 * the binding only after all of them are found. A missing child ends the lookup early and surfaces
 * as a NullPointerException carrying that child's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.doubleseekbar.SeekbarTextFollowView;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * The constructor is private, so instances come only from bind, and every field is set once from a
 * successful lookup.
 */
public final class ActivityMapAddHisPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ParentTouchableMapView bmapView;

  @NonNull
  public final FancyButton btnAddHisPointPlus;

  @NonNull
  public final FancyButton btnAddHisPointReduction;

  @NonNull
  public final LinearLayout lyAddHisPoint;

  @NonNull
  public final LinearLayout lyrelatives;

  /**
   * Held as the platform SeekBar type, so the layout must declare a SeekBar or a subclass at this
   * id. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SeekBar sbAddHisPoint;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView txtFinishTime;

  @NonNull
  public final TextView txtStartTime;

  @NonNull
  public final SeekbarTextFollowView vTextFollow;

  private ActivityMapAddHisPointBinding(@NonNull RelativeLayout rootView,
      @NonNull ParentTouchableMapView bmapView, @NonNull FancyButton btnAddHisPointPlus,
      @NonNull FancyButton btnAddHisPointReduction, @NonNull LinearLayout lyAddHisPoint,
      @NonNull LinearLayout lyrelatives, @NonNull SeekBar sbAddHisPoint,
      @NonNull TitleBar titleBar, @NonNull TextView txtFinishTime, @NonNull TextView txtStartTime,
      @NonNull SeekbarTextFollowView vTextFollow) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.btnAddHisPointPlus = btnAddHisPointPlus;
    this.btnAddHisPointReduction = btnAddHisPointReduction;
    this.lyAddHisPoint = lyAddHisPoint;
    this.lyrelatives = lyrelatives;
    this.sbAddHisPoint = sbAddHisPoint;
    this.titleBar = titleBar;
    this.txtFinishTime = txtFinishTime;
    this.txtStartTime = txtStartTime;
    this.vTextFollow = vTextFollow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapAddHisPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root's layout parameters from the XML are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapAddHisPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is fixed here regardless of attachToParent, because the returned view must be the
    // layout root that bind searches and casts. addView below performs any requested attachment,
    // and it needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_add_his_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapAddHisPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bmapView;
      ParentTouchableMapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.btnAddHisPointPlus;
      FancyButton btnAddHisPointPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnAddHisPointPlus == null) {
        break missingId;
      }

      id = R.id.btnAddHisPointReduction;
      FancyButton btnAddHisPointReduction = ViewBindings.findChildViewById(rootView, id);
      if (btnAddHisPointReduction == null) {
        break missingId;
      }

      id = R.id.lyAddHisPoint;
      LinearLayout lyAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (lyAddHisPoint == null) {
        break missingId;
      }

      id = R.id.lyrelatives;
      LinearLayout lyrelatives = ViewBindings.findChildViewById(rootView, id);
      if (lyrelatives == null) {
        break missingId;
      }

      id = R.id.sbAddHisPoint;
      SeekBar sbAddHisPoint = ViewBindings.findChildViewById(rootView, id);
      if (sbAddHisPoint == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.txtFinishTime;
      TextView txtFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (txtFinishTime == null) {
        break missingId;
      }

      id = R.id.txtStartTime;
      TextView txtStartTime = ViewBindings.findChildViewById(rootView, id);
      if (txtStartTime == null) {
        break missingId;
      }

      id = R.id.vTextFollow;
      SeekbarTextFollowView vTextFollow = ViewBindings.findChildViewById(rootView, id);
      if (vTextFollow == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The root cast then throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityMapAddHisPointBinding((RelativeLayout) rootView, bmapView,
          btnAddHisPointPlus, btnAddHisPointReduction, lyAddHisPoint, lyrelatives, sbAddHisPoint,
          titleBar, txtFinishTime, txtStartTime, vTextFollow);
    }
    // Example: if bmapView through lyrelatives are found but sbAddHisPoint is absent, id holds
    // R.id.sbAddHisPoint when the break fires. The message names that id, and titleBar onward are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
