/*
 * Binds the activity_kt_test layout, whose root is a ConstraintLayout, to four required Button
 * fields. inflate builds the view tree and passes its root to bind, which looks up each button by
 * id in order. bind throws on the first button that is absent, or else builds the immutable
 * binding through the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityKtTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnShowDialog;

  @NonNull
  public final Button btnShowSelectors;

  @NonNull
  public final Button btnShowSnackBar;

  @NonNull
  public final Button btnShowToast;

  /**
   * Private, so instances come only from bind, after all four buttons were found.
   */
  private ActivityKtTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnShowDialog,
      @NonNull Button btnShowSelectors, @NonNull Button btnShowSnackBar,
      @NonNull Button btnShowToast) {
    this.rootView = rootView;
    this.btnShowDialog = btnShowDialog;
    this.btnShowSelectors = btnShowSelectors;
    this.btnShowSnackBar = btnShowSnackBar;
    this.btnShowToast = btnShowToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKtTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKtTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the ConstraintLayout root is returned for bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_kt_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKtTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out skips construction and leaves id at the first missing button. A view of another
    // class under one of these ids throws ClassCastException instead.
    missingId: {
      id = R.id.btnShowDialog;
      Button btnShowDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnShowDialog == null) {
        break missingId;
      }

      id = R.id.btnShowSelectors;
      Button btnShowSelectors = ViewBindings.findChildViewById(rootView, id);
      if (btnShowSelectors == null) {
        break missingId;
      }

      id = R.id.btnShowSnackBar;
      Button btnShowSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (btnShowSnackBar == null) {
        break missingId;
      }

      id = R.id.btnShowToast;
      Button btnShowToast = ViewBindings.findChildViewById(rootView, id);
      if (btnShowToast == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout.
      return new ActivityKtTestBinding((ConstraintLayout) rootView, btnShowDialog,
          btnShowSelectors, btnShowSnackBar, btnShowToast);
    }
    // getResourceName turns the failing id into its name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
