/*
 * Binds the map layout with floating panels: a RelativeLayout root holding top, middle, bottom,
 * scale and map containers plus a ZoomCtrlView. The inflate overloads create the root and pass it
 * to bind. bind resolves seven child ids in a fixed order and builds the binding only if every one
 * is found. All fields are set once in the constructor and are final.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ZoomCtrlView;
import com.pelbevik.evrorel.tools.R;

public final class MapviewWithFloatViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout lyBottom;

  @NonNull
  public final FrameLayout lyBottomScale;

  /**
   * 地图容器
   */
  @NonNull
  public final LinearLayout lyMap;

  @NonNull
  public final RelativeLayout lyMiddle;

  @NonNull
  public final FrameLayout lyTop;

  @NonNull
  public final FrameLayout lyTopBottom;

  /**
   * 放大缩小指示器容器
   */
  @NonNull
  public final ZoomCtrlView lyZoomCtrl;

  private MapviewWithFloatViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout lyBottom, @NonNull FrameLayout lyBottomScale,
      @NonNull LinearLayout lyMap, @NonNull RelativeLayout lyMiddle, @NonNull FrameLayout lyTop,
      @NonNull FrameLayout lyTopBottom, @NonNull ZoomCtrlView lyZoomCtrl) {
    this.rootView = rootView;
    this.lyBottom = lyBottom;
    this.lyBottomScale = lyBottomScale;
    this.lyMap = lyMap;
    this.lyMiddle = lyMiddle;
    this.lyTop = lyTop;
    this.lyTopBottom = lyTopBottom;
    this.lyZoomCtrl = lyZoomCtrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static MapviewWithFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapviewWithFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters but without attaching, so root is the layout's
    // own RelativeLayout. Attaching then depends on attachToParent, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mapview_with_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapviewWithFloatViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id naming that view.
    int id;
    // Lookups run lyBottom, lyBottomScale, lyMap, lyMiddle, lyTop, lyTopBottom, then lyZoomCtrl.
    // id holds the last id tried, so if lyMap is absent the exception names lyMap even when later
    // views are also missing.
    missingId: {
      id = R.id.lyBottom;
      FrameLayout lyBottom = ViewBindings.findChildViewById(rootView, id);
      if (lyBottom == null) {
        break missingId;
      }

      id = R.id.lyBottomScale;
      FrameLayout lyBottomScale = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomScale == null) {
        break missingId;
      }

      id = R.id.lyMap;
      LinearLayout lyMap = ViewBindings.findChildViewById(rootView, id);
      if (lyMap == null) {
        break missingId;
      }

      id = R.id.lyMiddle;
      RelativeLayout lyMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lyMiddle == null) {
        break missingId;
      }

      id = R.id.lyTop;
      FrameLayout lyTop = ViewBindings.findChildViewById(rootView, id);
      if (lyTop == null) {
        break missingId;
      }

      id = R.id.lyTopBottom;
      FrameLayout lyTopBottom = ViewBindings.findChildViewById(rootView, id);
      if (lyTopBottom == null) {
        break missingId;
      }

      id = R.id.lyZoomCtrl;
      ZoomCtrlView lyZoomCtrl = ViewBindings.findChildViewById(rootView, id);
      if (lyZoomCtrl == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, and that only
      // shows up after all seven children are found.
      return new MapviewWithFloatViewBinding((RelativeLayout) rootView, lyBottom, lyBottomScale,
          lyMap, lyMiddle, lyTop, lyTopBottom, lyZoomCtrl);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
