/*
 * Binds the fragment_match_list_simple layout, whose FrameLayout root must contain one
 * EvrorelRecyclerView, to a holder with that single view. inflate creates the tree and hands it to
 * bind, which fails with an exception naming vMatchList when that child is absent.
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

public final class FragmentMatchListSimpleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final EvrorelRecyclerView vMatchList;

  private FragmentMatchListSimpleBinding(@NonNull FrameLayout rootLayout,
      @NonNull EvrorelRecyclerView vMatchList) {
    this.rootLayout = rootLayout;
    this.vMatchList = vMatchList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMatchListSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchListSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which is what bind casts;
    // with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_match_list_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchListSimpleBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // With only one lookup, the block exits only when vMatchList is missing, so the reported id is
    // always R.id.vMatchList.
    missingId: {
      id = R.id.vMatchList;
      EvrorelRecyclerView vMatchList = ViewBindings.findChildViewById(rootView, id);
      if (vMatchList == null) {
        break missingId;
      }

      // The FrameLayout cast follows the lookup, so a root of another type throws
      // ClassCastException only once vMatchList has been found.
      return new FragmentMatchListSimpleBinding((FrameLayout) rootView, vMatchList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
