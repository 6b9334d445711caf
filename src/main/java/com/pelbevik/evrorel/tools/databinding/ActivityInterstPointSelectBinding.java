/*
 * Binds the activity_interst_point_select layout, whose root is a LinearLayout, to five typed
 * child fields. inflate builds the tree and passes its root to bind. bind looks up each child by
 * id in order, throws on the first one that is absent, and otherwise builds the immutable binding
 * through the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class ActivityInterstPointSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout localInterestNotFoundContainer;

  @NonNull
  public final ListView lvInterest;

  @NonNull
  public final SearchEditView lySearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView tip1;

  /**
   * Private, so instances come only from bind, after all five lookups have returned non-null.
   */
  private ActivityInterstPointSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout localInterestNotFoundContainer, @NonNull ListView lvInterest,
      @NonNull SearchEditView lySearch, @NonNull RelativeLayout rlSearch, @NonNull TextView tip1) {
    this.rootView = rootView;
    this.localInterestNotFoundContainer = localInterestNotFoundContainer;
    this.lvInterest = lvInterest;
    this.lySearch = lySearch;
    this.rlSearch = rlSearch;
    this.tip1 = tip1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterstPointSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterstPointSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, is returned and bound.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_interst_point_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterstPointSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // The first id uses an underscored resource name, while its field uses the camel-case form.
    missingId: {
      id = R.id.local_interest_not_found_container;
      LinearLayout localInterestNotFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (localInterestNotFoundContainer == null) {
        break missingId;
      }

      id = R.id.lvInterest;
      ListView lvInterest = ViewBindings.findChildViewById(rootView, id);
      if (lvInterest == null) {
        break missingId;
      }

      id = R.id.lySearch;
      SearchEditView lySearch = ViewBindings.findChildViewById(rootView, id);
      if (lySearch == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityInterstPointSelectBinding((LinearLayout) rootView,
          localInterestNotFoundContainer, lvInterest, lySearch, rlSearch, tip1);
    }
    // Resolves the failing id to its resource name, so the exception says which view is absent
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
