/*
 * Wraps the work info layout: a LinearLayout root holding a nested LinearLayout container and a
 * count TextView. inflate builds the tree and hands its root to bind, which resolves both children
 * by id in order and constructs the binding. A missing child makes bind throw a
 * NullPointerException naming the first absent id, so both fields are non-null on any built
 * instance.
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

public final class ViewOutingWorkInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWorkContantss;

  @NonNull
  public final TextView tvWorkWithCount;

  private ViewOutingWorkInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWorkContantss, @NonNull TextView tvWorkWithCount) {
    this.rootView = rootView;
    this.llWorkContantss = llWorkContantss;
    this.tvWorkWithCount = tvWorkWithCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingWorkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingWorkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_outing_work_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingWorkInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // llWorkContantss is checked first, so when both children are absent the message names it
    // rather than tvWorkWithCount.
    missingId: {
      id = R.id.llWorkContantss;
      LinearLayout llWorkContantss = ViewBindings.findChildViewById(rootView, id);
      if (llWorkContantss == null) {
        break missingId;
      }

      id = R.id.tvWorkWithCount;
      TextView tvWorkWithCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkWithCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new ViewOutingWorkInfoBinding((LinearLayout) rootView, llWorkContantss, tvWorkWithCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
