/*
 * Wraps the watermark template-two layout in a holder of ten typed references: the root, one
 * nested RelativeLayout and eight TextViews. The inflate overloads turn the layout resource into a
 * view and hand it to bind, and bind may also be called directly on a view that already holds this
 * layout. Lookups run in declaration order, and an instance is built only if every one succeeds,
 * so each public field is non-null for the holder's whole life. The fields are final and are set
 * once in the private constructor, which only bind calls.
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

public final class ViewCameraWatermarkTemplateTwoBinding implements ViewBinding {
  /**
   * Root passed to bind, kept private and exposed through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlTemplateTwo;

  @NonNull
  public final TextView tvAdderss;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final TextView tvAzimuth;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeather;

  private ViewCameraWatermarkTemplateTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlTemplateTwo, @NonNull TextView tvAdderss,
      @NonNull TextView tvAltitude, @NonNull TextView tvAzimuth, @NonNull TextView tvLatitude,
      @NonNull TextView tvLocation, @NonNull TextView tvLongitude, @NonNull TextView tvTime,
      @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.rlTemplateTwo = rlTemplateTwo;
    this.tvAdderss = tvAdderss;
    this.tvAltitude = tvAltitude;
    this.tvAzimuth = tvAzimuth;
    this.tvLatitude = tvLatitude;
    this.tvLocation = tvLocation;
    this.tvLongitude = tvLongitude;
    this.tvTime = tvTime;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraWatermarkTemplateTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone form: no parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraWatermarkTemplateTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is always inflated detached; attaching, when asked for, is done separately by
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_camera_watermark_template_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraWatermarkTemplateTwoBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error path
    // below; id then holds whichever ID was being looked up when the search failed.
    missingId: {
      id = R.id.rlTemplateTwo;
      RelativeLayout rlTemplateTwo = ViewBindings.findChildViewById(rootView, id);
      if (rlTemplateTwo == null) {
        break missingId;
      }

      id = R.id.tvAdderss;
      TextView tvAdderss = ViewBindings.findChildViewById(rootView, id);
      if (tvAdderss == null) {
        break missingId;
      }

      id = R.id.tvAltitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tvAzimuth;
      TextView tvAzimuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAzimuth == null) {
        break missingId;
      }

      id = R.id.tvLatitude;
      TextView tvLatitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLatitude == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvLongitude;
      TextView tvLongitude = ViewBindings.findChildViewById(rootView, id);
      if (tvLongitude == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // tvWeather is checked last, so if both it and tvAltitude are missing the error reports
      // tvAltitude, the first failure in this order.
      id = R.id.tvWeather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root cast throws ClassCastException
      // if the layout's top view is not a RelativeLayout.
      return new ViewCameraWatermarkTemplateTwoBinding((RelativeLayout) rootView, rlTemplateTwo,
          tvAdderss, tvAltitude, tvAzimuth, tvLatitude, tvLocation, tvLongitude, tvTime,
          tvWeather);
    }
    // The failing ID is turned into its resource name, so the thrown NullPointerException
    // identifies the view by name instead of by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
