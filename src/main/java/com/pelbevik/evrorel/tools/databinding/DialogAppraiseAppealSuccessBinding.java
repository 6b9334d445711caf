/*
 * Gives typed access to the single btnKnown button of the dialog_appraise_appeal_success layout,
 * whose root is a LinearLayout. inflate produces the view tree, and bind checks for the button
 * before building the binding, throwing when it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogAppraiseAppealSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnKnown;

  private DialogAppraiseAppealSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnKnown) {
    this.rootView = rootView;
    this.btnKnown = btnKnown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppraiseAppealSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppraiseAppealSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens in the addView call, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_appraise_appeal_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppraiseAppealSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnKnown;
      FancyButton btnKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnKnown == null) {
        break missingId;
      }

      // Reached only when btnKnown exists; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new DialogAppraiseAppealSuccessBinding((LinearLayout) rootView, btnKnown);
    }
    // Only one lookup precedes this, so id is always R.id.btnKnown when the exception is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
