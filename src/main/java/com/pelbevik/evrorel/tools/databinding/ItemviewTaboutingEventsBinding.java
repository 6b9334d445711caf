/*
 * Wraps the itemview_tabouting_events layout, whose root is an OutingEventHorizontalScrollView, so
 * there are no child lookups. bind casts the root once and stores it both as root and as lyTitle,
 * so the two fields always point to the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.OutingEventHorizontalScrollView;

public final class ItemviewTaboutingEventsBinding implements ViewBinding {
  @NonNull
  private final OutingEventHorizontalScrollView root;

  @NonNull
  public final OutingEventHorizontalScrollView lyTitle;

  private ItemviewTaboutingEventsBinding(@NonNull OutingEventHorizontalScrollView root,
      @NonNull OutingEventHorizontalScrollView lyTitle) {
    this.root = root;
    this.lyTitle = lyTitle;
  }

  @Override
  @NonNull
  public OutingEventHorizontalScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewTaboutingEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned unattached and its XML layout params are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTaboutingEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params while leaving
    // the adding to the branch below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_tabouting_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTaboutingEventsBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a binding with null fields could be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an OutingEventHorizontalScrollView.
    OutingEventHorizontalScrollView lyTitle = (OutingEventHorizontalScrollView) rootView;

    return new ItemviewTaboutingEventsBinding((OutingEventHorizontalScrollView) rootView, lyTitle);
  }
}
