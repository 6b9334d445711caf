/*
 * Binds the sport-history point menu: a FrameLayout root that also serves as lyMenu, holding
 * delete and export TextViews and a vExport LinearLayout. inflate creates the root and calls bind,
 * which checks tvDelete, tvExport, then vExport and throws on the first one not found.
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

/**
 * 运动记录点的菜单view
 */
public final class MenuSportHisPointViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the root view itself; bind passes the same FrameLayout for rootView and lyMenu.
   */
  @NonNull
  public final FrameLayout lyMenu;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final LinearLayout vExport;

  private MenuSportHisPointViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout lyMenu,
      @NonNull TextView tvDelete, @NonNull TextView tvExport, @NonNull LinearLayout vExport) {
    this.rootView = rootView;
    this.lyMenu = lyMenu;
    this.tvDelete = tvDelete;
    this.tvExport = tvExport;
    this.vExport = vExport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSportHisPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSportHisPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false supplies layout parameters without adding the view.
    // The single-argument inflate passes a null parent, so the root then gets none from a
    // container.
    View root = inflater.inflate(R.layout.menu_sport_his_point_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSportHisPointViewBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id naming that view.
    int id;
    missingId: {
      FrameLayout lyMenu = (FrameLayout) rootView;

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      // tvExport and vExport are both required, so a layout with tvExport but no vExport still
      // fails, naming vExport.
      id = R.id.vExport;
      LinearLayout vExport = ViewBindings.findChildViewById(rootView, id);
      if (vExport == null) {
        break missingId;
      }

      // The root was already cast to FrameLayout for lyMenu above, so this second cast cannot fail
      // here.
      return new MenuSportHisPointViewBinding((FrameLayout) rootView, lyMenu, tvDelete, tvExport,
          vExport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
