/*
 * Binds the search-surrounding screen layout. inflate turns the layout resource into a view tree
 * and hands its root to bind. bind looks up the pull-to-refresh container, the RecyclerView and
 * the empty-state text by id and keeps them as final fields. bind throws a NullPointerException
 * naming the first missing view, so a returned binding always holds all three references.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;

public final class ActivitySearchSurroundingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EvrorelPtrLayout ptrLayout;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvNoData;

  private ActivitySearchSurroundingBinding(@NonNull LinearLayout rootView,
      @NonNull EvrorelPtrLayout ptrLayout, @NonNull RecyclerView rvData,
      @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.ptrLayout = ptrLayout;
    this.rvData = rvData;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchSurroundingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchSurroundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root;
    // attaching happens on the next lines instead, so with attachToParent true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_search_surrounding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchSurroundingBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message below.
    int missingId = R.id.ptrLayout;
    EvrorelPtrLayout ptrLayout = (EvrorelPtrLayout) ViewBindings.findChildViewById(rootView,
        R.id.ptrLayout);
    if (ptrLayout != null) {
      missingId = R.id.rvData;
      RecyclerView rvData = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvData);
      if (rvData != null) {
        missingId = R.id.tvNoData;
        TextView tvNoData = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNoData);
        if (tvNoData != null) {
          // The cast requires the layout's root to be a LinearLayout; any other root type makes
          // bind throw ClassCastException instead of returning.
          return new ActivitySearchSurroundingBinding((LinearLayout) rootView, ptrLayout, rvData,
              tvNoData);
        }
      }
    }
    // Reached when any lookup returned null. For example, if ptrLayout and rvData are found but
    // tvNoData is not, missingId still holds R.id.tvNoData and the message ends with its resource
    // name, of the form package:id/tvNoData.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
