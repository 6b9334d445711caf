/*
 * Binds the activity_shop_select_list layout, a RelativeLayout root holding a search field, a tab
 * strip and a view pager, to typed fields. inflate builds the tree and passes its root to bind,
 * which looks up the three children by id in order. bind returns an instance only when all three
 * are present, and otherwise throws with the name of the first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;

public final class ActivityShopSelectListBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchEditView sevSearchShop;

  /**
   * Material Components TabLayout; the view under R.id.tabLayout must be this class or a subclass.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Must be a DecoratorViewPager in the layout, or bind throws ClassCastException.
   */
  @NonNull
  public final DecoratorViewPager viewPager;

  private ActivityShopSelectListBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchEditView sevSearchShop, @NonNull TabLayout tabLayout,
      @NonNull DecoratorViewPager viewPager) {
    this.rootView = rootView;
    this.sevSearchShop = sevSearchShop;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so adding the root to parent happens once, below.
    View root = inflater.inflate(R.layout.activity_shop_select_list, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopSelectListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error message.
    int id;
    // With sevSearchShop present and tabLayout absent, id is R.id.tabLayout at the break, and
    // viewPager is not searched.
    missingId: {
      id = R.id.sevSearchShop;
      SearchEditView sevSearchShop = ViewBindings.findChildViewById(rootView, id);
      if (sevSearchShop == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      DecoratorViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ActivityShopSelectListBinding((RelativeLayout) rootView, sevSearchShop, tabLayout,
          viewPager);
    }
    // Turns the missing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
