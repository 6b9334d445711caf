/*
 * Binds the activity_draw_track layout, whose root is a LinearLayout, to typed fields for a title
 * bar, a map view with buttons, two LinearLayouts, and the image and text views around them. Both
 * inflate methods build the tree and hand it to bind, and bind can also wrap a tree built
 * elsewhere. bind looks up nine views by ID in field order and builds the binding only if all nine
 * are present; otherwise it throws with the resource name of the first missing ID. All references
 * are final, so a binding always points at the same views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityDrawTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivAdd is typed as TextView, like ivComplete, while ivCenter and ivRevoke are ImageViews. bind
   * casts whatever view has this ID to TextView, so an ImageView at this ID in the layout would
   * fail there with ClassCastException.
   */
  @NonNull
  public final TextView ivAdd;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final TextView ivComplete;

  @NonNull
  public final ImageView ivRevoke;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAngles;

  /**
   * MapViewWithButton comes from the com.pelbevik.evrorel.map.view package, not from this module's
   * widgets. Its lookup is the last of the nine, so it is reported as missing only if every
   * earlier view was found.
   */
  @NonNull
  public final MapViewWithButton vMapViewWithButton;

  private ActivityDrawTrackBinding(@NonNull LinearLayout rootView, @NonNull TextView ivAdd,
      @NonNull ImageView ivCenter, @NonNull TextView ivComplete, @NonNull ImageView ivRevoke,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCenter, @NonNull TitleBar titleBar,
      @NonNull TextView tvAngles, @NonNull MapViewWithButton vMapViewWithButton) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivCenter = ivCenter;
    this.ivComplete = ivComplete;
    this.ivRevoke = ivRevoke;
    this.llBottom = llBottom;
    this.llCenter = llCenter;
    this.titleBar = titleBar;
    this.tvAngles = tvAngles;
    this.vMapViewWithButton = vMapViewWithButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so the return value is the inflated LinearLayout
    // rather than parent. When parent is given, it only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_draw_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawTrackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivAdd;
      TextView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivCenter;
      ImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      TextView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivRevoke;
      ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
      if (ivRevoke == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llCenter;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAngles;
      TextView tvAngles = ViewBindings.findChildViewById(rootView, id);
      if (tvAngles == null) {
        break missingId;
      }

      id = R.id.vMapViewWithButton;
      MapViewWithButton vMapViewWithButton = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithButton == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all nine lookups succeed. The arguments follow the
      // constructor's order, and swapping two of the same type, such as llBottom and llCenter,
      // would compile but bind the wrong views.
      return new ActivityDrawTrackBinding((LinearLayout) rootView, ivAdd, ivCenter, ivComplete,
          ivRevoke, llBottom, llCenter, titleBar, tvAngles, vMapViewWithButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
