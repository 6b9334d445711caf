/*
 * Binds the countdown timer layout to typed fields: four ShapeFrameLayout cells and four
 * TextViews, named for day, hour, minute and second. The layout is inflated directly into a parent
 * supplied by the caller, and that parent becomes the binding's root, so getRoot returns the
 * caller's own container. bind looks up the eight children one by one, and the binding is built
 * only if all of them are present.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeFrameLayout;

public final class ViewCountDownTimerBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever container the children were inflated into.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ShapeFrameLayout cvDay;

  @NonNull
  public final ShapeFrameLayout cvHour;

  @NonNull
  public final ShapeFrameLayout cvMin;

  @NonNull
  public final ShapeFrameLayout cvSec;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSec;

  private ViewCountDownTimerBinding(@NonNull View root, @NonNull ShapeFrameLayout cvDay,
      @NonNull ShapeFrameLayout cvHour, @NonNull ShapeFrameLayout cvMin,
      @NonNull ShapeFrameLayout cvSec, @NonNull TextView tvDay, @NonNull TextView tvHour,
      @NonNull TextView tvMin, @NonNull TextView tvSec) {
    this.root = root;
    this.cvDay = cvDay;
    this.cvHour = cvHour;
    this.cvMin = cvMin;
    this.cvSec = cvSec;
    this.tvDay = tvDay;
    this.tvHour = tvHour;
    this.tvMin = tvMin;
    this.tvSec = tvSec;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewCountDownTimerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, with a message naming the parameter, before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated children to the parent immediately, which is why bind is
    // passed the parent rather than a returned view.
    inflater.inflate(R.layout.view_count_down_timer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCountDownTimerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field order, the four cells first and then the four text views; the first
      // missing one stops the search.
      id = R.id.cvDay;
      ShapeFrameLayout cvDay = ViewBindings.findChildViewById(rootView, id);
      if (cvDay == null) {
        break missingId;
      }

      id = R.id.cvHour;
      ShapeFrameLayout cvHour = ViewBindings.findChildViewById(rootView, id);
      if (cvHour == null) {
        break missingId;
      }

      id = R.id.cvMin;
      ShapeFrameLayout cvMin = ViewBindings.findChildViewById(rootView, id);
      if (cvMin == null) {
        break missingId;
      }

      id = R.id.cvSec;
      ShapeFrameLayout cvSec = ViewBindings.findChildViewById(rootView, id);
      if (cvSec == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvHour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tvMin;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tvSec;
      TextView tvSec = ViewBindings.findChildViewById(rootView, id);
      if (tvSec == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View, so any container holding these
      // eight children can be bound.
      return new ViewCountDownTimerBinding(rootView, cvDay, cvHour, cvMin, cvSec, tvDay, tvHour,
          tvMin, tvSec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
