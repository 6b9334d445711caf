/*
 * Binds R.layout.activity_outing_member_manager, a RelativeLayout-rooted tree holding a TabLayout,
 * a ViewPager, two plain Views, a TextView and two LinearLayouts. inflate builds the tree and
 * passes it to bind. bind resolves seven children by id in declaration order, stops at the first
 * absent one and throws with its resource name, so any returned binding has every field non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityOutingMemberManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnForwardListToMailbox;

  @NonNull
  public final LinearLayout btnPurchaseInsurance;

  @NonNull
  public final LinearLayout lyBottomMenu;

  /**
   * Same object as the root returned by getRoot. bind casts the root rather than looking this view
   * up.
   */
  @NonNull
  public final RelativeLayout lyMyOuting;

  @NonNull
  public final TabLayout tabView;

  /**
   * vGap and vLine are typed as plain View, so a view of any class carrying those ids satisfies
   * the lookup.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager viewPager;

  private ActivityOutingMemberManagerBinding(@NonNull RelativeLayout root,
      @NonNull TextView btnForwardListToMailbox, @NonNull LinearLayout btnPurchaseInsurance,
      @NonNull LinearLayout lyBottomMenu, @NonNull RelativeLayout lyMyOuting,
      @NonNull TabLayout tabView, @NonNull View vGap, @NonNull View vLine,
      @NonNull ViewPager viewPager) {
    this.root = root;
    this.btnForwardListToMailbox = btnForwardListToMailbox;
    this.btnPurchaseInsurance = btnPurchaseInsurance;
    this.lyBottomMenu = lyBottomMenu;
    this.lyMyOuting = lyMyOuting;
    this.tabView = tabView;
    this.vGap = vGap;
    this.vLine = vLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOutingMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutingMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to the parent
    // while still returning the root. Attachment, if asked for, follows via addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_outing_member_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutingMemberManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the view that failed. The order of the
    // checks decides which of several missing views is reported.
    missingId: {
      id = R.id.btnForwardListToMailbox;
      TextView btnForwardListToMailbox = ViewBindings.findChildViewById(rootView, id);
      if (btnForwardListToMailbox == null) {
        break missingId;
      }

      id = R.id.btnPurchaseInsurance;
      LinearLayout btnPurchaseInsurance = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseInsurance == null) {
        break missingId;
      }

      id = R.id.lyBottomMenu;
      LinearLayout lyBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (lyBottomMenu == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-RelativeLayout root before tabView is
      // even searched.
      RelativeLayout lyMyOuting = (RelativeLayout) rootView;

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOutingMemberManagerBinding((RelativeLayout) rootView,
          btnForwardListToMailbox, btnPurchaseInsurance, lyBottomMenu, lyMyOuting, tabView, vGap,
          vLine, viewPager);
    }
    // Example: with everything present except viewPager, all six earlier checks pass and id is
    // R.id.viewPager. getResourceName turns it into the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
