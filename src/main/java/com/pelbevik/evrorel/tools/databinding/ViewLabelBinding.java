/*
 * Binds the view_label layout, whose LinearLayout root also serves as the labelSelector field,
 * around an icon and two text views. The inflate overloads produce a detached root, optionally add
 * it to a parent, and pass it to bind. bind resolves the three children by id and throws with the
 * resource name of the first one missing.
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

import com.pelbevik.evrorel.tools.R;

public final class ViewLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView labelIcon;

  /**
   * Refers to the same LinearLayout object as rootView, so changes made through either field
   * affect the root.
   */
  @NonNull
  public final LinearLayout labelSelector;

  @NonNull
  public final TextView labelTextLeft;

  @NonNull
  public final TextView labelTextRight;

  private ViewLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView labelIcon,
      @NonNull LinearLayout labelSelector, @NonNull TextView labelTextLeft,
      @NonNull TextView labelTextRight) {
    this.rootView = rootView;
    this.labelIcon = labelIcon;
    this.labelSelector = labelSelector;
    this.labelTextLeft = labelTextLeft;
    this.labelTextRight = labelTextRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only provides layout params; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.view_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the icon is checked before the root is cast, so a missing label_icon is reported even
      // if the root is not a LinearLayout; with the icon present, a non-LinearLayout root throws
      // ClassCastException instead.
      id = R.id.label_icon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      // The root layout itself is the label selector.
      LinearLayout labelSelector = (LinearLayout) rootView;

      id = R.id.label_text_left;
      TextView labelTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelTextLeft == null) {
        break missingId;
      }

      id = R.id.label_text_right;
      TextView labelTextRight = ViewBindings.findChildViewById(rootView, id);
      if (labelTextRight == null) {
        break missingId;
      }

      // labelSelector is passed twice, once as the root and once as the selector field, because
      // both refer to the root view.
      return new ViewLabelBinding(labelSelector, labelIcon, labelSelector,
          labelTextLeft, labelTextRight);
    }
    // id holds label_icon, label_text_left or label_text_right depending on which lookup failed;
    // it never refers to the selector, which needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
