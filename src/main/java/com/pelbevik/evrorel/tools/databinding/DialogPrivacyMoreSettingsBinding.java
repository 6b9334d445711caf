/*
 * Binds the dialog_privacy_more_settings layout: a RelativeLayout root with three required
 * children, rlLogOff, slidingLayout and titleBar. inflate creates the tree and passes its root to
 * bind, which finds each child in that order and builds the binding only if all are present. A
 * missing child stops the search and throws NullPointerException with that child's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogPrivacyMoreSettingsBinding implements ViewBinding {
  /**
   * Set by bind through a cast to RelativeLayout; any other root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlLogOff;

  /**
   * A ScrollView found under the root, distinct from the root itself, which is the RelativeLayout.
   */
  @NonNull
  public final ScrollView slidingLayout;

  @NonNull
  public final TitleBar titleBar;

  private DialogPrivacyMoreSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLogOff, @NonNull ScrollView slidingLayout,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rlLogOff = rlLogOff;
    this.slidingLayout = slidingLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyMoreSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyMoreSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; when attachToParent is true it is added below, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_more_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyMoreSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Lookups run in a fixed order, and the first failure breaks out with id still holding that
    // child's id; if rlLogOff and titleBar are both absent, rlLogOff is reported.
    missingId: {
      id = R.id.rlLogOff;
      RelativeLayout rlLogOff = ViewBindings.findChildViewById(rootView, id);
      if (rlLogOff == null) {
        break missingId;
      }

      id = R.id.slidingLayout;
      ScrollView slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all three children were found under rootView.
      return new DialogPrivacyMoreSettingsBinding((RelativeLayout) rootView, rlLogOff,
          slidingLayout, titleBar);
    }
    // Reports the full resource name of the first view not found, such as
    // "com.pelbevik.evrorel.tools:id/titleBar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
