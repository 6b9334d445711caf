/*
 * Gives typed access to the fragment_home_page_web_view layout, a RelativeLayout root holding a
 * FrameLayout container and an EvrorelPtrLayout. Callers either inflate it, which calls bind on
 * the new root, or call bind on a view that is already inflated. bind checks lyWebViewContainer
 * before swipeLayout and throws NullPointerException naming the first of the two it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;

public final class FragmentHomePageWebViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout lyWebViewContainer;

  @NonNull
  public final EvrorelPtrLayout swipeLayout;

  private FragmentHomePageWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout lyWebViewContainer, @NonNull EvrorelPtrLayout swipeLayout) {
    this.rootView = rootView;
    this.lyWebViewContainer = lyWebViewContainer;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_page_web_view, parent, false);
    // With attachToParent true, addView is called on parent, so the flag requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lyWebViewContainer;
      FrameLayout lyWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyWebViewContainer == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      EvrorelPtrLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      return new FragmentHomePageWebViewBinding((RelativeLayout) rootView, lyWebViewContainer,
          swipeLayout);
    }
    // Example: with the container present but swipeLayout absent, id holds the swipeLayout id at
    // the break, and getResourceName yields a package:id/swipeLayout name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
