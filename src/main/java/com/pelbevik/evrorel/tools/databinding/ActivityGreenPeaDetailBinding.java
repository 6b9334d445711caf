/*
 * Binds the activity_green_pea_detail layout, whose root is the single bound view, so bind needs
 * no child lookup. Both inflate methods create the view and pass it to bind, which checks it for
 * null and casts it to EvrorelRecyclerView.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

/**
 * The layout's root is itself the EvrorelRecyclerView, so root and rvGreenPeaDetail are the same
 * object.
 */
public final class ActivityGreenPeaDetailBinding implements ViewBinding {
  @NonNull
  private final EvrorelRecyclerView root;

  @NonNull
  public final EvrorelRecyclerView rvGreenPeaDetail;

  private ActivityGreenPeaDetailBinding(@NonNull EvrorelRecyclerView root,
      @NonNull EvrorelRecyclerView rvGreenPeaDetail) {
    this.root = root;
    this.rvGreenPeaDetail = rvGreenPeaDetail;
  }

  @Override
  @NonNull
  public EvrorelRecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGreenPeaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGreenPeaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_green_pea_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreenPeaDetailBinding bind(@NonNull View rootView) {
    // Needed because a cast alone lets null through in Java; without this check a null rootView
    // would yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root class throws ClassCastException here.
    EvrorelRecyclerView rvGreenPeaDetail = (EvrorelRecyclerView) rootView;

    return new ActivityGreenPeaDetailBinding((EvrorelRecyclerView) rootView, rvGreenPeaDetail);
  }
}
