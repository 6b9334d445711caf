/*
 * Binds the activity_map_dest_guide layout to typed fields: a LinearLayout root with a
 * MapViewWithButton, a TitleBar and a TextView. Both inflate overloads funnel into bind. bind
 * resolves the three children by id, then either builds the binding or throws a
 * NullPointerException with the resource name of the first child it could not find.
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

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityMapDestGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MapViewWithButton bmapView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvHelp;

  private ActivityMapDestGuideBinding(@NonNull LinearLayout rootView,
      @NonNull MapViewWithButton bmapView, @NonNull TitleBar titleBar, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.titleBar = titleBar;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapDestGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapDestGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself. addView handles the
    // attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_map_dest_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapDestGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bmapView;
      MapViewWithButton bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivityMapDestGuideBinding((LinearLayout) rootView, bmapView, titleBar, tvHelp);
    }
    // Example: if bmapView and titleBar exist but tvHelp does not, id equals R.id.tvHelp here, so
    // tvHelp is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
