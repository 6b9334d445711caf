/*
 * Holds typed references to the views of the fragment_home_page layout, including a TabLayout, a
 * DecoratorViewPager and several image and text views. Both inflate overloads inflate the layout
 * detached, optionally add it to the parent, and hand the root to bind. bind checks seven child
 * ids in order and reads the root itself as rlRoot. It then returns the binding or throws, naming
 * the first missing id. rlRoot and the value returned by getRoot are the same object.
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

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;

import skin.support.widget.SkinCompatFrameLayout;

public final class FragmentHomePageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind also stores this object as rlRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final ImageView ivMyMessage;

  @NonNull
  public final RelativeLayout llMyMessages;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final SkinCompatFrameLayout sflTab;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMessageNum;

  @NonNull
  public final DecoratorViewPager viewPagerCollections;

  private FragmentHomePageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnSearch,
      @NonNull ImageView ivMyMessage, @NonNull RelativeLayout llMyMessages,
      @NonNull RelativeLayout rlRoot, @NonNull SkinCompatFrameLayout sflTab,
      @NonNull TabLayout tabLayout, @NonNull TextView tvMessageNum,
      @NonNull DecoratorViewPager viewPagerCollections) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.ivMyMessage = ivMyMessage;
    this.llMyMessages = llMyMessages;
    this.rlRoot = rlRoot;
    this.sflTab = sflTab;
    this.tabLayout = tabLayout;
    this.tvMessageNum = tvMessageNum;
    this.viewPagerCollections = viewPagerCollections;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params only; when attachToParent is true it must be non-null, or
   * addView throws.
   */
  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing child and ClassCastException if the root is not a
   * RelativeLayout.
   */
  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // id tracks the lookup in progress, so a break leaves it on the absent view. For example,
    // tabLayout is reported missing only after btnSearch, ivMyMessage, llMyMessages and sflTab
    // were all found.
    missingId: {
      id = R.id.btnSearch;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.ivMyMessage;
      ImageView ivMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMessage == null) {
        break missingId;
      }

      id = R.id.llMyMessages;
      RelativeLayout llMyMessages = ViewBindings.findChildViewById(rootView, id);
      if (llMyMessages == null) {
        break missingId;
      }

      // The root itself, cast rather than searched for, because findChildViewById only looks at
      // descendants of the root.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.sflTab;
      SkinCompatFrameLayout sflTab = ViewBindings.findChildViewById(rootView, id);
      if (sflTab == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvMessageNum;
      TextView tvMessageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageNum == null) {
        break missingId;
      }

      id = R.id.viewPagerCollections;
      DecoratorViewPager viewPagerCollections = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCollections == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rlRoot.
      return new FragmentHomePageBinding((RelativeLayout) rootView, btnSearch, ivMyMessage,
          llMyMessages, rlRoot, sflTab, tabLayout, tvMessageNum, viewPagerCollections);
    }
    // Converts the id to its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
