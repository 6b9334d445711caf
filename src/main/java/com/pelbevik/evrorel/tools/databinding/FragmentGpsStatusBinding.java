/*
 * Binds the LinearLayout root of R.layout.fragment_gps_status to its one required child, a
 * GnssStatusView whose ID and field are both named GnssStatusView. inflate creates the tree and
 * passes it to bind. Bind either returns a binding with both fields set or throws
 * NullPointerException naming the missing ID.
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
import com.pelbevik.evrorel.tools.ui.views.GnssStatusView;

public final class FragmentGpsStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GnssStatusView GnssStatusView;

  private FragmentGpsStatusBinding(@NonNull LinearLayout rootView,
      @NonNull GnssStatusView GnssStatusView) {
    this.rootView = rootView;
    this.GnssStatusView = GnssStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpsStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gps_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpsStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      GnssStatusView GnssStatusView = ViewBindings.findChildViewById(rootView, R.id.GnssStatusView);
      if (GnssStatusView == null) {
        id = R.id.GnssStatusView;
        break missingId;
      }
      // Throws ClassCastException when the root is not a LinearLayout.
      return new FragmentGpsStatusBinding((LinearLayout) rootView, GnssStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
