/*
 * Binds the fragment_outing_list layout, whose FrameLayout root must contain one required
 * EvrorelRecyclerView found by the ID vOutingList. Either inflate method creates the tree and
 * passes it to bind. bind returns a binding holding that list, or throws a NullPointerException
 * naming the ID when the list is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class FragmentOutingListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EvrorelRecyclerView vOutingList;

  private FragmentOutingListBinding(@NonNull FrameLayout rootView,
      @NonNull EvrorelRecyclerView vOutingList) {
    this.rootView = rootView;
    this.vOutingList = vOutingList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root itself is returned for bind. Adding the root to parent
    // happens only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_outing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vOutingList;
      EvrorelRecyclerView vOutingList = ViewBindings.findChildViewById(rootView, id);
      if (vOutingList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; the list view is looked up below
      // the root, not taken from it.
      return new FragmentOutingListBinding((FrameLayout) rootView, vOutingList);
    }
    // Only reached by the break above, so id here always holds the vOutingList ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
