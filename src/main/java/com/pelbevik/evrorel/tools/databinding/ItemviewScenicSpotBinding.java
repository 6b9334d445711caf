/*
 * Binds the itemview_scenic_spot layout, a RelativeLayout root with a rounded cover frame, a cover
 * image, a badge image and a name text. Both inflate overloads delegate to bind, which finds
 * flCover, ivBoutique, ivCover and tvName in that order. It throws NullPointerException naming the
 * first one absent. Fields use the RoundAngleFrameLayout and AutoLoadImageView types, so a view
 * with the right ID but another class fails with ClassCastException instead.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewScenicSpotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RoundAngleFrameLayout flCover;

  @NonNull
  public final ImageView ivBoutique;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final TextView tvName;

  private ItemviewScenicSpotBinding(@NonNull RelativeLayout root,
      @NonNull RoundAngleFrameLayout flCover, @NonNull ImageView ivBoutique,
      @NonNull AutoLoadImageView ivCover, @NonNull TextView tvName) {
    this.root = root;
    this.flCover = flCover;
    this.ivBoutique = ivBoutique;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewScenicSpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewScenicSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the item root is the returned view; addView below then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_scenic_spot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewScenicSpotBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flCover;
      // Each step overwrites id before searching, so at a break id names exactly the view just
      // missed.
      RoundAngleFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivBoutique;
      ImageView ivBoutique = ViewBindings.findChildViewById(rootView, id);
      if (ivBoutique == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned views; the root cast then requires the
      // layout root to be a RelativeLayout.
      return new ItemviewScenicSpotBinding((RelativeLayout) rootView, flCover, ivBoutique, ivCover,
          tvName);
    }
    // For example, if flCover and ivBoutique were found but ivCover was not, the message names
    // ivCover and tvName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
