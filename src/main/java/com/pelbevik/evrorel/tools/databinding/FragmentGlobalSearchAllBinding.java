/*
 * Holds typed references to the views of layout fragment_global_search_all, rooted in a
 * RelativeLayout, in five final fields: an ImageView, a nested RelativeLayout, a RecyclerView and
 * two TextViews. Both inflate overloads finish in bind, which looks the five up by id in field
 * order and passes them to the private constructor. bind throws a NullPointerException naming the
 * first id it cannot find, so a returned binding has every field set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentGlobalSearchAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * A RelativeLayout below the root, separate from rootView; bind finds it by its own id.
   */
  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvReaload;

  private FragmentGlobalSearchAllBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView rlList,
      @NonNull TextView tvEmpty, @NonNull TextView tvReaload) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rlList = rlList;
    this.tvEmpty = tvEmpty;
    this.tvReaload = tvReaload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; the add below runs once, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_global_search_all, parent, false);
    // parent must be non-null on this path, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchAllBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error can name the missing one.
    int id;
    // The first null lookup breaks to the throw with id set to that view. If rlList and tvEmpty
    // are both missing, the error names rlList, the earlier one in order.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rlEmpty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rlList;
      RecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvReaload;
      TextView tvReaload = ViewBindings.findChildViewById(rootView, id);
      if (tvReaload == null) {
        break missingId;
      }

      // Reached only with all five views found; the cast fails with ClassCastException for a
      // non-RelativeLayout root.
      return new FragmentGlobalSearchAllBinding((RelativeLayout) rootView, ivEmpty, rlEmpty, rlList,
          tvEmpty, tvReaload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
