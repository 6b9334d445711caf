/*
 * Holds typed references to the views of layout fragment_global_search_post, rooted in a
 * RelativeLayout, in four final fields: an EvrorelRecyclerView and three ShapeButtons. Both
 * inflate overloads end in bind, which looks them up by id in field order and passes them to the
 * private constructor. If any lookup returns null, bind throws a NullPointerException naming that
 * id, so a returned binding never has a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class FragmentGlobalSearchPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvListView;

  @NonNull
  public final ShapeButton sbLike;

  @NonNull
  public final ShapeButton sbSort;

  @NonNull
  public final ShapeButton sbUpload;

  /**
   * Private, so bind is the only creator, and every argument has passed its null check.
   */
  private FragmentGlobalSearchPostBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvListView, @NonNull ShapeButton sbLike,
      @NonNull ShapeButton sbSort, @NonNull ShapeButton sbUpload) {
    this.rootView = rootView;
    this.rvListView = rvListView;
    this.sbLike = sbLike;
    this.sbSort = sbSort;
    this.sbUpload = sbUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the add below happens at most once, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_global_search_post, parent, false);
    // On this path parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchPostBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the missing one.
    int id;
    // A null lookup jumps to the throw with id holding that view. Order decides what is reported:
    // if sbLike and sbUpload are both missing, the message names sbLike.
    missingId: {
      id = R.id.rvListView;
      EvrorelRecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.sbLike;
      ShapeButton sbLike = ViewBindings.findChildViewById(rootView, id);
      if (sbLike == null) {
        break missingId;
      }

      id = R.id.sbSort;
      ShapeButton sbSort = ViewBindings.findChildViewById(rootView, id);
      if (sbSort == null) {
        break missingId;
      }

      id = R.id.sbUpload;
      ShapeButton sbUpload = ViewBindings.findChildViewById(rootView, id);
      if (sbUpload == null) {
        break missingId;
      }

      // All four views were found; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new FragmentGlobalSearchPostBinding((RelativeLayout) rootView, rvListView, sbLike,
          sbSort, sbUpload);
    }
    // The id's resource name makes the error show which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
