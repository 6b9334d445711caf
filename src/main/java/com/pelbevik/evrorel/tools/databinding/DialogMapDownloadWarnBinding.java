/*
 * Binds the five text views of the dialog_map_download_warn layout to typed fields under a
 * LinearLayout root. inflate builds the layout from the resource and passes its root to bind. bind
 * searches for each view by id in a fixed order and either returns a binding with all five or
 * throws naming the first missing id.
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

public final class DialogMapDownloadWarnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBytes;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvNotWarnToday;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, after checking each view against null.
   */
  private DialogMapDownloadWarnBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBytes,
      @NonNull TextView tvContinue, @NonNull TextView tvNotWarnToday, @NonNull TextView tvSet,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBytes = tvBytes;
    this.tvContinue = tvContinue;
    this.tvNotWarnToday = tvNotWarnToday;
    this.tvSet = tvSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapDownloadWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapDownloadWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout params, and the
    // attach happens below when requested.
    View root = inflater.inflate(R.layout.dialog_map_download_warn, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches tvBytes, tvContinue, tvNotWarnToday, tvSet and tvTitle in that order; for example, if
   * only tvSet is absent, the first three are found and the exception names tvSet. The root must
   * be a LinearLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static DialogMapDownloadWarnBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvBytes;
      TextView tvBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvBytes == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvNotWarnToday;
      TextView tvNotWarnToday = ViewBindings.findChildViewById(rootView, id);
      if (tvNotWarnToday == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMapDownloadWarnBinding((LinearLayout) rootView, tvBytes, tvContinue,
          tvNotWarnToday, tvSet, tvTitle);
    }
    // Reached only via a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
