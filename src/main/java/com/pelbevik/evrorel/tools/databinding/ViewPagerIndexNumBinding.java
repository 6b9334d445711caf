/*
 * Wraps the pager index layout, a FrameLayout root holding one TextView. inflate builds the tree
 * and passes its root to bind, which finds the text view by id and constructs the binding. If the
 * text view is absent, bind throws a NullPointerException naming its id, so tvPagerIndexNum is
 * never null on a built instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewPagerIndexNumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvPagerIndexNum;

  private ViewPagerIndexNumBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvPagerIndexNum) {
    this.rootView = rootView;
    this.tvPagerIndexNum = tvPagerIndexNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerIndexNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerIndexNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_pager_index_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerIndexNumBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With a single required child, any failure reports tvPagerIndexNum.
    missingId: {
      id = R.id.tvPagerIndexNum;
      TextView tvPagerIndexNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPagerIndexNum == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ViewPagerIndexNumBinding((FrameLayout) rootView, tvPagerIndexNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
