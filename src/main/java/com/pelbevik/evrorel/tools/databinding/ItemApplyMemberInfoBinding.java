/*
 * Holds typed references to the views of the item_apply_member_info layout, so callers can set
 * them without looking each one up again. inflate adds the layout's views into a parent the caller
 * supplies and then hands that parent to bind. bind looks up each of the seventeen child views by
 * id and passes them to the private constructor, or throws naming the first id that was absent.
 * The fields are final and set once, so a binding stays tied to the view tree it was made from.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ItemApplyMemberInfoBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class, because when the binding is built through
   * inflate this is the caller's parent, which may be any ViewGroup subclass.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbChecked;

  @NonNull
  public final TextView tvBaseInfo;

  @NonNull
  public final TextView tvBaseInfoTitle;

  @NonNull
  public final TextView tvFee;

  /**
   * bind assigns the found view to this type, so the layout must declare an AutofitTextView at
   * this id or the assignment fails with a ClassCastException.
   */
  @NonNull
  public final AutofitTextView tvFeeDetail;

  @NonNull
  public final TextView tvFeeTitle;

  @NonNull
  public final TextView tvGatherSite;

  @NonNull
  public final TextView tvGatherSiteTitle;

  @NonNull
  public final TextView tvIdCardNum;

  @NonNull
  public final TextView tvIdCardTitle;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvInsurance;

  @NonNull
  public final TextView tvInsuranceTitle;

  @NonNull
  public final TextView tvPayStatus;

  @NonNull
  public final TextView tvPhoneCall;

  @NonNull
  public final TextView tvPhoneCallTitle;

  @NonNull
  public final TextView tvRefundSerialNumber;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * is a non-null view found under rootView.
   */
  private ItemApplyMemberInfoBinding(@NonNull View rootView, @NonNull CheckBox cbChecked,
      @NonNull TextView tvBaseInfo, @NonNull TextView tvBaseInfoTitle, @NonNull TextView tvFee,
      @NonNull AutofitTextView tvFeeDetail, @NonNull TextView tvFeeTitle,
      @NonNull TextView tvGatherSite, @NonNull TextView tvGatherSiteTitle,
      @NonNull TextView tvIdCardNum, @NonNull TextView tvIdCardTitle, @NonNull TextView tvIndex,
      @NonNull TextView tvInsurance, @NonNull TextView tvInsuranceTitle,
      @NonNull TextView tvPayStatus, @NonNull TextView tvPhoneCall,
      @NonNull TextView tvPhoneCallTitle, @NonNull TextView tvRefundSerialNumber) {
    this.rootView = rootView;
    this.cbChecked = cbChecked;
    this.tvBaseInfo = tvBaseInfo;
    this.tvBaseInfoTitle = tvBaseInfoTitle;
    this.tvFee = tvFee;
    this.tvFeeDetail = tvFeeDetail;
    this.tvFeeTitle = tvFeeTitle;
    this.tvGatherSite = tvGatherSite;
    this.tvGatherSiteTitle = tvGatherSiteTitle;
    this.tvIdCardNum = tvIdCardNum;
    this.tvIdCardTitle = tvIdCardTitle;
    this.tvIndex = tvIndex;
    this.tvInsurance = tvInsurance;
    this.tvInsuranceTitle = tvInsuranceTitle;
    this.tvPayStatus = tvPayStatus;
    this.tvPhoneCall = tvPhoneCall;
    this.tvPhoneCallTitle = tvPhoneCallTitle;
    this.tvRefundSerialNumber = tvRefundSerialNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent choice here: the layout is always inflated straight into parent, so
   * parent must already be the container meant to hold these views.
   */
  @NonNull
  public static ItemApplyMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a message naming the argument, because both the inflate call and bind
    // below rely on parent as the container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and its return value is ignored
    // because the lookups below run on parent itself.
    inflater.inflate(R.layout.item_apply_member_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemApplyMemberInfoBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup first stores its id in id and then breaks out on null, so after
    // the block id names the view that was missing. Lookups run in field order and stop at the
    // first miss. For example, if tvFee is absent, cbChecked, tvBaseInfo and tvBaseInfoTitle are
    // found, id is left as R.id.tvFee, and only that id is reported.
    missingId: {
      id = R.id.cbChecked;
      CheckBox cbChecked = ViewBindings.findChildViewById(rootView, id);
      if (cbChecked == null) {
        break missingId;
      }

      id = R.id.tvBaseInfo;
      TextView tvBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseInfo == null) {
        break missingId;
      }

      id = R.id.tvBaseInfoTitle;
      TextView tvBaseInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvFeeDetail;
      AutofitTextView tvFeeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeDetail == null) {
        break missingId;
      }

      id = R.id.tvFeeTitle;
      TextView tvFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeTitle == null) {
        break missingId;
      }

      id = R.id.tvGatherSite;
      TextView tvGatherSite = ViewBindings.findChildViewById(rootView, id);
      if (tvGatherSite == null) {
        break missingId;
      }

      id = R.id.tvGatherSiteTitle;
      TextView tvGatherSiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGatherSiteTitle == null) {
        break missingId;
      }

      id = R.id.tvIdCardNum;
      TextView tvIdCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardNum == null) {
        break missingId;
      }

      id = R.id.tvIdCardTitle;
      TextView tvIdCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardTitle == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvInsurance;
      TextView tvInsurance = ViewBindings.findChildViewById(rootView, id);
      if (tvInsurance == null) {
        break missingId;
      }

      id = R.id.tvInsuranceTitle;
      TextView tvInsuranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuranceTitle == null) {
        break missingId;
      }

      id = R.id.tvPayStatus;
      TextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tvPhoneCall;
      TextView tvPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCall == null) {
        break missingId;
      }

      id = R.id.tvPhoneCallTitle;
      TextView tvPhoneCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCallTitle == null) {
        break missingId;
      }

      id = R.id.tvRefundSerialNumber;
      TextView tvRefundSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundSerialNumber == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views.
      return new ItemApplyMemberInfoBinding(rootView, cbChecked, tvBaseInfo, tvBaseInfoTitle, tvFee,
          tvFeeDetail, tvFeeTitle, tvGatherSite, tvGatherSiteTitle, tvIdCardNum, tvIdCardTitle,
          tvIndex, tvInsurance, tvInsuranceTitle, tvPayStatus, tvPhoneCall, tvPhoneCallTitle,
          tvRefundSerialNumber);
    }
    // Turns the numeric id into its resource name, in package:type/entry form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
