/*
 * Gives typed access to a single OutingFragmentSearchView held inside a LinearLayout root. Either
 * inflate overload creates the root without attaching it, may add it to parent, and then calls
 * bind. bind looks up the search view by id; if it is absent, bind throws a NullPointerException
 * carrying its resource name, so callers never receive a binding with a null field.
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
import com.pelbevik.evrorel.tools.ui.views.outing.OutingFragmentSearchView;

public final class InflateViewOutingFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OutingFragmentSearchView ofsvSearch;

  private InflateViewOutingFragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull OutingFragmentSearchView ofsvSearch) {
    this.rootView = rootView;
    this.ofsvSearch = ofsvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflateViewOutingFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflateViewOutingFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inflate_view_outing_fragment_search, parent, false);
    // Attaching is a separate addView step, so a true flag with a null parent throws a
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflateViewOutingFragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required view, id always holds ofsvSearch's id when the block is left, so
      // the error always names that view.
      id = R.id.ofsvSearch;
      OutingFragmentSearchView ofsvSearch = ViewBindings.findChildViewById(rootView, id);
      if (ofsvSearch == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new InflateViewOutingFragmentSearchBinding((LinearLayout) rootView, ofsvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
