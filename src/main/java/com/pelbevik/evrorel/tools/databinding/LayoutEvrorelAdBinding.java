/*
 * Exposes the views of the layout_evrorel_ad layout. inflate merges that layout straight into a
 * caller-supplied parent, so the parent itself becomes the binding root. bind looks up the four
 * required children ivNormalBg, skipPart, svWelcome and tvSkipping in that order, and fails with a
 * NullPointerException naming the first one that is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.progresss.SpinView;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;

/**
 * A view binding for a layout file
 */
public final class LayoutEvrorelAdBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the parent, not a view taken from the
   * layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivNormalBg;

  @NonNull
  public final RoundAngleFrameLayout skipPart;

  @NonNull
  public final SpinView svWelcome;

  @NonNull
  public final TextView tvSkipping;

  private LayoutEvrorelAdBinding(@NonNull View rootView, @NonNull ImageView ivNormalBg,
      @NonNull RoundAngleFrameLayout skipPart, @NonNull SpinView svWelcome,
      @NonNull TextView tvSkipping) {
    this.rootView = rootView;
    this.ivNormalBg = ivNormalBg;
    this.skipPart = skipPart;
    this.svWelcome = svWelcome;
    this.tvSkipping = tvSkipping;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEvrorelAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check comes before inflation because the layout is inflated into parent and then parent
    // is bound, so there is no separate root to fall back on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so calling this twice on
    // one parent adds the content a second time.
    inflater.inflate(R.layout.layout_evrorel_ad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutEvrorelAdBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so on a break the variable names the missing view.
    // If tvSkipping is absent, id equals R.id.tvSkipping and the message ends with its resource
    // name in the form package:id/tvSkipping.
    missingId: {
      id = R.id.ivNormalBg;
      ImageView ivNormalBg = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalBg == null) {
        break missingId;
      }

      id = R.id.skipPart;
      RoundAngleFrameLayout skipPart = ViewBindings.findChildViewById(rootView, id);
      if (skipPart == null) {
        break missingId;
      }

      id = R.id.svWelcome;
      SpinView svWelcome = ViewBindings.findChildViewById(rootView, id);
      if (svWelcome == null) {
        break missingId;
      }

      id = R.id.tvSkipping;
      TextView tvSkipping = ViewBindings.findChildViewById(rootView, id);
      if (tvSkipping == null) {
        break missingId;
      }

      return new LayoutEvrorelAdBinding(rootView, ivNormalBg, skipPart, svWelcome, tvSkipping);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
