/*
 * Gives typed access to the pea task item, whose layout root is a PeaTaskInfoView and the only
 * view bound; inflate builds it and bind checks it for null and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.platformwelfare.PeaTaskInfoView;

public final class ItemviewGreenPeaTaskShowBinding implements ViewBinding {
  @NonNull
  private final PeaTaskInfoView rootView;

  private ItemviewGreenPeaTaskShowBinding(@NonNull PeaTaskInfoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PeaTaskInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewGreenPeaTaskShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the item with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewGreenPeaTaskShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so the call returns the item; attaching, when asked for, needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.itemview_green_pea_task_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewGreenPeaTaskShowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    return new ItemviewGreenPeaTaskShowBinding((PeaTaskInfoView) rootView);
  }
}
