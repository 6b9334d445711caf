/*
 * Wraps the itemview_taginfos layout, a RelativeLayout root holding a delete-tag ImageView and a
 * tag-name TextView. Both inflate overloads end in bind, and callers may also pass an already
 * inflated view straight to bind. bind looks up the two children in a fixed order and builds the
 * binding only when both are found.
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

public final class ItemviewTaginfosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDeleteTag;

  @NonNull
  public final TextView tvTagName;

  private ItemviewTaginfosBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnDeleteTag, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.btnDeleteTag = btnDeleteTag;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTaginfosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTaginfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the parent only supplies layout parameters; attaching is
    // done by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_taginfos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTaginfosBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btnDeleteTag;
      ImageView btnDeleteTag = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteTag == null) {
        break missingId;
      }

      id = R.id.tvTagName;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      return new ItemviewTaginfosBinding((RelativeLayout) rootView, btnDeleteTag, tvTagName);
    }
    // getResourceName turns the numeric id into its full resource name; for example, if
    // btnDeleteTag was found but tvTagName was not, id holds R.id.tvTagName and that name ends up
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
