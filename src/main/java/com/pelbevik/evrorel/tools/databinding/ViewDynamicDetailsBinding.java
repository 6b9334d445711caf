/*
 * Binds the view_dynamic_details layout, exposing its RelativeLayout root and one nested
 * RelativeLayout found by id. inflate creates the root unattached, adds it to a parent only on
 * request, and hands it to bind. bind throws with the resource name if the nested view is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewDynamicDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lyDynamicAuthor;

  private ViewDynamicDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lyDynamicAuthor) {
    this.rootView = rootView;
    this.lyDynamicAuthor = lyDynamicAuthor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dynamic_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.lyDynamicAuthor;
      // findChildViewById searches only below rootView. So even though both views share the
      // RelativeLayout type, the root alone never satisfies this lookup.
      RelativeLayout lyDynamicAuthor = ViewBindings.findChildViewById(rootView, id);
      if (lyDynamicAuthor == null) {
        break missingId;
      }

      // The cast runs after the lookup succeeds. A non-RelativeLayout root fails with
      // ClassCastException rather than the missing-view message.
      return new ViewDynamicDetailsBinding((RelativeLayout) rootView, lyDynamicAuthor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
