/*
 * Binds a layout whose root is a LinearLayout to one CustomGridView found by ID. Both inflate
 * overloads build the view tree and pass it to bind, and bind can also take a tree the caller
 * already has. bind throws if the grid view is absent, so a returned binding never holds a null
 * view.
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
import com.pelbevik.evrorel.tools.ui.widget.CustomGridView;

public final class ActivitySupplementFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomGridView gvSupplementFiles;

  private ActivitySupplementFilesBinding(@NonNull LinearLayout rootView,
      @NonNull CustomGridView gvSupplementFiles) {
    this.rootView = rootView;
    this.gvSupplementFiles = gvSupplementFiles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupplementFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplementFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so the only attaching is the addView below. The parent
    // is still passed so the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_supplement_files, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupplementFilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gvSupplementFiles;
      CustomGridView gvSupplementFiles = ViewBindings.findChildViewById(rootView, id);
      if (gvSupplementFiles == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivitySupplementFilesBinding((LinearLayout) rootView, gvSupplementFiles);
    }
    // Reached only through the break above, where id still holds the ID of the grid view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
