/*
 * Wraps the activity_video_music_select layout in one object holding its LinearLayout root, a
 * TabLayout and a ViewPager. The inflate overloads inflate the layout detached, optionally add it
 * to a parent, and then call bind. bind finds both children by id and throws a
 * NullPointerException that names whichever id is missing first.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ActivityVideoMusicSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLinearLayout;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final ViewPager vpContainer;

  private ActivityVideoMusicSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabView, @NonNull ViewPager vpContainer) {
    this.rootLinearLayout = rootView;
    this.tabView = tabView;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLinearLayout;
  }

  @NonNull
  public static ActivityVideoMusicSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that bind sees the LinearLayout root;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityVideoMusicSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_music_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tabView is looked up before vpContainer, so if both are absent, only tabView's id appears in
   * the message.
   */
  @NonNull
  public static ActivityVideoMusicSelectBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      ViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // This runs only after both lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityVideoMusicSelectBinding((LinearLayout) rootView, tabView, vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
