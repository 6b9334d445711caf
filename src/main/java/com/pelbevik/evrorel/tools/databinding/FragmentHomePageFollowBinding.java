/*
 * Binds the views of the fragment_home_page_follow layout into typed final fields so callers skip
 * repeated lookups. Both inflate overloads inflate the layout and pass its root to bind, which
 * also works on a view inflated elsewhere. bind looks up each required child in a fixed order and
 * stops at the first absent one, throwing with its resource name. Otherwise it builds a new
 * instance through the private constructor. The root must be a RelativeLayout, and lyRoot ends up
 * as the same object as the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class FragmentHomePageFollowBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final LinearLayout lyFollowEmpty;

  @NonNull
  public final RelativeLayout lyRoot;

  @NonNull
  public final EvrorelRecyclerView rvFollowList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvToFocus;

  private FragmentHomePageFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivReturnTop, @NonNull LinearLayout lyFollowEmpty,
      @NonNull RelativeLayout lyRoot, @NonNull EvrorelRecyclerView rvFollowList,
      @NonNull TextView tvEmpty, @NonNull TextView tvToFocus) {
    this.rootView = rootView;
    this.ivReturnTop = ivReturnTop;
    this.lyFollowEmpty = lyFollowEmpty;
    this.lyRoot = lyRoot;
    this.rvFollowList = rvFollowList;
    this.tvEmpty = tvEmpty;
    this.tvToFocus = tvToFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's own root rather than the
    // parent, which bind needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_home_page_follow, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageFollowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      id = R.id.lyFollowEmpty;
      LinearLayout lyFollowEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyFollowEmpty == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up because findChildViewById searches only
      // the root's descendants, not the root itself; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      RelativeLayout lyRoot = (RelativeLayout) rootView;

      id = R.id.rvFollowList;
      EvrorelRecyclerView rvFollowList = ViewBindings.findChildViewById(rootView, id);
      if (rvFollowList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvToFocus;
      TextView tvToFocus = ViewBindings.findChildViewById(rootView, id);
      if (tvToFocus == null) {
        break missingId;
      }

      return new FragmentHomePageFollowBinding((RelativeLayout) rootView, ivReturnTop,
          lyFollowEmpty, lyRoot, rvFollowList, tvEmpty, tvToFocus);
    }
    // Example: if ivReturnTop is found but lyFollowEmpty is not, id still holds the lyFollowEmpty
    // id here, and the message ends with a name in package:id/lyFollowEmpty form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
