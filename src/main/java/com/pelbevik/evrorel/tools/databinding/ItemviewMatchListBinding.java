/*
 * Gives typed access to a RelativeLayout row holding a RoundAngleFrameLayout, an AutoLoadImageView
 * and four TextViews. The inflate overloads create the row and call bind, which finds the six
 * children by id and passes them to the private constructor. If any child is absent, binding stops
 * with a NullPointerException naming the first missing id, and no partial binding is returned.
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

public final class ItemviewMatchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundAngleFrameLayout flCover;

  /**
   * Looked up from the root like every other child, so this reference does not depend on where the
   * image sits inside the row.
   */
  @NonNull
  public final AutoLoadImageView ivMatchCover;

  @NonNull
  public final TextView tvMatchName;

  @NonNull
  public final TextView tvMatchTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvType;

  /**
   * bind passes the four TextViews in the order tvMatchName, tvMatchTime, tvStatus, tvType; since
   * they share a type, swapping any two would still compile but bind the wrong views.
   */
  private ItemviewMatchListBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundAngleFrameLayout flCover, @NonNull AutoLoadImageView ivMatchCover,
      @NonNull TextView tvMatchName, @NonNull TextView tvMatchTime, @NonNull TextView tvStatus,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.ivMatchCover = ivMatchCover;
    this.tvMatchName = tvMatchName;
    this.tvMatchTime = tvMatchTime;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching is done separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_match_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMatchListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The lookups run in the order flCover, ivMatchCover, tvMatchName, tvMatchTime, tvStatus,
    // tvType; a miss at flCover leaves the other five unsearched and names flCover.
    missingId: {
      id = R.id.flCover;
      RoundAngleFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivMatchCover;
      // A view of another class at this id throws ClassCastException on assignment instead of
      // being reported as missing.
      AutoLoadImageView ivMatchCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchCover == null) {
        break missingId;
      }

      id = R.id.tvMatchName;
      TextView tvMatchName = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchName == null) {
        break missingId;
      }

      id = R.id.tvMatchTime;
      TextView tvMatchTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Runs only once all six children are found; if the root is not a RelativeLayout, the cast
      // throws ClassCastException.
      return new ItemviewMatchListBinding((RelativeLayout) rootView, flCover, ivMatchCover,
          tvMatchName, tvMatchTime, tvStatus, tvType);
    }
    // Reached only through a break, so the message names the single lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
