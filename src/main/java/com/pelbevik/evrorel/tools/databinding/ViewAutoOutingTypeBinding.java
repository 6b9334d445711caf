/*
 * Binds the view_auto_outing_type layout, a RelativeLayout root holding one text view, to typed
 * fields. inflate builds the layout detached, optionally adds it to a parent, and then binds the
 * layout's own root. bind casts the root to get llContains and looks up only tvDataName. It throws
 * a NullPointerException with that id's resource name if tvDataName is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewAutoOutingTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llContains;

  @NonNull
  public final TextView tvDataName;

  private ViewAutoOutingTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llContains, @NonNull TextView tvDataName) {
    this.rootView = rootView;
    this.llContains = llContains;
    this.tvDataName = tvDataName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoOutingTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent for layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoOutingTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; attaching is done separately
    // below, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_auto_outing_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoOutingTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only this cast can fail before id is assigned, and it fails with a ClassCastException, not
      // a break. Java's definite-assignment rule holds because the only break follows the
      // assignment of id.
      RelativeLayout llContains = (RelativeLayout) rootView;

      id = R.id.tvDataName;
      TextView tvDataName = ViewBindings.findChildViewById(rootView, id);
      if (tvDataName == null) {
        break missingId;
      }

      return new ViewAutoOutingTypeBinding((RelativeLayout) rootView, llContains, tvDataName);
    }
    // Reachable only when tvDataName was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
