/*
 * Binds the view_outing_appraise layout, whose root must be a LinearLayout, to typed references
 * for its rating bar and two text views. Both inflate overloads create the layout, optionally add
 * it to a parent, and hand the new root to bind. bind checks that each required child exists
 * before building an instance.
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

public final class ViewOutingAppraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRatingBar rbStar;

  @NonNull
  public final TextView tvRatingCount;

  @NonNull
  public final TextView tvStar;

  private ViewOutingAppraiseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRatingBar rbStar, @NonNull TextView tvRatingCount,
      @NonNull TextView tvStar) {
    this.rootView = rootView;
    this.rbStar = rbStar;
    this.tvRatingCount = tvRatingCount;
    this.tvStar = tvStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from parent,
    // while the adding is done separately below.
    View root = inflater.inflate(R.layout.view_outing_appraise, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException naming the first missing id, checked in the order rbStar,
   * tvRatingCount, tvStar. A root that is not a LinearLayout fails with ClassCastException at the
   * cast instead.
   */
  @NonNull
  public static ViewOutingAppraiseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rbStar;
      AppCompatRatingBar rbStar = ViewBindings.findChildViewById(rootView, id);
      if (rbStar == null) {
        break missingId;
      }

      id = R.id.tvRatingCount;
      TextView tvRatingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingCount == null) {
        break missingId;
      }

      id = R.id.tvStar;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      return new ViewOutingAppraiseBinding((LinearLayout) rootView, rbStar, tvRatingCount, tvStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
