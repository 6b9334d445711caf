/*
 * Binds the item_recommend_route layout, which holds a ShapeTextView label between a distance
 * TextView and a time TextView under a RelativeLayout root. bind resolves tvRouteDistance,
 * tvRouteLabel and tvRouteTime in that order. It leaves the labelled block at the first one
 * missing and throws with that view's resource name.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;

public final class ItemRecommendRouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvRouteDistance;

  @NonNull
  public final ShapeTextView tvRouteLabel;

  @NonNull
  public final TextView tvRouteTime;

  private ItemRecommendRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvRouteDistance, @NonNull ShapeTextView tvRouteLabel,
      @NonNull TextView tvRouteTime) {
    this.rootView = rootView;
    this.tvRouteDistance = tvRouteDistance;
    this.tvRouteLabel = tvRouteLabel;
    this.tvRouteTime = tvRouteTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always detaches first. Calling with attachToParent true requires a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_recommend_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendRouteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvRouteDistance;
      TextView tvRouteDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteDistance == null) {
        break missingId;
      }

      id = R.id.tvRouteLabel;
      // The label must be a ShapeTextView. A child with this id of another class fails the
      // assignment with ClassCastException rather than taking the missing-view path.
      ShapeTextView tvRouteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteLabel == null) {
        break missingId;
      }

      id = R.id.tvRouteTime;
      TextView tvRouteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRouteTime == null) {
        break missingId;
      }

      // All three children were found, so only the RelativeLayout cast on the root can still fail
      // at this point.
      return new ItemRecommendRouteBinding((RelativeLayout) rootView, tvRouteDistance, tvRouteLabel,
          tvRouteTime);
    }
    // Only a break reaches here, so id is always the id of a view that findChildViewById could not
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
