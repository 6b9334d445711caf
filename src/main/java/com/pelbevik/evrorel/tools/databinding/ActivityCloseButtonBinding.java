/*
 * Binds the activity_close_button layout, a FrameLayout root with two required children,
 * btnCloseAct and ivLogo, to final fields. Both inflate overloads lead into bind, which finds the
 * two views by id and throws a NullPointerException naming the first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityCloseButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a TextView, so the layout element with this id must be a TextView or a subclass of
   * it.
   */
  @NonNull
  public final TextView btnCloseAct;

  @NonNull
  public final ImageView ivLogo;

  private ActivityCloseButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCloseAct,
      @NonNull ImageView ivLogo) {
    this.rootView = rootView;
    this.btnCloseAct = btnCloseAct;
    this.ivLogo = ivLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container shapes the layout params and nothing is attached.
   */
  @NonNull
  public static ActivityCloseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds by hand, so bind receives the layout root; true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityCloseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // btnCloseAct is checked first, so when both views are missing, only its id appears in the
    // exception.
    missingId: {
      id = R.id.btnCloseAct;
      TextView btnCloseAct = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAct == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a FrameLayout.
      return new ActivityCloseButtonBinding((FrameLayout) rootView, btnCloseAct, ivLogo);
    }
    // Turns the id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
