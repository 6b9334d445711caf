/*
 * Wraps the fragment_home_page_mini layout, whose root must be a RelativeLayout, in an object
 * holding its image and text views. inflate creates the layout and delegates to bind. bind finds
 * ivMiniPic and then tvMiniTop under the root and builds the instance only when both exist;
 * otherwise it throws, naming the first absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class FragmentHomePageMiniBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMiniPic;

  @NonNull
  public final TextView tvMiniTop;

  private FragmentHomePageMiniBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMiniPic,
      @NonNull TextView tvMiniTop) {
    this.rootView = rootView;
    this.ivMiniPic = ivMiniPic;
    this.tvMiniTop = tvMiniTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageMiniBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates detached, with no parent to supply layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageMiniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, which bind
    // casts; a true attachToParent flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_home_page_mini, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageMiniBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivMiniPic;
      ImageView ivMiniPic = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniPic == null) {
        break missingId;
      }

      id = R.id.tvMiniTop;
      TextView tvMiniTop = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniTop == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if a view with a different root type is passed
      // in.
      return new FragmentHomePageMiniBinding((RelativeLayout) rootView, ivMiniPic, tvMiniTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
