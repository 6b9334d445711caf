/*
 * Holds typed references to the two text views of a hot-tag search item whose root is a
 * LinearLayout. Both inflate overloads create the view detached and then call bind. bind finds
 * each child by id and throws with the resource name of the first missing one.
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

public final class HotTagSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCreateTags;

  @NonNull
  public final TextView tvTags;

  private HotTagSearchItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCreateTags, @NonNull TextView tvTags) {
    this.rootView = rootView;
    this.tvCreateTags = tvCreateTags;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotTagSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes cannot be turned into layout params, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotTagSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent,
    // while the explicit addView below decides attachment. If attachToParent is true, parent must
    // not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.hot_tag_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotTagSearchItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tvCreateTags is checked before tvTags, so if both are missing the exception names
      // tvCreateTags.
      id = R.id.tvCreateTags;
      TextView tvCreateTags = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTags == null) {
        break missingId;
      }

      id = R.id.tvTags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException.
      return new HotTagSearchItemBinding((LinearLayout) rootView, tvCreateTags, tvTags);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
