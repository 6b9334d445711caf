/*
 * Binds the dialog_line_set layout to its RelativeLayout root, an EvrorelRecyclerView and a title
 * TextView. inflate builds the view tree and passes its root to bind. bind looks up the two
 * children by ID and returns a holder only when both exist. rlData is the root cast to
 * RelativeLayout, so it and getRoot return the same view.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class DialogLineSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final EvrorelRecyclerView rvLineSet;

  @NonNull
  public final TextView tvTitle;

  private DialogLineSetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlData,
      @NonNull EvrorelRecyclerView rvLineSet, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlData = rlData;
    this.rvLineSet = rvLineSet;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root view rather than the parent, which is what bind
    // must receive; the parent only provides layout params.
    View root = inflater.inflate(R.layout.dialog_line_set, parent, false);
    // A null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineSetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    missingId: {
      // Cast before the lookups, so a non-RelativeLayout root throws ClassCastException before any
      // child is searched.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.rvLineSet;
      // rvLineSet is typed as EvrorelRecyclerView. A view with this ID of another class throws
      // ClassCastException instead of the missing-ID report.
      EvrorelRecyclerView rvLineSet = ViewBindings.findChildViewById(rootView, id);
      if (rvLineSet == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogLineSetBinding((RelativeLayout) rootView, rlData, rvLineSet, tvTitle);
    }
    // Example: if rvLineSet is absent, tvTitle is never searched, and the message names
    // rvLineSet's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
