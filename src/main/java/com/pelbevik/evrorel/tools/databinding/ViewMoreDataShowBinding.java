/*
 * Binds the view_more_data_show layout to typed fields. The inflate overloads build the view tree
 * and can add it to a parent. They then hand the root to bind, which looks up the grid, indicator,
 * horizontal scroll view and close text by id. bind throws before building anything if any child
 * is missing, so a returned binding always has all four fields set.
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
import com.pelbevik.evrorel.tools.ui.views.HorScrollView;
import com.pelbevik.evrorel.tools.ui.views.HorScrollViewIndicator;
import com.pelbevik.evrorel.tools.ui.widget.LimitLineGridView;

public final class ViewMoreDataShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LimitLineGridView gridView;

  @NonNull
  public final HorScrollViewIndicator indicatorView;

  @NonNull
  public final HorScrollView scrollView;

  @NonNull
  public final TextView tvClose;

  private ViewMoreDataShowBinding(@NonNull LinearLayout rootView, @NonNull LimitLineGridView gridView,
      @NonNull HorScrollViewIndicator indicatorView, @NonNull HorScrollView scrollView,
      @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.indicatorView = indicatorView;
    this.scrollView = scrollView;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreDataShowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller adds getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreDataShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create the root's layout params. Attaching is
    // left to the line below, so bind gets the layout root, not the parent. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_more_data_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreDataShowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.gridView;
      LimitLineGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      HorScrollViewIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ViewMoreDataShowBinding((LinearLayout) rootView, gridView, indicatorView,
          scrollView, tvClose);
    }
    // Reached only through a break, so id holds the id that failed. For example, if gridView and
    // indicatorView are found but scrollView is not, the message names scrollView and tvClose is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
