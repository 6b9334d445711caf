/*
 * Gives typed access to the fragment_music_net_select layout, whose RelativeLayout root must
 * contain one child, an EvrorelRecyclerView. The inflate overloads build the tree and pass its
 * root to bind. bind either returns a binding holding that list or throws an exception naming the
 * missing id.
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

public final class FragmentMusicNetSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelRecyclerView rvMusicNetListView;

  /**
   * Private so that a binding can only be made through bind after the list was found.
   */
  private FragmentMusicNetSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelRecyclerView rvMusicNetListView) {
    this.rootView = rootView;
    this.rvMusicNetListView = rvMusicNetListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicNetSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving the root's XML layout attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicNetSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the inflated RelativeLayout, not the parent. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_music_net_select, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicNetSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in 'id' for the error message.
    int id;
    missingId: {
      id = R.id.rvMusicNetListView;
      EvrorelRecyclerView rvMusicNetListView = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicNetListView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout.
      return new FragmentMusicNetSelectBinding((RelativeLayout) rootView, rvMusicNetListView);
    }
    // Only reached when the list view is absent, so id is always R.id.rvMusicNetListView at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
