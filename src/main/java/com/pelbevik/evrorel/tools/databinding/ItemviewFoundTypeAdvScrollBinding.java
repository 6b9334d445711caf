/*
 * Wraps the advert scroll item layout, a FrameLayout holding one AdvScrollView, and exposes that
 * view as asvAdv. inflate creates the layout detached, attaches it to parent only on request, and
 * passes it to bind. bind looks up the scroll view by id and throws, naming the id, when it is
 * absent.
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
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView;

public final class ItemviewFoundTypeAdvScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdvScrollView asvAdv;

  private ItemviewFoundTypeAdvScrollBinding(@NonNull FrameLayout rootView,
      @NonNull AdvScrollView asvAdv) {
    this.rootView = rootView;
    this.asvAdv = asvAdv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundTypeAdvScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFoundTypeAdvScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off here so that bind gets the item root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_found_type_adv_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFoundTypeAdvScrollBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // A null lookup breaks out to the error below; success returns from inside the block.
    missingId: {
      id = R.id.asvAdv;
      AdvScrollView asvAdv = ViewBindings.findChildViewById(rootView, id);
      if (asvAdv == null) {
        break missingId;
      }

      // bind accepts any View, but this cast requires a FrameLayout root.
      return new ItemviewFoundTypeAdvScrollBinding((FrameLayout) rootView, asvAdv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
