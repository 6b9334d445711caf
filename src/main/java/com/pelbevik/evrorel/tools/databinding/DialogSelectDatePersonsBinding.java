/*
 * Gives typed access to the views of the dialog_select_date_persons layout, so callers need not
 * look up ids themselves. A caller can use either inflate overload, both of which end in bind, or
 * can pass an already inflated root straight to bind. bind looks up twenty-three required child
 * ids one after another and stops at the first id it cannot find, throwing with that id's resource
 * name. When every id is found, it builds the object through the private constructor. All fields
 * are final and are set only there, so a binding keeps the same views for its whole life.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.viewpager.ResetHeightViewPager;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogSelectDatePersonsBinding implements ViewBinding {
  /**
   * This field stays private and is reached through getRoot. It holds the view that was passed to
   * bind, cast to LinearLayout, so the layout's top element must be a LinearLayout or bind throws
   * ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field below receives a view that bind has already checked against null, so
   * callers can use any of them directly without their own null checks.
   */
  @NonNull
  public final ShapeButton btnJoinOuting;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RadioButton rbAddPerson;

  @NonNull
  public final RadioButton rbReduce;

  @NonNull
  public final RelativeLayout rlFee;

  @NonNull
  public final RelativeLayout rlPersonNums;

  @NonNull
  public final RecyclerView rvCutOff;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBeyondPeopleUpTip;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCutOffTitle;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvPersonNums;

  @NonNull
  public final TextView tvPriceAllTips;

  @NonNull
  public final TextView tvPriceTips;

  @NonNull
  public final TextView tvSelectPersonNums;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalTitle;

  /**
   * vGap, vPersonNumsline and vline are typed as plain View, so bind accepts a view of any class
   * under these three ids.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final View vPersonNumsline;

  @NonNull
  public final View vline;

  /**
   * Because this field is typed as ResetHeightViewPager, the view under this id must be that class
   * or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final ResetHeightViewPager vpContent;

  /**
   * Only bind calls this constructor. The arguments are positional and ten of them are TextViews,
   * so bind must pass them in exactly this order. Swapping two TextViews would still compile but
   * would wire each field to the wrong view.
   */
  private DialogSelectDatePersonsBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnJoinOuting, @NonNull NestedScrollView nsv,
      @NonNull RadioButton rbAddPerson, @NonNull RadioButton rbReduce,
      @NonNull RelativeLayout rlFee, @NonNull RelativeLayout rlPersonNums,
      @NonNull RecyclerView rvCutOff, @NonNull TabLayout tabLayout, @NonNull TitleBar titleBar,
      @NonNull TextView tvBeyondPeopleUpTip, @NonNull TextView tvCustomer,
      @NonNull TextView tvCutOffTitle, @NonNull TextView tvDateTitle, @NonNull TextView tvPersonNums,
      @NonNull TextView tvPriceAllTips, @NonNull TextView tvPriceTips,
      @NonNull TextView tvSelectPersonNums, @NonNull TextView tvTotal, @NonNull TextView tvTotalTitle,
      @NonNull View vGap, @NonNull View vPersonNumsline, @NonNull View vline,
      @NonNull ResetHeightViewPager vpContent) {
    this.rootView = rootView;
    this.btnJoinOuting = btnJoinOuting;
    this.nsv = nsv;
    this.rbAddPerson = rbAddPerson;
    this.rbReduce = rbReduce;
    this.rlFee = rlFee;
    this.rlPersonNums = rlPersonNums;
    this.rvCutOff = rvCutOff;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvBeyondPeopleUpTip = tvBeyondPeopleUpTip;
    this.tvCustomer = tvCustomer;
    this.tvCutOffTitle = tvCutOffTitle;
    this.tvDateTitle = tvDateTitle;
    this.tvPersonNums = tvPersonNums;
    this.tvPriceAllTips = tvPriceAllTips;
    this.tvPriceTips = tvPriceTips;
    this.tvSelectPersonNums = tvSelectPersonNums;
    this.tvTotal = tvTotal;
    this.tvTotalTitle = tvTotalTitle;
    this.vGap = vGap;
    this.vPersonNumsline = vPersonNumsline;
    this.vline = vline;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same root that was passed to bind. Through the inflate overloads, that is the
    // freshly inflated view, whether or not it was attached to a parent.
    return rootView;
  }

  @NonNull
  public static DialogSelectDatePersonsBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent. With no container to generate LayoutParams, the top
    // element's layout_ attributes are not applied until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectDatePersonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build LayoutParams from
    // parent for the root's layout_ attributes without adding the root yet. This means bind always
    // works on a detached tree.
    View root = inflater.inflate(R.layout.dialog_select_date_persons, parent, false);
    // The view is attached only after inflation. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. With attachToParent true, a missing id therefore
    // throws while the root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static DialogSelectDatePersonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step assigns id before its lookup so the throw below can report it. For example, if
    // btnJoinOuting and nsv are found but rbAddPerson is not, id equals R.id.rbAddPerson at the
    // break, and no later id is looked up.
    missingId: {
      id = R.id.btnJoinOuting;
      // The lookup searches the root's descendants. Its generic result is cast to the declared
      // type at assignment, so a view of another class under this id throws ClassCastException
      // here instead of reaching the null check.
      ShapeButton btnJoinOuting = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinOuting == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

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

      id = R.id.rvCutOff;
      RecyclerView rvCutOff = ViewBindings.findChildViewById(rootView, id);
      if (rvCutOff == null) {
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

      id = R.id.tvBeyondPeopleUpTip;
      TextView tvBeyondPeopleUpTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBeyondPeopleUpTip == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvCutOffTitle;
      TextView tvCutOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOffTitle == null) {
        break missingId;
      }

      id = R.id.tvDateTitle;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tvPersonNums;
      TextView tvPersonNums = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonNums == null) {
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

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalTitle;
      TextView tvTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTitle == null) {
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
      ResetHeightViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Control reaches this point only after all twenty-three lookups succeed. The cast on
      // rootView is the last check, and the argument order must match the constructor's parameter
      // list.
      return new DialogSelectDatePersonsBinding((LinearLayout) rootView, btnJoinOuting, nsv,
          rbAddPerson, rbReduce, rlFee, rlPersonNums, rvCutOff, tabLayout, titleBar,
          tvBeyondPeopleUpTip, tvCustomer, tvCutOffTitle, tvDateTitle, tvPersonNums, tvPriceAllTips,
          tvPriceTips, tvSelectPersonNums, tvTotal, tvTotalTitle, vGap, vPersonNumsline, vline,
          vpContent);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning a partly filled binding, so a caller gets either
    // every view or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
