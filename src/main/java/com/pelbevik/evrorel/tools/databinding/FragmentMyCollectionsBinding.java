/*
 * Gives typed access to the fragment_my_collections layout: a RelativeLayout root with a delete
 * TextView, a return-to-top ImageView and an EvrorelRecyclerView. The inflate overloads create the
 * view tree and hand its root to bind. bind finds the three children by id and either constructs
 * the binding or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class FragmentMyCollectionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final EvrorelRecyclerView rvMyCollections;

  /**
   * Private; only bind creates instances, after each view was found.
   */
  private FragmentMyCollectionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnDelete, @NonNull ImageView ivReturnTop,
      @NonNull EvrorelRecyclerView rvMyCollections) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivReturnTop = ivReturnTop;
    this.rvMyCollections = rvMyCollections;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCollectionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCollectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root instead of the parent. The manual addView
    // below performs any attaching.
    View root = inflater.inflate(R.layout.fragment_my_collections, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCollectionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error message.
    int id;
    // Checks run btnDelete, ivReturnTop, rvMyCollections. If btnDelete is missing, the later two
    // are never looked up.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.rvMyCollections;
      EvrorelRecyclerView rvMyCollections = ViewBindings.findChildViewById(rootView, id);
      if (rvMyCollections == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new FragmentMyCollectionsBinding((RelativeLayout) rootView, btnDelete, ivReturnTop,
          rvMyCollections);
    }
    // Builds the exception text from the resource name of whichever id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
