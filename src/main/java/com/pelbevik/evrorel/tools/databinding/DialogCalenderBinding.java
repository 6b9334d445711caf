/*
 * Binds the dialog_calender layout, whose RelativeLayout root holds a title bar, a TabLayout over
 * a DecoratorViewPager, person-count radio buttons and texts, fee and price texts, divider views
 * and a FancyButton. inflate creates the tree and hands its root to bind. bind finds seventeen
 * children by ID in a fixed order and only then calls the private constructor, so every public
 * field is non-null. A missing child ends binding with a NullPointerException naming the first ID
 * not found, and clCalenderPickerView is the root itself rather than a child.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogCalenderBinding implements ViewBinding {
  /**
   * The same object as clCalenderPickerView; returned by getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FancyButton btnJoinOuting;

  /**
   * Set from the root view by a cast rather than an ID lookup, so any change made through it
   * applies to the dialog's root view.
   */
  @NonNull
  public final RelativeLayout clCalenderPickerView;

  @NonNull
  public final RadioButton rbAddPerson;

  @NonNull
  public final RadioButton rbReduce;

  @NonNull
  public final RelativeLayout rlFee;

  @NonNull
  public final RelativeLayout rlPersonNums;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvPersonNums;

  @NonNull
  public final TextView tvPriceAll;

  @NonNull
  public final TextView tvPriceAllTips;

  @NonNull
  public final TextView tvPriceTips;

  @NonNull
  public final TextView tvSelectPersonNums;

  @NonNull
  public final View vGap;

  @NonNull
  public final View vPersonNumsline;

  @NonNull
  public final View vline;

  @NonNull
  public final DecoratorViewPager vpContent;

  /**
   * Called only from bind, after every lookup has succeeded.
   */
  private DialogCalenderBinding(@NonNull RelativeLayout root, @NonNull FancyButton btnJoinOuting,
      @NonNull RelativeLayout clCalenderPickerView, @NonNull RadioButton rbAddPerson,
      @NonNull RadioButton rbReduce, @NonNull RelativeLayout rlFee,
      @NonNull RelativeLayout rlPersonNums, @NonNull TabLayout tabLayout,
      @NonNull TitleBar titleBar, @NonNull TextView tvCustomer, @NonNull TextView tvPersonNums,
      @NonNull TextView tvPriceAll, @NonNull TextView tvPriceAllTips, @NonNull TextView tvPriceTips,
      @NonNull TextView tvSelectPersonNums, @NonNull View vGap, @NonNull View vPersonNumsline,
      @NonNull View vline, @NonNull DecoratorViewPager vpContent) {
    this.root = root;
    this.btnJoinOuting = btnJoinOuting;
    this.clCalenderPickerView = clCalenderPickerView;
    this.rbAddPerson = rbAddPerson;
    this.rbReduce = rbReduce;
    this.rlFee = rlFee;
    this.rlPersonNums = rlPersonNums;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvCustomer = tvCustomer;
    this.tvPersonNums = tvPersonNums;
    this.tvPriceAll = tvPriceAll;
    this.tvPriceAllTips = tvPriceAllTips;
    this.tvPriceTips = tvPriceTips;
    this.tvSelectPersonNums = tvSelectPersonNums;
    this.vGap = vGap;
    this.vPersonNumsline = vPersonNumsline;
    this.vline = vline;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCalenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root. The root is added by
    // hand when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_calender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalenderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Example: if btnJoinOuting, rbAddPerson and rbReduce are found but rlFee is not, id holds
    // R.id.rlFee at the break and the message names rlFee; views after it, such as vpContent, are
    // not checked.
    missingId: {
      id = R.id.btnJoinOuting;
      FancyButton btnJoinOuting = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinOuting == null) {
        break missingId;
      }

      // Cast before any further lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here even when all later children exist.
      RelativeLayout clCalenderPickerView = (RelativeLayout) rootView;

      id = R.id.rbAddPerson;
      RadioButton rbAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (rbAddPerson == null) {
        break missingId;
      }

      id = R.id.rbReduce;
      RadioButton rbReduce = ViewBindings.findChildViewById(rootView, id);
      if (rbReduce == null) {
        break missingId;
      }

      id = R.id.rlFee;
      RelativeLayout rlFee = ViewBindings.findChildViewById(rootView, id);
      if (rlFee == null) {
        break missingId;
      }

      id = R.id.rlPersonNums;
      RelativeLayout rlPersonNums = ViewBindings.findChildViewById(rootView, id);
      if (rlPersonNums == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvPersonNums;
      TextView tvPersonNums = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonNums == null) {
        break missingId;
      }

      id = R.id.tvPriceAll;
      TextView tvPriceAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAll == null) {
        break missingId;
      }

      id = R.id.tvPriceAllTips;
      TextView tvPriceAllTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAllTips == null) {
        break missingId;
      }

      id = R.id.tvPriceTips;
      TextView tvPriceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTips == null) {
        break missingId;
      }

      id = R.id.tvSelectPersonNums;
      TextView tvSelectPersonNums = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPersonNums == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.vPersonNumsline;
      View vPersonNumsline = ViewBindings.findChildViewById(rootView, id);
      if (vPersonNumsline == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      id = R.id.vpContent;
      DecoratorViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, making root and clCalenderPickerView
      // the same object.
      return new DialogCalenderBinding((RelativeLayout) rootView, btnJoinOuting, clCalenderPickerView,
          rbAddPerson, rbReduce, rlFee, rlPersonNums, tabLayout, titleBar, tvCustomer, tvPersonNums,
          tvPriceAll, tvPriceAllTips, tvPriceTips, tvSelectPersonNums, vGap, vPersonNumsline, vline,
          vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
