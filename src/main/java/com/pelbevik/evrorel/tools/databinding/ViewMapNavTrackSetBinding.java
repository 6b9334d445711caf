/*
 * Holds typed references to the track settings views: a start button, a reverse-navigation row and
 * icon, a settings row, content containers and a TabLayout. Unlike a self-contained layout, this
 * one has no root of its own. inflate adds its views straight into a caller-supplied parent and
 * then binds that parent. Hence the binding's root is the parent, and only the two-argument
 * inflate exists.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ViewMapNavTrackSetBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FancyButtonGreenRound btnStartNav;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView ivReverseNav;

  @NonNull
  public final LinearLayout llReverseNav;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Declared as LinearLayout despite its name, so the view under R.id.rlContent must be a
   * LinearLayout or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final TabLayout tabLayout;

  private ViewMapNavTrackSetBinding(@NonNull View rootView,
      @NonNull FancyButtonGreenRound btnStartNav, @NonNull FrameLayout flContent,
      @NonNull ImageView ivReverseNav, @NonNull LinearLayout llReverseNav,
      @NonNull LinearLayout llSetting, @NonNull LinearLayout rlContent,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnStartNav = btnStartNav;
    this.flContent = flContent;
    this.ivReverseNav = ivReverseNav;
    this.llReverseNav = llReverseNav;
    this.llSetting = llSetting;
    this.rlContent = rlContent;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapNavTrackSetBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so the null check is made explicitly and fails with a
    // NullPointerException whose message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflated views are added to the parent at
    // once. This is why bind is then run over the parent instead of over a returned root.
    inflater.inflate(R.layout.view_map_nav_track_set, parent);
    // bind searches all of the parent's children, including any added before this call. An earlier
    // child that carries one of these ids can therefore be matched before the views just added.
    return bind(parent);
  }

  @NonNull
  public static ViewMapNavTrackSetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one is reported by its id.
    int id;
    // Lookups run in the order written, and only the first miss is reported. For example, if
    // btnStartNav and flContent exist but ivReverseNav does not, id ends as R.id.ivReverseNav. The
    // later views go unchecked.
    missingId: {
      id = R.id.btnStartNav;
      FancyButtonGreenRound btnStartNav = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNav == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivReverseNav;
      ImageView ivReverseNav = ViewBindings.findChildViewById(rootView, id);
      if (ivReverseNav == null) {
        break missingId;
      }

      id = R.id.llReverseNav;
      LinearLayout llReverseNav = ViewBindings.findChildViewById(rootView, id);
      if (llReverseNav == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.rlContent;
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ViewMapNavTrackSetBinding(rootView, btnStartNav, flContent, ivReverseNav,
          llReverseNav, llSetting, rlContent, tabLayout);
    }
    // id still holds the id that failed, and getResourceName expands it to the package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
