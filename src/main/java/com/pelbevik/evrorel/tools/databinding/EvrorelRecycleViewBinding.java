/*
 * Inflates or wraps the evrorel_recycle_view layout and holds typed references to its root and two
 * required children. Both inflate overloads end in bind, which looks each child up by ID and
 * either builds the immutable holder or throws a NullPointerException naming the first absent ID,
 * so callers get a complete binding or none.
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
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * Binding for evrorel_recycle_view: a LinearLayout root holding the required trv list and tvTip
 * text.
 */
public final class EvrorelRecycleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EvrorelRecyclerView trv;

  @NonNull
  public final TextView tvTip;

  private EvrorelRecycleViewBinding(@NonNull LinearLayout rootView, @NonNull EvrorelRecyclerView trv,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.trv = trv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvrorelRecycleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvrorelRecycleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params for the
    // root, while attachment happens below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.evrorel_recycle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvrorelRecycleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so if both views are absent the error names trv.
      EvrorelRecyclerView trv = ViewBindings.findChildViewById(rootView, R.id.trv);
      if (trv == null) {
        id = R.id.trv;
        break missingId;
      }
      TextView tvTip = ViewBindings.findChildViewById(rootView, R.id.tvTip);
      if (tvTip == null) {
        id = R.id.tvTip;
        break missingId;
      }
      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new EvrorelRecycleViewBinding((LinearLayout) rootView, trv, tvTip);
    }
    // getResourceName yields a name of the form <package>:id/tvTip for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
