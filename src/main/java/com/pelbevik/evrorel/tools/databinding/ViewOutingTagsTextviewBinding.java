/*
 * Wraps the tag text layout: a RelativeLayout root with a delete ImageView and a label TextView.
 * inflate turns the layout into a view tree and hands it to bind, which resolves both children by
 * id and builds the binding; bind may also be given a tree inflated elsewhere. If either child is
 * absent, bind throws a NullPointerException naming the missing id, so all fields are non-null
 * once an instance exists.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewOutingTagsTextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Refers to the same object as rootView, since bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout llContains;

  @NonNull
  public final TextView tvLabel;

  private ViewOutingTagsTextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDelete, @NonNull RelativeLayout llContains, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.llContains = llContains;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingTagsTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingTagsTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; attaching happens in the branch below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_outing_tags_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingTagsTextviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root itself serves as this view; a root
      // that is not a RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout llContains = (RelativeLayout) rootView;

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // This repeats the cast above, so rootView and llContains end up holding the same
      // RelativeLayout.
      return new ViewOutingTagsTextviewBinding((RelativeLayout) rootView, ivDelete, llContains,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
