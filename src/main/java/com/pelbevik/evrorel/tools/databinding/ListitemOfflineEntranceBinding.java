/*
 * Gives typed access to the views of the listitem_offline_entrance layout: a RelativeLayout root
 * holding an ImageView and three TextViews. Both inflate overloads build the tree and pass it to
 * bind. bind looks up the four children by id and either returns an instance with every field set
 * or throws naming the first missing id.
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

public final class ListitemOfflineEntranceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView iv1;

  /**
   * Not a child view: bind stores the root here, so tifPart and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout tifPart;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  private ListitemOfflineEntranceBinding(@NonNull RelativeLayout root, @NonNull ImageView iv1,
      @NonNull RelativeLayout tifPart, @NonNull TextView tvDescription, @NonNull TextView tvName,
      @NonNull TextView tvSize) {
    this.root = root;
    this.iv1 = iv1;
    this.tifPart = tifPart;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemOfflineEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOfflineEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never requested from inflate, which would then return the parent instead of the
    // new root. The parent only supplies layout params, and the addView below needs it non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.listitem_offline_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOfflineEntranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so no null check follows and id still holds the iv1
      // id. A root that is not a RelativeLayout fails here with ClassCastException rather than the
      // missing-view error.
      RelativeLayout tifPart = (RelativeLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new ListitemOfflineEntranceBinding((RelativeLayout) rootView, iv1, tifPart,
          tvDescription, tvName, tvSize);
    }
    // getResourceName gives the readable name used in the exception text, e.g. one ending in
    // id/tvSize.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
