/*
 * Binds the fragment_offline_entrance_base_layer layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up the one child list by id and wraps the result in
 * an instance. The root SlidingLayout is exposed both through getRoot and through the
 * slidingLayout field, and the two hold the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.slidinglayout.SlidingLayout;

public final class FragmentOfflineEntranceBaseLayerBinding implements ViewBinding {
  @NonNull
  private final SlidingLayout root;

  @NonNull
  public final ListView lvTileSource;

  @NonNull
  public final SlidingLayout slidingLayout;

  private FragmentOfflineEntranceBaseLayerBinding(@NonNull SlidingLayout rootView,
      @NonNull ListView lvTileSource, @NonNull SlidingLayout slidingLayout) {
    this.root = rootView;
    this.lvTileSource = lvTileSource;
    this.slidingLayout = slidingLayout;
  }

  @Override
  @NonNull
  public SlidingLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentOfflineEntranceBaseLayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineEntranceBaseLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached so attachment happens below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_offline_entrance_base_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineEntranceBaseLayerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before its null check, so after a break id names the absent view; a full
    // pass returns from inside the block and never reaches the throw.
    missingId: {
      id = R.id.lvTileSource;
      ListView lvTileSource = ViewBindings.findChildViewById(rootView, id);
      if (lvTileSource == null) {
        break missingId;
      }

      // The root is itself the sliding layout, so no lookup is needed; this cast and the one below
      // throw ClassCastException if the layout's root is another type.
      SlidingLayout slidingLayout = (SlidingLayout) rootView;

      return new FragmentOfflineEntranceBaseLayerBinding((SlidingLayout) rootView, lvTileSource,
          slidingLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
