/*
 * Binds the share dialog layout, a RelativeLayout root holding a single GridView. inflate creates
 * the root, adds it to parent only on request, and hands it to bind. bind finds the grid by id or
 * throws naming that id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class MoreShareDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView shareGridView;

  private MoreShareDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView shareGridView) {
    this.rootView = rootView;
    this.shareGridView = shareGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.more_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreShareDialogBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with id naming that view.
    int id;
    missingId: {
      // The field is shareGridView but the layout id is share_gridView, so the message for a
      // missing grid names share_gridView.
      id = R.id.share_gridView;
      GridView shareGridView = ViewBindings.findChildViewById(rootView, id);
      if (shareGridView == null) {
        break missingId;
      }

      // The root cast happens after the grid is found, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new MoreShareDialogBinding((RelativeLayout) rootView, shareGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
