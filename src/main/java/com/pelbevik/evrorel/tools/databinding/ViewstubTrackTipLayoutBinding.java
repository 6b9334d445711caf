/*
 * Binds the viewstub_track_tip_layout layout, exposing its root LinearLayout and two text views.
 * inflate creates the tree and passes the root to bind. bind can also be called directly on a view
 * inflated elsewhere. It resolves tvTrackLoadFail, then tvTrackReload, and throws with the
 * resource name of the first one it cannot find.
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

public final class ViewstubTrackTipLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvTrackLoadFail;

  @NonNull
  public final TextView tvTrackReload;

  private ViewstubTrackTipLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView tvTrackLoadFail, @NonNull TextView tvTrackReload) {
    this.rootLayout = rootLayout;
    this.tvTrackLoadFail = tvTrackLoadFail;
    this.tvTrackReload = tvTrackReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewstubTrackTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubTrackTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewstub_track_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubTrackTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed.
    missingId: {
      id = R.id.tvTrackLoadFail;
      TextView tvTrackLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackLoadFail == null) {
        break missingId;
      }

      id = R.id.tvTrackReload;
      TextView tvTrackReload = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackReload == null) {
        break missingId;
      }

      // Reached only when both text views were found; the root cast requires a LinearLayout.
      return new ViewstubTrackTipLayoutBinding((LinearLayout) rootView, tvTrackLoadFail,
          tvTrackReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
