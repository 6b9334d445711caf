/*
 * Gives typed access to the green pea detail item: a GreenPeaDetailView root with name, number and
 * time text views. bind finds the three children by ID inside a labeled block and returns from
 * inside it once all are found, so code after the block runs only on failure.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.GreenPeaDetailView;

public final class ItemviewGreenPeaDetailShowBinding implements ViewBinding {
  @NonNull
  private final GreenPeaDetailView rootView;

  @NonNull
  public final TextView tvDetailName;

  @NonNull
  public final TextView tvDetailNum;

  @NonNull
  public final TextView tvDetailTime;

  private ItemviewGreenPeaDetailShowBinding(@NonNull GreenPeaDetailView rootView,
      @NonNull TextView tvDetailName, @NonNull TextView tvDetailNum,
      @NonNull TextView tvDetailTime) {
    this.rootView = rootView;
    this.tvDetailName = tvDetailName;
    this.tvDetailNum = tvDetailNum;
    this.tvDetailTime = tvDetailTime;
  }

  @Override
  @NonNull
  public GreenPeaDetailView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewGreenPeaDetailShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewGreenPeaDetailShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_green_pea_detail_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewGreenPeaDetailShowBinding bind(@NonNull View rootView) {
    // id holds the first child view that could not be found, for the error message.
    int id;
    missingId: {
      // id is set before each lookup, so at a break it still names the view just missed: if
      // tvDetailNum is absent, the message ends with tvDetailNum's resource name and tvDetailTime
      // is never searched for.
      id = R.id.tvDetailName;
      TextView tvDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailName == null) {
        break missingId;
      }

      id = R.id.tvDetailNum;
      TextView tvDetailNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailNum == null) {
        break missingId;
      }

      id = R.id.tvDetailTime;
      TextView tvDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTime == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of another type throws
      // ClassCastException here rather than a missing-view error.
      return new ItemviewGreenPeaDetailShowBinding((GreenPeaDetailView) rootView, tvDetailName,
          tvDetailNum, tvDetailTime);
    }
    // Reached only after a break; the ID is turned into its resource name through the root's
    // Resources for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
