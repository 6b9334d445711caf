/*
 * Holds the views of the dialog_single_select layout: a FrameLayout root and one ListView. The
 * inflate overloads build the view tree and pass it to bind, which finds the list by id. It then
 * builds the binding through the private constructor or throws a NullPointerException that names
 * the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSingleSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ListView lvItems;

  private DialogSingleSelectBinding(@NonNull FrameLayout root, @NonNull ListView lvItems) {
    this.root = root;
    this.lvItems = lvItems;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSingleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the method always gets the new root back. It then
    // attaches the root itself only when asked, and a null parent is allowed only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_single_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // lvItems is the only lookup, so if the block is left, id can only be R.id.lvItems.
      id = R.id.lvItems;
      ListView lvItems = ViewBindings.findChildViewById(rootView, id);
      if (lvItems == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new DialogSingleSelectBinding((FrameLayout) rootView, lvItems);
    }
    // The name comes from the same id that failed, so the message tells which element the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
