/*
 * Inflates or wraps a view tree rooted in a LinearLayout and keeps twenty-nine references to views
 * inside it, several of them custom view classes from the app's ui packages. Control flows from
 * either inflate overload into bind, which does one child lookup per field in field order. At the
 * first null, bind throws NullPointerException carrying that view's resource name. Only a complete
 * set of views reaches the private constructor, which stores each in a final field. The object
 * holds no other state, and nothing changes the references after construction.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.ApplyStateView;
import com.pelbevik.evrorel.tools.ui.views.DashLineView;
import com.pelbevik.evrorel.tools.ui.views.OrderBriefInfoView;
import com.pelbevik.evrorel.tools.ui.views.OrderPaymentInfoView;

public final class ActivityBusiOrderDetailBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind guarantees its type with a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnAgree;

  @NonNull
  public final ShapeButton btnApplyAgain;

  @NonNull
  public final ShapeButton btnAppraise;

  @NonNull
  public final ShapeButton btnCancelOrder;

  @NonNull
  public final ShapeButton btnContactClub;

  @NonNull
  public final ShapeButton btnContactLeader;

  @NonNull
  public final ShapeButton btnDisMigrate;

  @NonNull
  public final ShapeButton btnGoToPay;

  @NonNull
  public final ShapeButton btnMigrate;

  @NonNull
  public final ShapeButton btnRefuse;

  @NonNull
  public final ShapeButton btnWrite;

  @NonNull
  public final LinearLayout llClub;

  @NonNull
  public final LinearLayout llEnrolmentInfos;

  /**
   * Typed RelativeLayout, unlike the other ll fields. If the layout puts a view of another class
   * under this id, bind fails with ClassCastException instead of returning.
   */
  @NonNull
  public final RelativeLayout llLeader;

  @NonNull
  public final LinearLayout llRefundInfo;

  @NonNull
  public final LinearLayout llRemarks;

  @NonNull
  public final OrderBriefInfoView obivInfo;

  @NonNull
  public final LinearLayout rlBtnManager;

  @NonNull
  public final LinearLayout rlBtnMember;

  @NonNull
  public final TextView tvClubInfo;

  @NonNull
  public final TextView tvEnrolmentNum;

  @NonNull
  public final TextView tvLeader;

  @NonNull
  public final TextView tvLeaderInfo;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvRemarks;

  /**
   * Plain View, distinct from the DashLineView field vline further down, which differs only in
   * letter case and is found under its own id.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final ApplyStateView viewApplyState;

  @NonNull
  public final OrderPaymentInfoView viewOrderPaymentInfo;

  @NonNull
  public final DashLineView vline;

  /**
   * All arguments are positional, and eleven are ShapeButton and six are TextView. A swapped pair
   * in bind would still compile and silently bind the wrong view, so keep bind's argument list in
   * exactly this parameter order.
   */
  private ActivityBusiOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnAgree, @NonNull ShapeButton btnApplyAgain,
      @NonNull ShapeButton btnAppraise, @NonNull ShapeButton btnCancelOrder,
      @NonNull ShapeButton btnContactClub, @NonNull ShapeButton btnContactLeader,
      @NonNull ShapeButton btnDisMigrate, @NonNull ShapeButton btnGoToPay,
      @NonNull ShapeButton btnMigrate, @NonNull ShapeButton btnRefuse, @NonNull ShapeButton btnWrite,
      @NonNull LinearLayout llClub, @NonNull LinearLayout llEnrolmentInfos,
      @NonNull RelativeLayout llLeader, @NonNull LinearLayout llRefundInfo,
      @NonNull LinearLayout llRemarks, @NonNull OrderBriefInfoView obivInfo,
      @NonNull LinearLayout rlBtnManager, @NonNull LinearLayout rlBtnMember,
      @NonNull TextView tvClubInfo, @NonNull TextView tvEnrolmentNum, @NonNull TextView tvLeader,
      @NonNull TextView tvLeaderInfo, @NonNull TextView tvRefund, @NonNull TextView tvRemarks,
      @NonNull View vLine, @NonNull ApplyStateView viewApplyState,
      @NonNull OrderPaymentInfoView viewOrderPaymentInfo, @NonNull DashLineView vline) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnApplyAgain = btnApplyAgain;
    this.btnAppraise = btnAppraise;
    this.btnCancelOrder = btnCancelOrder;
    this.btnContactClub = btnContactClub;
    this.btnContactLeader = btnContactLeader;
    this.btnDisMigrate = btnDisMigrate;
    this.btnGoToPay = btnGoToPay;
    this.btnMigrate = btnMigrate;
    this.btnRefuse = btnRefuse;
    this.btnWrite = btnWrite;
    this.llClub = llClub;
    this.llEnrolmentInfos = llEnrolmentInfos;
    this.llLeader = llLeader;
    this.llRefundInfo = llRefundInfo;
    this.llRemarks = llRemarks;
    this.obivInfo = obivInfo;
    this.rlBtnManager = rlBtnManager;
    this.rlBtnMember = rlBtnMember;
    this.tvClubInfo = tvClubInfo;
    this.tvEnrolmentNum = tvEnrolmentNum;
    this.tvLeader = tvLeader;
    this.tvLeaderInfo = tvLeaderInfo;
    this.tvRefund = tvRefund;
    this.tvRemarks = tvRemarks;
    this.vLine = vLine;
    this.viewApplyState = viewApplyState;
    this.viewOrderPaymentInfo = viewOrderPaymentInfo;
    this.vline = vline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusiOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes get no layout params to land in. Pass the
    // real container through the three-argument overload when there is one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusiOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it returns the parent and
    // bind needs the new root. Attachment is done by hand afterwards. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_busi_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusiOrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run top to bottom and the first null wins. For example, if btnAgree and tvRemarks
      // are both absent, the exception names btnAgree and tvRemarks is never searched.
      // findChildViewById searches only beneath rootView, so an id carried by the root itself
      // would count as missing.
      id = R.id.btnAgree;
      ShapeButton btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnApplyAgain;
      ShapeButton btnApplyAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyAgain == null) {
        break missingId;
      }

      id = R.id.btnAppraise;
      ShapeButton btnAppraise = ViewBindings.findChildViewById(rootView, id);
      if (btnAppraise == null) {
        break missingId;
      }

      id = R.id.btnCancelOrder;
      ShapeButton btnCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelOrder == null) {
        break missingId;
      }

      id = R.id.btnContactClub;
      ShapeButton btnContactClub = ViewBindings.findChildViewById(rootView, id);
      if (btnContactClub == null) {
        break missingId;
      }

      id = R.id.btnContactLeader;
      ShapeButton btnContactLeader = ViewBindings.findChildViewById(rootView, id);
      if (btnContactLeader == null) {
        break missingId;
      }

      id = R.id.btnDisMigrate;
      ShapeButton btnDisMigrate = ViewBindings.findChildViewById(rootView, id);
      if (btnDisMigrate == null) {
        break missingId;
      }

      id = R.id.btnGoToPay;
      ShapeButton btnGoToPay = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToPay == null) {
        break missingId;
      }

      id = R.id.btnMigrate;
      ShapeButton btnMigrate = ViewBindings.findChildViewById(rootView, id);
      if (btnMigrate == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      ShapeButton btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.btnWrite;
      ShapeButton btnWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnWrite == null) {
        break missingId;
      }

      id = R.id.llClub;
      LinearLayout llClub = ViewBindings.findChildViewById(rootView, id);
      if (llClub == null) {
        break missingId;
      }

      id = R.id.llEnrolmentInfos;
      LinearLayout llEnrolmentInfos = ViewBindings.findChildViewById(rootView, id);
      if (llEnrolmentInfos == null) {
        break missingId;
      }

      id = R.id.llLeader;
      RelativeLayout llLeader = ViewBindings.findChildViewById(rootView, id);
      if (llLeader == null) {
        break missingId;
      }

      id = R.id.llRefundInfo;
      LinearLayout llRefundInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRefundInfo == null) {
        break missingId;
      }

      id = R.id.llRemarks;
      LinearLayout llRemarks = ViewBindings.findChildViewById(rootView, id);
      if (llRemarks == null) {
        break missingId;
      }

      id = R.id.obivInfo;
      // The found view is cast to the declared type on assignment. Under this id the layout must
      // hold an OrderBriefInfoView or subclass, otherwise ClassCastException escapes before any
      // null check.
      OrderBriefInfoView obivInfo = ViewBindings.findChildViewById(rootView, id);
      if (obivInfo == null) {
        break missingId;
      }

      id = R.id.rlBtnManager;
      LinearLayout rlBtnManager = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnManager == null) {
        break missingId;
      }

      id = R.id.rlBtnMember;
      LinearLayout rlBtnMember = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnMember == null) {
        break missingId;
      }

      id = R.id.tvClubInfo;
      TextView tvClubInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClubInfo == null) {
        break missingId;
      }

      id = R.id.tvEnrolmentNum;
      TextView tvEnrolmentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrolmentNum == null) {
        break missingId;
      }

      id = R.id.tvLeader;
      TextView tvLeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLeader == null) {
        break missingId;
      }

      id = R.id.tvLeaderInfo;
      TextView tvLeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaderInfo == null) {
        break missingId;
      }

      id = R.id.tvRefund;
      TextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tvRemarks;
      TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarks == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewApplyState;
      ApplyStateView viewApplyState = ViewBindings.findChildViewById(rootView, id);
      if (viewApplyState == null) {
        break missingId;
      }

      id = R.id.viewOrderPaymentInfo;
      OrderPaymentInfoView viewOrderPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewOrderPaymentInfo == null) {
        break missingId;
      }

      id = R.id.vline;
      DashLineView vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned views. A root that is not a
      // LinearLayout still fails here with ClassCastException.
      return new ActivityBusiOrderDetailBinding((LinearLayout) rootView, btnAgree, btnApplyAgain,
          btnAppraise, btnCancelOrder, btnContactClub, btnContactLeader, btnDisMigrate, btnGoToPay,
          btnMigrate, btnRefuse, btnWrite, llClub, llEnrolmentInfos, llLeader, llRefundInfo,
          llRemarks, obivInfo, rlBtnManager, rlBtnMember, tvClubInfo, tvEnrolmentNum, tvLeader,
          tvLeaderInfo, tvRefund, tvRemarks, vLine, viewApplyState, viewOrderPaymentInfo, vline);
    }
    // Reached only through a break, so id holds the last id assigned, which is the one whose
    // lookup returned null. getResourceName gives it in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
