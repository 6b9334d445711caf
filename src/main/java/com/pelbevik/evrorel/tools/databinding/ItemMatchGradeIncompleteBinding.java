/*
 * Wraps the item_match_grade_incomplete layout so callers get its root RelativeLayout and its
 * single text view as typed fields instead of repeated lookups. Either inflate overload builds the
 * view tree and hands it to bind, which resolves the child by id and constructs the instance. bind
 * can also be called directly on a tree that was inflated elsewhere.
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

public final class ItemMatchGradeIncompleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvUnfinishedGame;

  private ItemMatchGradeIncompleteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvUnfinishedGame) {
    this.rootView = rootView;
    this.tvUnfinishedGame = tvUnfinishedGame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGradeIncompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGradeIncompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view. The explicit addView below does the attaching, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_match_grade_incomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGradeIncompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvUnfinishedGame;
      TextView tvUnfinishedGame = ViewBindings.findChildViewById(rootView, id);
      if (tvUnfinishedGame == null) {
        break missingId;
      }

      return new ItemMatchGradeIncompleteBinding((RelativeLayout) rootView, tvUnfinishedGame);
    }
    // Reached only after a failed lookup; the resource name is used so the message is readable
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
