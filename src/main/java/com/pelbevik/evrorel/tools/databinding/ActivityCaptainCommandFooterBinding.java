/*
 * Inflates the activity_captain_command_footer layout, or wraps a root inflated elsewhere, and
 * exposes its LinearLayout root and two TextView children as final fields. Both inflate overloads
 * end in bind. bind looks each child up by id and builds the object only when every lookup
 * succeeds, so a returned binding never holds a null view.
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

public final class ActivityCaptainCommandFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChooseSpot;

  @NonNull
  public final TextView tvChooseTrack;

  private ActivityCaptainCommandFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChooseSpot, @NonNull TextView tvChooseTrack) {
    this.rootView = rootView;
    this.tvChooseSpot = tvChooseSpot;
    this.tvChooseTrack = tvChooseTrack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptainCommandFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptainCommandFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind needs. With true,
    // LayoutInflater would return the parent instead. Attaching is done by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_captain_command_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptainCommandFooterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out and is reported by its id below.
    int id;
    missingId: {
      id = R.id.tvChooseSpot;
      TextView tvChooseSpot = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseSpot == null) {
        break missingId;
      }

      id = R.id.tvChooseTrack;
      TextView tvChooseTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTrack == null) {
        break missingId;
      }

      return new ActivityCaptainCommandFooterBinding((LinearLayout) rootView, tvChooseSpot,
          tvChooseTrack);
    }
    // Example: with tvChooseSpot present and tvChooseTrack absent, id still holds
    // R.id.tvChooseTrack at the break, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
