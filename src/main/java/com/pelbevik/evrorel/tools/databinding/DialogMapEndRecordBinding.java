/*
 * Binds the dialog_map_end_record layout, a RelativeLayout root holding a CircleProgressBar and a
 * title TextView. bind finds both by id, cpbEndRecord first, and throws naming whichever is
 * missing first; inflate builds the layout and delegates to bind.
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

import com.telvovex.circleprogressbarlib.CircleProgressBar;
import com.pelbevik.evrorel.tools.R;

public final class DialogMapEndRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressBar cpbEndRecord;

  @NonNull
  public final TextView tvEndTitle;

  /**
   * Private; instances come only from bind once both views are known to be non-null.
   */
  private DialogMapEndRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressBar cpbEndRecord, @NonNull TextView tvEndTitle) {
    this.rootView = rootView;
    this.cpbEndRecord = cpbEndRecord;
    this.tvEndTitle = tvEndTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapEndRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapEndRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent, when given, only supplies layout params, and attaching happens
    // below if requested.
    View root = inflater.inflate(R.layout.dialog_map_end_record, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapEndRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cpbEndRecord;
      CircleProgressBar cpbEndRecord = ViewBindings.findChildViewById(rootView, id);
      if (cpbEndRecord == null) {
        break missingId;
      }

      id = R.id.tvEndTitle;
      TextView tvEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so binding a root of another type throws
      // ClassCastException after both lookups have succeeded.
      return new DialogMapEndRecordBinding((RelativeLayout) rootView, cpbEndRecord, tvEndTitle);
    }
    // Reached only after a break, so id names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
