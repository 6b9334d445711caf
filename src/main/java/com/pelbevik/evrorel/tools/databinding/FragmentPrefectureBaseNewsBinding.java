/*
 * Holds typed references to the five required views of the fragment_prefecture_base_news layout: a
 * RecyclerView, a nested RelativeLayout, an ImageView and two TextViews. Either inflate overload
 * builds the tree and passes its root to bind. bind finds every view before it constructs the
 * instance; otherwise it throws a NullPointerException naming the first missing id.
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

public final class FragmentPrefectureBaseNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rlList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvReaload;

  private FragmentPrefectureBaseNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView rlList,
      @NonNull TextView tvEmpty, @NonNull TextView tvReaload) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.rlEmpty = rlEmpty;
    this.rlList = rlList;
    this.tvEmpty = tvEmpty;
    this.tvReaload = tvReaload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrefectureBaseNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrefectureBaseNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only informs the layout params of the root.
    View root = inflater.inflate(R.layout.fragment_prefecture_base_news, parent, false);
    // Requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrefectureBaseNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Any break leaves id at the failing lookup and jumps past the return to the error path.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rlEmpty;
      // rlEmpty has the same type as the root but, like every other view here, is looked up by its
      // own id.
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rlList;
      RecyclerView rlList = ViewBindings.findChildViewById(rootView, id);
      if (rlList == null) {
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

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentPrefectureBaseNewsBinding((RelativeLayout) rootView, ivEmpty, rlEmpty,
          rlList, tvEmpty, tvReaload);
    }
    // Only the first missing view is named. With tvEmpty and tvReaload both absent, the message
    // reports tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
