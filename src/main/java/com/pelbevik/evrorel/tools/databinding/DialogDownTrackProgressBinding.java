/*
 * Gives typed access to the dialog_down_track_progress layout: a FrameLayout root holding a
 * ProgressWheel and a TextView. Each inflate overload ends in bind, which looks up pbProgress and
 * then tvCancel under the root. If both are found, bind wraps them with the root. If either is
 * missing, it throws a NullPointerException naming the first missing id. getRoot() is typed as
 * FrameLayout, so callers need no cast.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ProgressWheel;

public final class DialogDownTrackProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ProgressWheel pbProgress;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private DialogDownTrackProgressBinding(@NonNull FrameLayout root,
      @NonNull ProgressWheel pbProgress, @NonNull TextView tvCancel) {
    this.root = root;
    this.pbProgress = pbProgress;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDownTrackProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownTrackProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the root itself, which bind needs. Attaching is
    // done just below, only when requested, and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_down_track_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownTrackProgressBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.pbProgress;
      ProgressWheel pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      // Reached only when pbProgress was found. If both views are missing, the error names
      // pbProgress, not tvCancel.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogDownTrackProgressBinding((FrameLayout) rootView, pbProgress, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
