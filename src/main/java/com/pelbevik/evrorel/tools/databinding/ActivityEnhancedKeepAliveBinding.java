/*
 * Binds the enhanced keep-alive layout, whose only required child is the tbEnhance toggle under a
 * FrameLayout root. Both inflate methods route through bind. bind throws NullPointerException
 * naming the ID when the toggle is absent, and otherwise wraps the root and the toggle together.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityEnhancedKeepAliveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToggleButton tbEnhance;

  private ActivityEnhancedKeepAliveBinding(@NonNull FrameLayout rootView,
      @NonNull ToggleButton tbEnhance) {
    this.rootView = rootView;
    this.tbEnhance = tbEnhance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnhancedKeepAliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnhancedKeepAliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view separately means bind always receives the layout root,
    // never parent.
    View root = inflater.inflate(R.layout.activity_enhanced_keep_alive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnhancedKeepAliveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tbEnhance;
      ToggleButton tbEnhance = ViewBindings.findChildViewById(rootView, id);
      if (tbEnhance == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new ActivityEnhancedKeepAliveBinding((FrameLayout) rootView, tbEnhance);
    }
    // With a single lookup, id can only hold R.id.tbEnhance when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
