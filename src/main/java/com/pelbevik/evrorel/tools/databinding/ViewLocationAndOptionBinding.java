/*
 * Binds the view_location_and_option layout's children rlLocationCity, tvLocationState and
 * tvOptionCity. Unlike the detached pattern, this layout is inflated directly into a
 * caller-supplied parent. That parent then serves as the binding's root, so getRoot returns the
 * parent view itself. bind checks the three children in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLocationAndOptionBinding implements ViewBinding {
  /**
   * The root is typed as a plain View because it is whatever view was passed to bind; with
   * inflate, that is the parent itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout rlLocationCity;

  @NonNull
  public final TextView tvLocationState;

  @NonNull
  public final TextView tvOptionCity;

  /**
   * Only bind calls this, once all three lookups have succeeded.
   */
  private ViewLocationAndOptionBinding(@NonNull View rootView,
      @NonNull RelativeLayout rlLocationCity, @NonNull TextView tvLocationState,
      @NonNull TextView tvOptionCity) {
    this.rootView = rootView;
    this.rlLocationCity = rlLocationCity;
    this.tvLocationState = tvLocationState;
    this.tvOptionCity = tvOptionCity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationAndOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message parent, because the inflated views need a container and bind
    // runs on that same container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent.
    inflater.inflate(R.layout.view_location_and_option, parent);
    // bind receives parent rather than a separate root, so the lookups search parent, whose
    // children now include the inflated views.
    return bind(parent);
  }

  @NonNull
  public static ViewLocationAndOptionBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.rlLocationCity;
      // The view with this id must be a RelativeLayout, or the assignment throws
      // ClassCastException.
      RelativeLayout rlLocationCity = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationCity == null) {
        break missingId;
      }

      id = R.id.tvLocationState;
      TextView tvLocationState = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationState == null) {
        break missingId;
      }

      id = R.id.tvOptionCity;
      TextView tvOptionCity = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionCity == null) {
        break missingId;
      }

      // No cast is applied, so rootView may be any View that contains the three ids.
      return new ViewLocationAndOptionBinding(rootView, rlLocationCity, tvLocationState,
          tvOptionCity);
    }
    // For example, if rlLocationCity and tvLocationState are found but tvOptionCity is not, id is
    // R.id.tvOptionCity and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
