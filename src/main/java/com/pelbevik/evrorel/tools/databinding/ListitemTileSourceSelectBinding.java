/*
 * Holds typed references to the views of the listitem_tile_source_select layout, rooted at a
 * LinearLayout. inflate builds the layout and passes it to bind. bind resolves linearLayout,
 * map_source_sel, tvName and tvOsmDescription by ID in that order and either constructs the
 * binding or throws naming the first missing view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ListitemTileSourceSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView mapSourceSel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOsmDescription;

  private ListitemTileSourceSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ImageView mapSourceSel,
      @NonNull TextView tvName, @NonNull TextView tvOsmDescription) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.mapSourceSel = mapSourceSel;
    this.tvName = tvName;
    this.tvOsmDescription = tvOsmDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemTileSourceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemTileSourceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added explicitly when requested. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.listitem_tile_source_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemTileSourceSelectBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it pointing at the view that could not
    // be found.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.map_source_sel;
      ImageView mapSourceSel = ViewBindings.findChildViewById(rootView, id);
      if (mapSourceSel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOsmDescription;
      TextView tvOsmDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOsmDescription == null) {
        break missingId;
      }

      // All four lookups succeeded. The root cast throws ClassCastException if the view is not a
      // LinearLayout.
      return new ListitemTileSourceSelectBinding((LinearLayout) rootView, linearLayout,
          mapSourceSel, tvName, tvOsmDescription);
    }
    // The reported name comes from the resource ID, not the field. A missing mapSourceSel
    // therefore appears as a name ending in id/map_source_sel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
