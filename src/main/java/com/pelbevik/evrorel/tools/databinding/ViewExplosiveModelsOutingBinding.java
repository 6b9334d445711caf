/*
 * Binds a layout holding one RecyclerView, inflated directly into a required parent that then acts
 * as the root. inflate fills the parent and passes it to bind, which finds the list by id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewExplosiveModelsOutingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvOutingList;

  private ViewExplosiveModelsOutingBinding(@NonNull View rootView,
      @NonNull RecyclerView rvOutingList) {
    this.rootView = rootView;
    this.rvOutingList = rvOutingList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExplosiveModelsOutingBinding bind(@NonNull View rootView) {
    int id;
    // A missing rvOutingList breaks to the shared throw, whose message carries the resource name
    // of R.id.rvOutingList.
    missingId: {
      id = R.id.rvOutingList;
      RecyclerView rvOutingList = ViewBindings.findChildViewById(rootView, id);
      if (rvOutingList == null) {
        break missingId;
      }

      return new ViewExplosiveModelsOutingBinding((View) rootView, rvOutingList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewExplosiveModelsOutingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop nulls at runtime, so this check throws before anything is
    // inflated into a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_explosive_models_outing, parent);
    return bind(parent);
  }
}
