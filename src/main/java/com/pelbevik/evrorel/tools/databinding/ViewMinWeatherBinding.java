/*
 * Binds the view_min_weather layout, a RelativeLayout with a single StrokeTextView, to a typed
 * field. inflate builds the tree and calls bind. bind looks up that one child and either wraps it
 * with the root or throws a NullPointerException naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.StrokeTextView;

public final class ViewMinWeatherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StrokeTextView tvWeather;

  private ViewMinWeatherBinding(@NonNull RelativeLayout rootView,
      @NonNull StrokeTextView tvWeather) {
    this.rootView = rootView;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMinWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the RelativeLayout itself; addView attaches it afterwards
    // when requested.
    View root = inflater.inflate(R.layout.view_min_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinWeatherBinding bind(@NonNull View rootView) {
    int id;
    // With a single child the labeled block has one exit: a null tvWeather leaves id at
    // R.id.tvWeather for the exception message below.
    missingId: {
      id = R.id.tvWeather;
      StrokeTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      return new ViewMinWeatherBinding((RelativeLayout) rootView, tvWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
