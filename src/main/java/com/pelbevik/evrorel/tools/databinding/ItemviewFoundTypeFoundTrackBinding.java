/*
 * Binds a layout consisting of one FoundTrackView as root, with no further child references.
 * inflate produces the view and passes it to bind, which rejects null and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.found.FoundTrackView;

public final class ItemviewFoundTypeFoundTrackBinding implements ViewBinding {
  @NonNull
  private final FoundTrackView rootView;

  private ItemviewFoundTypeFoundTrackBinding(@NonNull FoundTrackView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FoundTrackView getRoot() {
    return rootView;
  }

  /**
   * The cast requires a FoundTrackView; other view classes throw ClassCastException, and null is
   * rejected with the message rootView.
   */
  @NonNull
  public static ItemviewFoundTypeFoundTrackBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewFoundTypeFoundTrackBinding((FoundTrackView) rootView);
  }

  @NonNull
  public static ItemviewFoundTypeFoundTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached, then calls addView only when asked, which needs a non-null parent in that
   * case.
   */
  @NonNull
  public static ItemviewFoundTypeFoundTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_found_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
