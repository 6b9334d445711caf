/*
 * Binds the countdown timer explosion layout: a LinearLayout and three TextViews, inflated
 * straight into a caller-supplied parent that then serves as the root. Construction always goes
 * through bind, which requires all four children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCountDownTimerExplosionBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final LinearLayout rlDay;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayUnit;

  @NonNull
  public final TextView tvTime;

  private ViewCountDownTimerExplosionBinding(@NonNull View root, @NonNull LinearLayout rlDay,
      @NonNull TextView tvDay, @NonNull TextView tvDayUnit, @NonNull TextView tvTime) {
    this.root = root;
    this.rlDay = rlDay;
    this.tvDay = tvDay;
    this.tvDayUnit = tvDayUnit;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewCountDownTimerExplosionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null parents are refused before inflation, since this layout is used only by attaching it to
    // a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_count_down_timer_explosion, parent);
    // Binding the parent after attaching means getRoot returns the caller's container, not a view
    // created here.
    return bind(parent);
  }

  @NonNull
  public static ViewCountDownTimerExplosionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rlDay is declared as a LinearLayout, so the view with that id must be a LinearLayout or a
      // ClassCastException results on assignment.
      id = R.id.rlDay;
      LinearLayout rlDay = ViewBindings.findChildViewById(rootView, id);
      if (rlDay == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvDayUnit;
      TextView tvDayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ViewCountDownTimerExplosionBinding(rootView, rlDay, tvDay, tvDayUnit, tvTime);
    }
    // Resolves the id of the first absent child to its resource name, so a missing tvDayUnit
    // yields a message naming tvDayUnit, and tvTime is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
