/*
 * Holds references to the nineteen child views of the view_account_incomes_info_head layout, under
 * a RelativeLayout root. The children are text views, an image, linear and relative containers,
 * and three plain View elements. inflate builds the layout and passes the result to bind, and bind
 * can also wrap a tree that already exists. bind checks the ids one by one in declaration order
 * and creates the binding only once every one of them resolves. If any id is absent, it throws an
 * exception naming that id and finds none of the later views. Every field is final and non-null
 * once construction succeeds.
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

public final class ViewAccountIncomesInfoHeadBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPutForward;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final LinearLayout llFrozen;

  @NonNull
  public final LinearLayout llIncome;

  @NonNull
  public final RelativeLayout rlCanBePresented;

  @NonNull
  public final RelativeLayout rlFrozen;

  @NonNull
  public final RelativeLayout rlPresented;

  @NonNull
  public final TextView tvCanBePresented;

  @NonNull
  public final TextView tvCanBePresentedTitle;

  @NonNull
  public final TextView tvCumulativeIncome;

  @NonNull
  public final TextView tvCumulativeIncomeAmount;

  @NonNull
  public final TextView tvCurrentIncomeAmount;

  @NonNull
  public final TextView tvFrozen;

  @NonNull
  public final TextView tvFrozenDetails;

  @NonNull
  public final TextView tvFrozenTitle;

  /**
   * This field and the two after it are typed as plain View, so callers get only View methods on
   * them, such as visibility or background changes.
   */
  @NonNull
  public final View vCanBePresented;

  @NonNull
  public final View vFrozen;

  @NonNull
  public final View vLine;

  /**
   * The parameters follow the field order and match the argument order in bind one for one. Many
   * neighbouring parameters share the TextView or View type, so swapping two arguments still
   * compiles but wires the wrong views to the fields.
   */
  private ViewAccountIncomesInfoHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnPutForward, @NonNull ImageView ivHelp, @NonNull LinearLayout llFrozen,
      @NonNull LinearLayout llIncome, @NonNull RelativeLayout rlCanBePresented,
      @NonNull RelativeLayout rlFrozen, @NonNull RelativeLayout rlPresented,
      @NonNull TextView tvCanBePresented, @NonNull TextView tvCanBePresentedTitle,
      @NonNull TextView tvCumulativeIncome, @NonNull TextView tvCumulativeIncomeAmount,
      @NonNull TextView tvCurrentIncomeAmount, @NonNull TextView tvFrozen,
      @NonNull TextView tvFrozenDetails, @NonNull TextView tvFrozenTitle,
      @NonNull View vCanBePresented, @NonNull View vFrozen, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnPutForward = btnPutForward;
    this.ivHelp = ivHelp;
    this.llFrozen = llFrozen;
    this.llIncome = llIncome;
    this.rlCanBePresented = rlCanBePresented;
    this.rlFrozen = rlFrozen;
    this.rlPresented = rlPresented;
    this.tvCanBePresented = tvCanBePresented;
    this.tvCanBePresentedTitle = tvCanBePresentedTitle;
    this.tvCumulativeIncome = tvCumulativeIncome;
    this.tvCumulativeIncomeAmount = tvCumulativeIncomeAmount;
    this.tvCurrentIncomeAmount = tvCurrentIncomeAmount;
    this.tvFrozen = tvFrozen;
    this.tvFrozenDetails = tvFrozenDetails;
    this.tvFrozenTitle = tvFrozenTitle;
    this.vCanBePresented = vCanBePresented;
    this.vFrozen = vFrozen;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountIncomesInfoHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached; the root then has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountIncomesInfoHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the root gets matching layout params, and
    // attaching is done below only when requested. A true attachToParent with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.view_account_incomes_info_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountIncomesInfoHeadBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its id.
    int id;
    // id is updated before each lookup, so on a break it names the view that was not found. For
    // example, if the first six views resolve but rlPresented does not, the message names
    // rlPresented.
    missingId: {
      id = R.id.btnPutForward;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with ClassCastException, not with the missing-view exception below.
      TextView btnPutForward = ViewBindings.findChildViewById(rootView, id);
      if (btnPutForward == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.llFrozen;
      LinearLayout llFrozen = ViewBindings.findChildViewById(rootView, id);
      if (llFrozen == null) {
        break missingId;
      }

      id = R.id.llIncome;
      LinearLayout llIncome = ViewBindings.findChildViewById(rootView, id);
      if (llIncome == null) {
        break missingId;
      }

      id = R.id.rlCanBePresented;
      RelativeLayout rlCanBePresented = ViewBindings.findChildViewById(rootView, id);
      if (rlCanBePresented == null) {
        break missingId;
      }

      id = R.id.rlFrozen;
      RelativeLayout rlFrozen = ViewBindings.findChildViewById(rootView, id);
      if (rlFrozen == null) {
        break missingId;
      }

      id = R.id.rlPresented;
      RelativeLayout rlPresented = ViewBindings.findChildViewById(rootView, id);
      if (rlPresented == null) {
        break missingId;
      }

      id = R.id.tvCanBePresented;
      TextView tvCanBePresented = ViewBindings.findChildViewById(rootView, id);
      if (tvCanBePresented == null) {
        break missingId;
      }

      id = R.id.tvCanBePresentedTitle;
      TextView tvCanBePresentedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCanBePresentedTitle == null) {
        break missingId;
      }

      id = R.id.tvCumulativeIncome;
      TextView tvCumulativeIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeIncome == null) {
        break missingId;
      }

      id = R.id.tvCumulativeIncomeAmount;
      TextView tvCumulativeIncomeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeIncomeAmount == null) {
        break missingId;
      }

      id = R.id.tvCurrentIncomeAmount;
      TextView tvCurrentIncomeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentIncomeAmount == null) {
        break missingId;
      }

      id = R.id.tvFrozen;
      TextView tvFrozen = ViewBindings.findChildViewById(rootView, id);
      if (tvFrozen == null) {
        break missingId;
      }

      id = R.id.tvFrozenDetails;
      TextView tvFrozenDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvFrozenDetails == null) {
        break missingId;
      }

      id = R.id.tvFrozenTitle;
      TextView tvFrozenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFrozenTitle == null) {
        break missingId;
      }

      // A View target accepts any view class, so these last three lookups can fail only when the
      // id is absent.
      id = R.id.vCanBePresented;
      View vCanBePresented = ViewBindings.findChildViewById(rootView, id);
      if (vCanBePresented == null) {
        break missingId;
      }

      id = R.id.vFrozen;
      View vFrozen = ViewBindings.findChildViewById(rootView, id);
      if (vFrozen == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException after all
      // nineteen lookups have succeeded.
      return new ViewAccountIncomesInfoHeadBinding((RelativeLayout) rootView, btnPutForward, ivHelp,
          llFrozen, llIncome, rlCanBePresented, rlFrozen, rlPresented, tvCanBePresented,
          tvCanBePresentedTitle, tvCumulativeIncome, tvCumulativeIncomeAmount,
          tvCurrentIncomeAmount, tvFrozen, tvFrozenDetails, tvFrozenTitle, vCanBePresented, vFrozen,
          vLine);
    }
    // Only a break from the labelled block reaches this point; the numeric id becomes its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
