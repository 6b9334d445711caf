/*
 * Binds view_sport_record_ad, whose root is supplied by the caller. inflate adds the layout's
 * children straight into the given parent and then binds that parent. bind finds a GifImageView
 * and a TextView under the root and throws, naming the first missing one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import pl.droidsonroids.gif.GifImageView;

public final class ViewSportRecordAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GifImageView ivAdIcon;

  @NonNull
  public final TextView tvAdTip;

  private ViewSportRecordAdBinding(@NonNull View rootView, @NonNull GifImageView ivAdIcon,
      @NonNull TextView tvAdTip) {
    this.rootView = rootView;
    this.ivAdIcon = ivAdIcon;
    this.tvAdTip = tvAdTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload and no attach flag. The layout is always inflated into
   * parent, so parent must be non-null.
   */
  @NonNull
  public static ViewSportRecordAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent. Binding parent rather than a returned view
    // makes getRoot return the caller's own ViewGroup.
    inflater.inflate(R.layout.view_sport_record_ad, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSportRecordAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAdIcon;
      GifImageView ivAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAdIcon == null) {
        break missingId;
      }

      id = R.id.tvAdTip;
      TextView tvAdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTip == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast is needed and any view type can be bound.
      return new ViewSportRecordAdBinding(rootView, ivAdIcon, tvAdTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
