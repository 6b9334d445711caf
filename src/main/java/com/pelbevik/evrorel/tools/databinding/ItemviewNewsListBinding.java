/*
 * Binds the item from R.layout.itemview_news_list, a RelativeLayout root holding a
 * RoundAngleFrameLayout, an AutoLoadImageView and a text view. inflate builds the tree and passes
 * it to bind, which looks up each child by id in a fixed order and throws on the first one absent.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewNewsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundAngleFrameLayout flCover;

  @NonNull
  public final AutoLoadImageView ivMatchCover;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after each lookup passed its null check.
   */
  private ItemviewNewsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundAngleFrameLayout flCover, @NonNull AutoLoadImageView ivMatchCover,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivMatchCover = ivMatchCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.itemview_news_list, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the root is added before bind, so a failing
      // bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewNewsListBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id.
    int id;
    // id tracks the last id tried: with flCover found but ivMatchCover missing, id ends as
    // R.id.ivMatchCover.
    missingId: {
      id = R.id.flCover;
      RoundAngleFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivMatchCover;
      // Looked up from rootView, not from flCover, so the search does not depend on which
      // container holds this view.
      AutoLoadImageView ivMatchCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a wrong root type fails with
      // ClassCastException only once every child was found.
      return new ItemviewNewsListBinding((RelativeLayout) rootView, flCover, ivMatchCover, tvName);
    }
    // The message names the first missing view, such as "com.pelbevik.evrorel.tools:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
