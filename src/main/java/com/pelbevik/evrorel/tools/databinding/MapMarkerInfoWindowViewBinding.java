/*
 * Binds map_marker_info_window_view: a LinearLayout root holding a title, two content text views
 * and a plain View held as vIndicate. inflate creates the tree without attaching it unless asked,
 * and bind fetches the four children in the order tvContent1, tvContent2, tvTitle, vIndicate,
 * where the first one absent stops the search and becomes the error's subject. Nothing is shared
 * between instances.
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

public final class MapMarkerInfoWindowViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vIndicate;

  private MapMarkerInfoWindowViewBinding(@NonNull LinearLayout root, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvTitle, @NonNull View vIndicate) {
    this.root = root;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvTitle = tvTitle;
    this.vIndicate = vIndicate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MapMarkerInfoWindowViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerInfoWindowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so bind gets the inflated root
    // view, not the parent.
    View root = inflater.inflate(R.layout.map_marker_info_window_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerInfoWindowViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvContent1;
      TextView tvContent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tvContent2;
      TextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vIndicate;
      // vIndicate is declared as a plain View, so any view type under this id is accepted.
      View vIndicate = ViewBindings.findChildViewById(rootView, id);
      if (vIndicate == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // pass.
      return new MapMarkerInfoWindowViewBinding((LinearLayout) rootView, tvContent1, tvContent2,
          tvTitle, vIndicate);
    }
    // For example, if tvContent1 and tvContent2 exist but tvTitle does not, the lookups stop at
    // tvTitle and this message names it, leaving vIndicate unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
