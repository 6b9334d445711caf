/*
 * Holds typed references to the four children of layout activity_set_up_contour_color under a
 * RelativeLayout root. inflate builds the view tree and passes it to bind. bind finds each child
 * by id in a fixed order and either returns a complete binding or throws NullPointerException
 * naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.ColorTransversePickerView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivitySetUpContourColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Like every field here, it is final and non-null once the binding exists, since bind constructs
   * nothing until all lookups have succeeded.
   */
  @NonNull
  public final ParentTouchableMapView bmapView;

  @NonNull
  public final RelativeLayout rlColorPickerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ColorTransversePickerView vSelectAfterTrackColor;

  private ActivitySetUpContourColorBinding(@NonNull RelativeLayout rootView,
      @NonNull ParentTouchableMapView bmapView, @NonNull RelativeLayout rlColorPickerView,
      @NonNull TitleBar titleBar,
      @NonNull ColorTransversePickerView vSelectAfterTrackColor) {
    this.rootLayout = rootView;
    this.bmapView = bmapView;
    this.rlColorPickerView = rlColorPickerView;
    this.titleBar = titleBar;
    this.vSelectAfterTrackColor = vSelectAfterTrackColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySetUpContourColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUpContourColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the attach can be done explicitly below; a given parent only
    // supplies layout parameters to the root. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_up_contour_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetUpContourColorBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // The lookup order decides which id gets reported when several children are absent. If both
      // bmapView and titleBar are missing, only bmapView appears in the message.
      id = R.id.bmapView;
      ParentTouchableMapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.rlColorPickerView;
      RelativeLayout rlColorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (rlColorPickerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vSelectAfterTrackColor;
      ColorTransversePickerView vSelectAfterTrackColor = ViewBindings.findChildViewById(rootView, id);
      if (vSelectAfterTrackColor == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivitySetUpContourColorBinding((RelativeLayout) rootView, bmapView,
          rlColorPickerView, titleBar, vSelectAfterTrackColor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
