/*
 * Binds the activity_share_position_see_view layout, a RelativeLayout root with a title bar, a
 * text view and a map view that has buttons and long-press handling, to typed fields. inflate
 * creates the layout and passes its root to bind. bind looks up the three children by id and
 * either returns an instance holding them or throws, naming the first one that is missing.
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

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivitySharePositionSeeViewBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLoadToHomepage;

  /**
   * Bound from R.id.vMapViewWithBottonAndLongPress, whose view must be a
   * MapViewWithButtonAndLongPress, or bind throws ClassCastException.
   */
  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  /**
   * Private, so instances exist only after bind has checked every child.
   */
  private ActivitySharePositionSeeViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvLoadToHomepage,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvLoadToHomepage = tvLoadToHomepage;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePositionSeeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePositionSeeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so the root is added to parent at most once.
    View root = inflater.inflate(R.layout.activity_share_position_see_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePositionSeeViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // With titleBar found but tvLoadToHomepage missing, the break leaves id at
    // R.id.tvLoadToHomepage, and the map view is not searched.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvLoadToHomepage;
      TextView tvLoadToHomepage = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadToHomepage == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ActivitySharePositionSeeViewBinding((RelativeLayout) rootView, titleBar,
          tvLoadToHomepage, vMapViewWithBottonAndLongPress);
    }
    // Reports the resource name, not the integer, of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
