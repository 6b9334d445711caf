/*
 * Binds the activity_base layout, a RelativeLayout root that contains a fragment container, a
 * TitleBar and a LinearLayout around it. inflate creates the tree and hands it to bind. bind looks
 * up three children by id and treats the root itself as rootContainer, so only those three can be
 * reported missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by R.id.fragment_container, whose name differs in case from this field.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  /**
   * The same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout titleBarLay;

  private ActivityBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentContainer, @NonNull RelativeLayout rootContainer,
      @NonNull TitleBar titleBar, @NonNull LinearLayout titleBarLay) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.rootContainer = rootContainer;
    this.titleBar = titleBar;
    this.titleBarLay = titleBarLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; attaching happens on the next lines.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No lookup is done for the root, so id is not changed here. A failure at titleBar reports
      // R.id.titleBar, and the cast throws ClassCastException when the root is not a
      // RelativeLayout.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleBarLay;
      LinearLayout titleBarLay = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLay == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as rootContainer.
      return new ActivityBaseBinding((RelativeLayout) rootView, fragmentContainer, rootContainer,
          titleBar, titleBarLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
