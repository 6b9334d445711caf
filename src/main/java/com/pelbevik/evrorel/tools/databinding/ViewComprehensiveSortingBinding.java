/*
 * Gives typed access to the comprehensive sorting layout, a RelativeLayout root holding one
 * ListView. Both inflate overloads lead to bind, which finds the list by id and wraps it together
 * with the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewComprehensiveSortingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ListView lvComprehensiveSorting;

  private ViewComprehensiveSortingBinding(@NonNull RelativeLayout root,
      @NonNull ListView lvComprehensiveSorting) {
    this.root = root;
    this.lvComprehensiveSorting = lvComprehensiveSorting;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewComprehensiveSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComprehensiveSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters. The root is added to it afterwards
    // only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_comprehensive_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComprehensiveSortingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the ListView is missing, id stays set to its value, and the code after the block turns
      // it into a resource name for the exception message.
      id = R.id.lvComprehensiveSorting;
      ListView lvComprehensiveSorting = ViewBindings.findChildViewById(rootView, id);
      if (lvComprehensiveSorting == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ViewComprehensiveSortingBinding((RelativeLayout) rootView, lvComprehensiveSorting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
