/*
 * Holds a RelativeLayout root with four required children: a CardView, an ImageView and two
 * TextViews. Both inflate methods end in bind, which can also wrap a view that already exists.
 * bind looks up the children one at a time in a fixed order and builds the binding only when all
 * four are found. Otherwise it throws, naming the first missing id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewStartToDestinationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cvAdderssName;

  @NonNull
  public final ImageView ivStartToDestination;

  @NonNull
  public final TextView tvAdderssName;

  @NonNull
  public final TextView tvAdderssTitle;

  private ViewStartToDestinationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cvAdderssName, @NonNull ImageView ivStartToDestination,
      @NonNull TextView tvAdderssName, @NonNull TextView tvAdderssTitle) {
    this.rootView = rootView;
    this.cvAdderssName = cvAdderssName;
    this.ivStartToDestination = ivStartToDestination;
    this.tvAdderssName = tvAdderssName;
    this.tvAdderssTitle = tvAdderssTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartToDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root view gets no layout params from any parent. The caller must
    // attach it and supply params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartToDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same result as attaching during
    // inflation. The difference is that bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_start_to_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartToDestinationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field order: cvAdderssName, ivStartToDestination, tvAdderssName,
      // tvAdderssTitle. For example, if ivStartToDestination is absent, id stays at
      // R.id.ivStartToDestination, the two TextView lookups are skipped, and the exception names
      // that id.
      id = R.id.cvAdderssName;
      CardView cvAdderssName = ViewBindings.findChildViewById(rootView, id);
      if (cvAdderssName == null) {
        break missingId;
      }

      id = R.id.ivStartToDestination;
      ImageView ivStartToDestination = ViewBindings.findChildViewById(rootView, id);
      if (ivStartToDestination == null) {
        break missingId;
      }

      id = R.id.tvAdderssName;
      TextView tvAdderssName = ViewBindings.findChildViewById(rootView, id);
      if (tvAdderssName == null) {
        break missingId;
      }

      id = R.id.tvAdderssTitle;
      TextView tvAdderssTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdderssTitle == null) {
        break missingId;
      }

      // The cast is unchecked. A root that is not a RelativeLayout throws ClassCastException even
      // after all four children were found.
      return new ViewStartToDestinationBinding((RelativeLayout) rootView, cvAdderssName,
          ivStartToDestination, tvAdderssName, tvAdderssTitle);
    }
    // getResourceName resolves the failing id against the root's resources, so the message reads
    // as a resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
