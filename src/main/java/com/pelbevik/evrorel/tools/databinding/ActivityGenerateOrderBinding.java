/*
 * Binds the activity_generate_order layout, whose root is a ResizeLayout, to final typed
 * references for its 41 child views: buttons, check boxes, an edit field, images, row layouts, a
 * scroll view, text views and several project-specific widgets. The inflate overloads build the
 * tree from the layout and pass its root to bind. bind looks each child up by id in a fixed order,
 * stops at the first absent one and throws naming that id. Only when all are present does it cast
 * the root and call the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.views.OutingStartEndTimeView;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.CommonUserInfosView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ActivityGenerateOrderBinding implements ViewBinding {
  /**
   * getRoot returns this with its ResizeLayout type, so callers can use ResizeLayout members
   * without casting.
   */
  @NonNull
  private final ResizeLayout rootView;

  /**
   * Every public field from here to vline is final and set once by the constructor from bind's
   * lookups. A binding therefore always points at the tree it was bound to, and a new tree needs a
   * new instance.
   */
  @NonNull
  public final ShapeButton btnPay;

  /**
   * cbLoose and cbMungBean are the layout's two CheckBox views. Their checked state lives in the
   * views; this binding keeps no copy of it.
   */
  @NonNull
  public final CheckBox cbLoose;

  @NonNull
  public final CheckBox cbMungBean;

  @NonNull
  public final CommonUserInfosView cvCommonUserInfosView;

  @NonNull
  public final EditText etExtra;

  /**
   * Typed ShapeButton, the same class bind asks for under R.id.ivCutOffType. Changing the class of
   * that view in the layout needs a matching change here and in bind.
   */
  @NonNull
  public final ShapeButton ivCutOffType;

  @NonNull
  public final ImageView ivLoose;

  @NonNull
  public final ImageView ivMungBean;

  @NonNull
  public final ImageView ivMungBeanReadStatement;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final RelativeLayout llLoose;

  @NonNull
  public final RelativeLayout llMungBean;

  @NonNull
  public final RelativeLayout llPay;

  @NonNull
  public final RoundAngleFrameLayout rfPic;

  @NonNull
  public final ShapeRelativeLayout rlCutOff;

  @NonNull
  public final RelativeLayout rlCutOffFee;

  @NonNull
  public final RelativeLayout rlFee;

  @NonNull
  public final RelativeLayout rlLooseFee;

  @NonNull
  public final ScrollView svOrder;

  @NonNull
  public final TextView tvAdultNum;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvCutOffFee;

  @NonNull
  public final TextView tvCutOffType;

  @NonNull
  public final TextView tvCutoffState;

  /**
   * Like tvReadStatement, this is looked up as SpannableStringTextView. Any TextView behaviour it
   * has comes from that class, not from this binding.
   */
  @NonNull
  public final SpannableStringTextView tvExitActivityTip;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvLoose;

  @NonNull
  public final TextView tvLooseFee;

  @NonNull
  public final TextView tvLooseTip;

  @NonNull
  public final TextView tvMungBean;

  @NonNull
  public final TextView tvMungBeanTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNeedPay;

  @NonNull
  public final SpannableStringTextView tvReadStatement;

  @NonNull
  public final TextView tvRealFee;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalSum;

  /**
   * Custom OutingStartEndTimeView. As with the other custom classes here, bind only finds it by id
   * and casts it; any setup is left to the caller.
   */
  @NonNull
  public final OutingStartEndTimeView vOutingStartEndTime;

  /**
   * Typed as plain View, so bind accepts a view of any class under R.id.vline and checks only that
   * it exists.
   */
  @NonNull
  public final View vline;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Many parameters share a type, such as the run of TextView arguments, so arguments swapped at
   * the call in bind would still compile. Keep the parameter order in step with that call.
   */
  private ActivityGenerateOrderBinding(@NonNull ResizeLayout rootView, @NonNull ShapeButton btnPay,
      @NonNull CheckBox cbLoose, @NonNull CheckBox cbMungBean,
      @NonNull CommonUserInfosView cvCommonUserInfosView, @NonNull EditText etExtra,
      @NonNull ShapeButton ivCutOffType, @NonNull ImageView ivLoose, @NonNull ImageView ivMungBean,
      @NonNull ImageView ivMungBeanReadStatement, @NonNull AutoLoadImageView ivPic,
      @NonNull RelativeLayout llLoose, @NonNull RelativeLayout llMungBean,
      @NonNull RelativeLayout llPay, @NonNull RoundAngleFrameLayout rfPic,
      @NonNull ShapeRelativeLayout rlCutOff, @NonNull RelativeLayout rlCutOffFee,
      @NonNull RelativeLayout rlFee, @NonNull RelativeLayout rlLooseFee,
      @NonNull ScrollView svOrder, @NonNull TextView tvAdultNum, @NonNull TextView tvCustomer,
      @NonNull TextView tvCutOffFee, @NonNull TextView tvCutOffType,
      @NonNull TextView tvCutoffState, @NonNull SpannableStringTextView tvExitActivityTip,
      @NonNull TextView tvFee, @NonNull TextView tvInfo, @NonNull TextView tvLoose,
      @NonNull TextView tvLooseFee, @NonNull TextView tvLooseTip, @NonNull TextView tvMungBean,
      @NonNull TextView tvMungBeanTip, @NonNull TextView tvName, @NonNull TextView tvNeedPay,
      @NonNull SpannableStringTextView tvReadStatement, @NonNull TextView tvRealFee,
      @NonNull TextView tvTip, @NonNull TextView tvTotal, @NonNull TextView tvTotalSum,
      @NonNull OutingStartEndTimeView vOutingStartEndTime, @NonNull View vline) {
    // Plain assignments. The constructor does no lookup or validation of its own.
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cbLoose = cbLoose;
    this.cbMungBean = cbMungBean;
    this.cvCommonUserInfosView = cvCommonUserInfosView;
    this.etExtra = etExtra;
    this.ivCutOffType = ivCutOffType;
    this.ivLoose = ivLoose;
    this.ivMungBean = ivMungBean;
    this.ivMungBeanReadStatement = ivMungBeanReadStatement;
    this.ivPic = ivPic;
    this.llLoose = llLoose;
    this.llMungBean = llMungBean;
    this.llPay = llPay;
    this.rfPic = rfPic;
    this.rlCutOff = rlCutOff;
    this.rlCutOffFee = rlCutOffFee;
    this.rlFee = rlFee;
    this.rlLooseFee = rlLooseFee;
    this.svOrder = svOrder;
    this.tvAdultNum = tvAdultNum;
    this.tvCustomer = tvCustomer;
    this.tvCutOffFee = tvCutOffFee;
    this.tvCutOffType = tvCutOffType;
    this.tvCutoffState = tvCutoffState;
    this.tvExitActivityTip = tvExitActivityTip;
    this.tvFee = tvFee;
    this.tvInfo = tvInfo;
    this.tvLoose = tvLoose;
    this.tvLooseFee = tvLooseFee;
    this.tvLooseTip = tvLooseTip;
    this.tvMungBean = tvMungBean;
    this.tvMungBeanTip = tvMungBeanTip;
    this.tvName = tvName;
    this.tvNeedPay = tvNeedPay;
    this.tvReadStatement = tvReadStatement;
    this.tvRealFee = tvRealFee;
    this.tvTip = tvTip;
    this.tvTotal = tvTotal;
    this.tvTotalSum = tvTotalSum;
    this.vOutingStartEndTime = vOutingStartEndTime;
    this.vline = vline;
  }

  @Override
  @NonNull
  public ResizeLayout getRoot() {
    // Returns the same ResizeLayout instance that bind received as its root.
    return rootView;
  }

  @NonNull
  public static ActivityGenerateOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater drops the layout_ attributes of the layout's root element,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenerateOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the view is added to parent only by the addView below.
    // bind then runs on the same root either way. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_generate_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenerateOrderBinding bind(@NonNull View rootView) {
    // id doubles as the error report. Each step writes the id before its lookup, so after a break
    // it names the view that was absent.
    int id;
    // Labeled block used as a forward jump. Any null lookup breaks to the throw below and skips
    // the constructor call.
    missingId: {
      id = R.id.btnPay;
      // findChildViewById returns its result under this variable's type. A view with this id but
      // of another class therefore fails here with ClassCastException rather than yielding null,
      // and the missing-view message is never built.
      ShapeButton btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cbLoose;
      CheckBox cbLoose = ViewBindings.findChildViewById(rootView, id);
      if (cbLoose == null) {
        break missingId;
      }

      id = R.id.cbMungBean;
      CheckBox cbMungBean = ViewBindings.findChildViewById(rootView, id);
      if (cbMungBean == null) {
        break missingId;
      }

      id = R.id.cvCommonUserInfosView;
      CommonUserInfosView cvCommonUserInfosView = ViewBindings.findChildViewById(rootView, id);
      if (cvCommonUserInfosView == null) {
        break missingId;
      }

      id = R.id.etExtra;
      EditText etExtra = ViewBindings.findChildViewById(rootView, id);
      if (etExtra == null) {
        break missingId;
      }

      id = R.id.ivCutOffType;
      ShapeButton ivCutOffType = ViewBindings.findChildViewById(rootView, id);
      if (ivCutOffType == null) {
        break missingId;
      }

      id = R.id.ivLoose;
      ImageView ivLoose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoose == null) {
        break missingId;
      }

      id = R.id.ivMungBean;
      ImageView ivMungBean = ViewBindings.findChildViewById(rootView, id);
      if (ivMungBean == null) {
        break missingId;
      }

      id = R.id.ivMungBeanReadStatement;
      ImageView ivMungBeanReadStatement = ViewBindings.findChildViewById(rootView, id);
      if (ivMungBeanReadStatement == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.llLoose;
      RelativeLayout llLoose = ViewBindings.findChildViewById(rootView, id);
      if (llLoose == null) {
        break missingId;
      }

      id = R.id.llMungBean;
      RelativeLayout llMungBean = ViewBindings.findChildViewById(rootView, id);
      if (llMungBean == null) {
        break missingId;
      }

      id = R.id.llPay;
      RelativeLayout llPay = ViewBindings.findChildViewById(rootView, id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.rfPic;
      RoundAngleFrameLayout rfPic = ViewBindings.findChildViewById(rootView, id);
      if (rfPic == null) {
        break missingId;
      }

      id = R.id.rlCutOff;
      ShapeRelativeLayout rlCutOff = ViewBindings.findChildViewById(rootView, id);
      if (rlCutOff == null) {
        break missingId;
      }

      id = R.id.rlCutOffFee;
      RelativeLayout rlCutOffFee = ViewBindings.findChildViewById(rootView, id);
      if (rlCutOffFee == null) {
        break missingId;
      }

      id = R.id.rlFee;
      RelativeLayout rlFee = ViewBindings.findChildViewById(rootView, id);
      if (rlFee == null) {
        break missingId;
      }

      id = R.id.rlLooseFee;
      RelativeLayout rlLooseFee = ViewBindings.findChildViewById(rootView, id);
      if (rlLooseFee == null) {
        break missingId;
      }

      id = R.id.svOrder;
      // Each lookup, this ScrollView's included, searches from rootView rather than from the view
      // that contains it, so how deeply a view is nested in the layout does not change its lookup.
      ScrollView svOrder = ViewBindings.findChildViewById(rootView, id);
      if (svOrder == null) {
        break missingId;
      }

      id = R.id.tvAdultNum;
      TextView tvAdultNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAdultNum == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvCutOffFee;
      TextView tvCutOffFee = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOffFee == null) {
        break missingId;
      }

      id = R.id.tvCutOffType;
      TextView tvCutOffType = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOffType == null) {
        break missingId;
      }

      id = R.id.tvCutoffState;
      TextView tvCutoffState = ViewBindings.findChildViewById(rootView, id);
      if (tvCutoffState == null) {
        break missingId;
      }

      id = R.id.tvExitActivityTip;
      SpannableStringTextView tvExitActivityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExitActivityTip == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvLoose;
      TextView tvLoose = ViewBindings.findChildViewById(rootView, id);
      if (tvLoose == null) {
        break missingId;
      }

      id = R.id.tvLooseFee;
      TextView tvLooseFee = ViewBindings.findChildViewById(rootView, id);
      if (tvLooseFee == null) {
        break missingId;
      }

      id = R.id.tvLooseTip;
      TextView tvLooseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLooseTip == null) {
        break missingId;
      }

      id = R.id.tvMungBean;
      TextView tvMungBean = ViewBindings.findChildViewById(rootView, id);
      if (tvMungBean == null) {
        break missingId;
      }

      id = R.id.tvMungBeanTip;
      TextView tvMungBeanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMungBeanTip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNeedPay;
      TextView tvNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPay == null) {
        break missingId;
      }

      id = R.id.tvReadStatement;
      SpannableStringTextView tvReadStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvReadStatement == null) {
        break missingId;
      }

      id = R.id.tvRealFee;
      TextView tvRealFee = ViewBindings.findChildViewById(rootView, id);
      if (tvRealFee == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalSum;
      TextView tvTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSum == null) {
        break missingId;
      }

      id = R.id.vOutingStartEndTime;
      OutingStartEndTimeView vOutingStartEndTime = ViewBindings.findChildViewById(rootView, id);
      if (vOutingStartEndTime == null) {
        break missingId;
      }

      id = R.id.vline;
      // Asked for as View, so only a missing id can make this step fail.
      View vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // The root is cast to ResizeLayout only after all 41 lookups pass. A tree that is missing a
      // child reports that id even if its root has another class.
      return new ActivityGenerateOrderBinding((ResizeLayout) rootView, btnPay, cbLoose, cbMungBean,
          cvCommonUserInfosView, etExtra, ivCutOffType, ivLoose, ivMungBean, ivMungBeanReadStatement,
          ivPic, llLoose, llMungBean, llPay, rfPic, rlCutOff, rlCutOffFee, rlFee, rlLooseFee,
          svOrder, tvAdultNum, tvCustomer, tvCutOffFee, tvCutOffType, tvCutoffState,
          tvExitActivityTip, tvFee, tvInfo, tvLoose, tvLooseFee, tvLooseTip, tvMungBean,
          tvMungBeanTip, tvName, tvNeedPay, tvReadStatement, tvRealFee, tvTip, tvTotal, tvTotalSum,
          vOutingStartEndTime, vline);
    }
    // Example: if etExtra is absent, the first four lookups pass and the fifth breaks with id
    // equal to R.id.etExtra. The message then ends with that resource's name, in the id/etExtra
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view surfaces as NullPointerException. The exception carries only the resource
    // name, not a view reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
