/*
 * Binds the activity_setup_tile_alpha layout, a LinearLayout root holding a map view, a title bar,
 * a text view and an alpha picker, to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up each of the four children by id, fails fast on the first one that is
 * missing, and otherwise returns an instance holding all of them. bind can also be called on its
 * own with a root that is already inflated.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.ParentTouchableMapView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.trackdisplay.ColorAlphaPickerView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivitySetupTileAlphaBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under R.id.bmapView must be a ParentTouchableMapView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ParentTouchableMapView bmapView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAlpha;

  @NonNull
  public final ColorAlphaPickerView vPickerView;

  /**
   * Called only from bind, after all four lookups have succeeded.
   */
  private ActivitySetupTileAlphaBinding(@NonNull LinearLayout rootView,
      @NonNull ParentTouchableMapView bmapView, @NonNull TitleBar titleBar,
      @NonNull TextView tvAlpha, @NonNull ColorAlphaPickerView vPickerView) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.titleBar = titleBar;
    this.tvAlpha = tvAlpha;
    this.vPickerView = vPickerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupTileAlphaBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupTileAlphaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes the LayoutParams, and attaching is done
    // once, below.
    View root = inflater.inflate(R.layout.activity_setup_tile_alpha, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupTileAlphaBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // The order of checks decides which id is reported. With bmapView present and titleBar
    // missing, id stays R.id.titleBar when the block is left, and tvAlpha is never searched.
    missingId: {
      id = R.id.bmapView;
      ParentTouchableMapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvAlpha;
      TextView tvAlpha = ViewBindings.findChildViewById(rootView, id);
      if (tvAlpha == null) {
        break missingId;
      }

      id = R.id.vPickerView;
      ColorAlphaPickerView vPickerView = ViewBindings.findChildViewById(rootView, id);
      if (vPickerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ActivitySetupTileAlphaBinding((LinearLayout) rootView, bmapView, titleBar,
          tvAlpha, vPickerView);
    }
    // The message carries the resource name of the first missing id rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
