/*
 * Binds the activity_match_list layout to typed fields for its tab strip, pager, content container
 * and empty-state views. inflate builds the layout and hands the root to bind, which looks up six
 * children by id and stops at the first one missing. The seventh field, lyMyOuting, comes from no
 * lookup: it is the root itself, so it and getRoot return one object.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ActivityMatchListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout lyMatchContent;

  /**
   * Same object as rootLayout, not a child of it; setting visibility or padding through this field
   * changes the whole screen root.
   */
  @NonNull
  public final RelativeLayout lyMyOuting;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout vNoPublic;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMatchListBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout lyMatchContent, @NonNull RelativeLayout lyMyOuting,
      @NonNull TabLayout tabView, @NonNull TextView tvEmpty, @NonNull LinearLayout vNoPublic,
      @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.ivEmpty = ivEmpty;
    this.lyMatchContent = lyMatchContent;
    this.lyMyOuting = lyMyOuting;
    this.tabView = tabView;
    this.tvEmpty = tvEmpty;
    this.vNoPublic = vNoPublic;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_match_list, parent, false);
    // When true, parent must be non-null, as addView is called on it; with false the caller
    // attaches getRoot itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through break means the view whose id is held in id was not found;
    // falling through to the return is the only success path.
    missingId: {
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.lyMatchContent;
      LinearLayout lyMatchContent = ViewBindings.findChildViewById(rootView, id);
      if (lyMatchContent == null) {
        break missingId;
      }

      // No lookup and no id change here: a root that is not a RelativeLayout throws
      // ClassCastException, not the missing-view exception below.
      RelativeLayout lyMyOuting = (RelativeLayout) rootView;

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vNoPublic;
      LinearLayout vNoPublic = ViewBindings.findChildViewById(rootView, id);
      if (vNoPublic == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as lyMyOuting.
      return new ActivityMatchListBinding((RelativeLayout) rootView, ivEmpty, lyMatchContent,
          lyMyOuting, tabView, tvEmpty, vNoPublic, viewPager);
    }
    // Example: if vNoPublic is absent, id is R.id.vNoPublic, and its full resource name, of the
    // form package:id/vNoPublic, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
