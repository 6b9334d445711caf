/*
 * Binds listview_search_bottom, a LinearLayout root that is itself exposed as
 * upEndSearchClearHistory, plus one TextView child. inflate builds the tree and passes its root to
 * bind; bind casts the root, looks up the single child id, and either builds the binding or throws
 * naming that id.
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

public final class ListviewSearchBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout upEndSearchClearHistory;

  @NonNull
  public final TextView upEndSearchTvClearHistory;

  private ListviewSearchBottomBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout upEndSearchClearHistory,
      @NonNull TextView upEndSearchTvClearHistory) {
    this.root = root;
    this.upEndSearchClearHistory = upEndSearchClearHistory;
    this.upEndSearchTvClearHistory = upEndSearchTvClearHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListviewSearchBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewSearchBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attaching left to the next step, the returned
    // view is the LinearLayout root that bind needs.
    View root = inflater.inflate(R.layout.listview_search_bottom, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewSearchBottomBinding bind(@NonNull View rootView) {
    // The root layout itself doubles as upEndSearchClearHistory.
    LinearLayout upEndSearchClearHistory = (LinearLayout) rootView;

    // Only one id can fail in this block, so any missing-view message from here names
    // up_end_search_tvClearHistory.
    int id;
    missingId: {
      id = R.id.up_end_search_tvClearHistory;
      TextView upEndSearchTvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (upEndSearchTvClearHistory == null) {
        break missingId;
      }

      // The root and upEndSearchClearHistory are the same object, passed twice.
      return new ListviewSearchBottomBinding((LinearLayout) rootView, upEndSearchClearHistory,
          upEndSearchTvClearHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
