/*
 * Binds the dialog_gps_weak layout, a LinearLayout root holding a FancyButtonGreenRound with id
 * btnOk. inflate creates the tree and bind wraps it, so an instance exists only when that button
 * was found.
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
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class DialogGpsWeakBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference kept; it is final and non-null for the life of the instance.
   */
  @NonNull
  public final FancyButtonGreenRound btnOk;

  private DialogGpsWeakBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButtonGreenRound btnOk) {
    this.rootView = rootView;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGpsWeakBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGpsWeakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root that bind searches and casts.
    // Attaching is done below and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gps_weak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGpsWeakBinding bind(@NonNull View rootView) {
    // Leaves the block if the required view is missing and reports its id.
    int id;
    missingId: {
      id = R.id.btnOk;
      FancyButtonGreenRound btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // A root that is not a LinearLayout raises ClassCastException here, after the button lookup.
      return new DialogGpsWeakBinding((LinearLayout) rootView, btnOk);
    }
    // Only btnOk is looked up, so id always names it when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
