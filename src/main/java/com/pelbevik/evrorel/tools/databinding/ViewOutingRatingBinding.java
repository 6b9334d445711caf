/*
 * Binds the outing rating layout, a LinearLayout holding a rating bar and a tips text view.
 * inflate creates a detached root, optionally adds it to parent, and passes it to bind. bind
 * requires both children and casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewOutingRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRatingBar rbStar;

  @NonNull
  public final TextView tvStarTips;

  private ViewOutingRatingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRatingBar rbStar, @NonNull TextView tvStarTips) {
    this.rootView = rootView;
    this.rbStar = rbStar;
    this.tvStarTips = tvStarTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so the explicit addView below is the only attach.
    // Requesting an attach with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.view_outing_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingRatingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then names the missing view.
    int id;
    missingId: {
      id = R.id.rbStar;
      AppCompatRatingBar rbStar = ViewBindings.findChildViewById(rootView, id);
      if (rbStar == null) {
        break missingId;
      }

      id = R.id.tvStarTips;
      TextView tvStarTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStarTips == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ViewOutingRatingBinding((LinearLayout) rootView, rbStar, tvStarTips);
    }
    // If rbStar is present but tvStarTips is not, id still holds R.id.tvStarTips and that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
