/*
 * Inflates or wraps the dialog_check_box_show_text layout and exposes its LinearLayout root, a
 * CheckBox and a TextView as final fields. Both inflate overloads end in bind, which checks that
 * both children exist before the private constructor is called.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogCheckBoxShowTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tvContent;

  private DialogCheckBoxShowTextBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckBoxShowTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the three-argument overload is needed when
    // the root must take layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckBoxShowTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; any attachment is done by addView next, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_check_box_show_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckBoxShowTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // checkBox is checked first, so if both children are absent, the exception names checkBox.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // A view under this ID that is not a TextView throws ClassCastException at this assignment.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast expects the layout's root element to be a LinearLayout.
      return new DialogCheckBoxShowTextBinding((LinearLayout) rootView, checkBox, tvContent);
    }
    // For example, with checkBox present and tvContent absent, id still equals R.id.tvContent, and
    // the message ends in id/tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
