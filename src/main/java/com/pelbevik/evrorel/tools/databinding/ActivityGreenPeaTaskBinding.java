/*
 * Binds the activity_green_pea_task layout, whose RecyclerView root is the one view it exposes,
 * under both getRoot and rvGreenPeaTask. inflate builds the view from the resource, and bind
 * validates and casts it without any child lookup.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityGreenPeaTaskBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView rvGreenPeaTask;

  private ActivityGreenPeaTaskBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView rvGreenPeaTask) {
    this.root = root;
    this.rvGreenPeaTask = rvGreenPeaTask;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityGreenPeaTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static ActivityGreenPeaTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_green_pea_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGreenPeaTaskBinding bind(@NonNull View rootView) {
    // Explicit null check, since a Java cast of null does not fail and would leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails here with ClassCastException.
    RecyclerView rvGreenPeaTask = (RecyclerView) rootView;

    return new ActivityGreenPeaTaskBinding((RecyclerView) rootView, rvGreenPeaTask);
  }
}
