/*
 * Holds typed references to the fragment_home_page_data_base layout: a RecyclerView, a
 * RelativeLayout, an ImageView, two TextViews and a plain View, all under a RelativeLayout root.
 * Both inflate overloads inflate detached, optionally attach, and pass the root to bind. bind
 * checks six child ids in order. It either returns a binding with every field set or throws,
 * naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentHomePageDataBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvListView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvReaload;

  @NonNull
  public final View vLine;

  private FragmentHomePageDataBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty,
      @NonNull RecyclerView rvListView, @NonNull TextView tvEmpty, @NonNull TextView tvReaload,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rvListView = rvListView;
    this.tvEmpty = tvEmpty;
    this.tvReaload = tvReaload;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageDataBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageDataBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; calling with attachToParent true and a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_page_data_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentHomePageDataBaseBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // id always holds the view being looked up. If tvReaload is missing, the vLine lookup never
    // runs and the message names tvReaload.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rlEmpty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rvListView;
      RecyclerView rvListView = ViewBindings.findChildViewById(rootView, id);
      if (rvListView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvReaload;
      TextView tvReaload = ViewBindings.findChildViewById(rootView, id);
      if (tvReaload == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Declared as plain View, so any view class carrying this id satisfies the lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new FragmentHomePageDataBaseBinding((RelativeLayout) rootView, ivEmpty, rlEmpty,
          rvListView, tvEmpty, tvReaload, vLine);
    }
    // Resolves the failing id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
