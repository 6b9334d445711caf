/*
 * Binds the activity_btlocation_state layout, whose root is cast to LinearLayout, to its one
 * required TextView, tvLocationState; inflate builds the view tree and passes its root to bind,
 * which throws NullPointerException carrying the resource name if that view is absent.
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

public final class ActivityBtlocationStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLocationState;

  private ActivityBtlocationStateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLocationState) {
    this.rootView = rootView;
    this.tvLocationState = tvLocationState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBtlocationStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBtlocationStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so the returned view is the layout root that bind
    // casts; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_btlocation_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBtlocationStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvLocationState;
      TextView tvLocationState = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationState == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, only after the child
      // was found.
      return new ActivityBtlocationStateBinding((LinearLayout) rootView, tvLocationState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
