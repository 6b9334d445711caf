/*
 * Binds a small layout whose root is a ShapeRelativeLayout containing two TextViews. inflate
 * creates the layout, optionally attaches it through addView, and passes the root to bind. bind
 * requires both text views and throws a NullPointerException naming the first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ViewNewbieGuideAgeLabelBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout rlLabel;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvLabel;

  private ViewNewbieGuideAgeLabelBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout rlLabel, @NonNull TextView tvEmoji, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.rlLabel = rlLabel;
    this.tvEmoji = tvEmoji;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewbieGuideAgeLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewbieGuideAgeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_newbie_guide_age_label, parent, false);
    // Attaching happens here rather than in the inflater, so the parent only supplies layout
    // parameters during inflation. With attachToParent true and a null parent, this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewbieGuideAgeLabelBinding bind(@NonNull View rootView) {
    // The root view itself is the label container.
    ShapeRelativeLayout rlLabel = (ShapeRelativeLayout) rootView;

    // The cast above runs before any lookup, so a root of another type fails with
    // ClassCastException even when both text views exist.
    int id;
    missingId: {
      id = R.id.tvEmoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootView and rlLabel are the same object, so getRoot() and the rlLabel field always return
      // one instance, and a change made through either is seen through both.
      return new ViewNewbieGuideAgeLabelBinding((ShapeRelativeLayout) rootView, rlLabel, tvEmoji,
          tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
