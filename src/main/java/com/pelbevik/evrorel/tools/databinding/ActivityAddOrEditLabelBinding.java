/*
 * Inflates or wraps the activity_add_or_edit_label layout, whose single required child is an
 * AddLabelView. inflate creates the tree without attaching it, adds it to the parent only when
 * asked, and then calls bind. bind either returns a binding that holds the child or throws with
 * the child's id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AddLabelView;

public final class ActivityAddOrEditLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AddLabelView addLabelView;

  private ActivityAddOrEditLabelBinding(@NonNull LinearLayout root,
      @NonNull AddLabelView addLabelView) {
    this.root = root;
    this.addLabelView = addLabelView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddOrEditLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the new root; attaching here would make
    // inflate return parent instead.
    View root = inflater.inflate(R.layout.activity_add_or_edit_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditLabelBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.addLabelView;
      AddLabelView addLabelView = ViewBindings.findChildViewById(rootView, id);
      // There is only one lookup, so a failure here always reports addLabelView.
      if (addLabelView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityAddOrEditLabelBinding((LinearLayout) rootView, addLabelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
