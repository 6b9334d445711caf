/*
 * Turns the match release supplies layout into typed final fields: three RecyclerViews, a
 * NestedScrollView, one SpannableStringTextView and a group of TextViews. inflate builds
 * R.layout.view_match_release_supplies and hands the root to bind. bind finds each required child
 * in declaration order, stops at the first one absent, and only then constructs the binding. No
 * field aliases the root; the root is cast to RelativeLayout at construction, after all lookups
 * have succeeded.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;

public final class ViewMatchReleaseSuppliesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three RecyclerViews are only located by bind, which sets nothing on them; adapters and any
   * other setup are up to the caller.
   */
  @NonNull
  public final RecyclerView rvFeeList;

  @NonNull
  public final RecyclerView rvGroupInfoList;

  @NonNull
  public final RecyclerView rvSignUpInfoList;

  /**
   * Found by id like the other children, so this is a descendant of the root and not the root
   * itself.
   */
  @NonNull
  public final NestedScrollView svDatas;

  @NonNull
  public final TextView tvContestantsName;

  /**
   * Declared with its own view class, so a plain TextView placed under this id fails the cast in
   * bind.
   */
  @NonNull
  public final SpannableStringTextView tvDisclaimer;

  @NonNull
  public final TextView tvFeeInfo;

  @NonNull
  public final TextView tvFinishStatus;

  @NonNull
  public final TextView tvGroupInfo;

  @NonNull
  public final TextView tvIssueStatus;

  @NonNull
  public final TextView tvIssueTime;

  @NonNull
  public final TextView tvIssuerName;

  @NonNull
  public final TextView tvIssuerTitle;

  @NonNull
  public final TextView tvRecipientsName;

  @NonNull
  public final TextView tvRecipientsTitle;

  @NonNull
  public final TextView tvSeeSignature;

  @NonNull
  public final TextView tvSignUpInfo;

  /**
   * Private so the only way to get an instance is through bind, which guarantees all seventeen
   * child references are non-null.
   */
  private ViewMatchReleaseSuppliesBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvFeeList, @NonNull RecyclerView rvGroupInfoList,
      @NonNull RecyclerView rvSignUpInfoList, @NonNull NestedScrollView svDatas,
      @NonNull TextView tvContestantsName, @NonNull SpannableStringTextView tvDisclaimer,
      @NonNull TextView tvFeeInfo, @NonNull TextView tvFinishStatus, @NonNull TextView tvGroupInfo,
      @NonNull TextView tvIssueStatus, @NonNull TextView tvIssueTime, @NonNull TextView tvIssuerName,
      @NonNull TextView tvIssuerTitle, @NonNull TextView tvRecipientsName,
      @NonNull TextView tvRecipientsTitle, @NonNull TextView tvSeeSignature,
      @NonNull TextView tvSignUpInfo) {
    this.rootView = rootView;
    this.rvFeeList = rvFeeList;
    this.rvGroupInfoList = rvGroupInfoList;
    this.rvSignUpInfoList = rvSignUpInfoList;
    this.svDatas = svDatas;
    this.tvContestantsName = tvContestantsName;
    this.tvDisclaimer = tvDisclaimer;
    this.tvFeeInfo = tvFeeInfo;
    this.tvFinishStatus = tvFinishStatus;
    this.tvGroupInfo = tvGroupInfo;
    this.tvIssueStatus = tvIssueStatus;
    this.tvIssueTime = tvIssueTime;
    this.tvIssuerName = tvIssuerName;
    this.tvIssuerTitle = tvIssuerTitle;
    this.tvRecipientsName = tvRecipientsName;
    this.tvRecipientsTitle = tvRecipientsTitle;
    this.tvSeeSignature = tvSeeSignature;
    this.tvSignUpInfo = tvSignUpInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no container: the root is created without parent LayoutParams and is
   * left unattached.
   */
  @NonNull
  public static ViewMatchReleaseSuppliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchReleaseSuppliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so LayoutParams fit it, while attachment is decided by the flag
    // below. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_match_release_supplies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind checks ids, so a failed bind can leave root inside parent.
    return bind(root);
  }

  /**
   * rootView should be the root of this layout. Children are searched beneath it, so passing some
   * outer container would also search views outside this layout.
   */
  @NonNull
  public static ViewMatchReleaseSuppliesBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // The first null result leaves id at that view's id and jumps straight to the exception.
    // Example: with the three lists present but svDatas absent, id is R.id.svDatas, and nothing
    // from tvContestantsName onward is looked up.
    missingId: {
      id = R.id.rvFeeList;
      RecyclerView rvFeeList = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeList == null) {
        break missingId;
      }

      id = R.id.rvGroupInfoList;
      RecyclerView rvGroupInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupInfoList == null) {
        break missingId;
      }

      id = R.id.rvSignUpInfoList;
      RecyclerView rvSignUpInfoList = ViewBindings.findChildViewById(rootView, id);
      if (rvSignUpInfoList == null) {
        break missingId;
      }

      id = R.id.svDatas;
      NestedScrollView svDatas = ViewBindings.findChildViewById(rootView, id);
      if (svDatas == null) {
        break missingId;
      }

      id = R.id.tvContestantsName;
      TextView tvContestantsName = ViewBindings.findChildViewById(rootView, id);
      if (tvContestantsName == null) {
        break missingId;
      }

      // The generic result is checked against SpannableStringTextView on assignment, which is
      // stricter than the TextView checks around it.
      id = R.id.tvDisclaimer;
      SpannableStringTextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tvFeeInfo;
      TextView tvFeeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeInfo == null) {
        break missingId;
      }

      id = R.id.tvFinishStatus;
      TextView tvFinishStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishStatus == null) {
        break missingId;
      }

      id = R.id.tvGroupInfo;
      TextView tvGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupInfo == null) {
        break missingId;
      }

      id = R.id.tvIssueStatus;
      TextView tvIssueStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueStatus == null) {
        break missingId;
      }

      id = R.id.tvIssueTime;
      TextView tvIssueTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueTime == null) {
        break missingId;
      }

      id = R.id.tvIssuerName;
      TextView tvIssuerName = ViewBindings.findChildViewById(rootView, id);
      if (tvIssuerName == null) {
        break missingId;
      }

      id = R.id.tvIssuerTitle;
      TextView tvIssuerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIssuerTitle == null) {
        break missingId;
      }

      id = R.id.tvRecipientsName;
      TextView tvRecipientsName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientsName == null) {
        break missingId;
      }

      id = R.id.tvRecipientsTitle;
      TextView tvRecipientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecipientsTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeSignature;
      TextView tvSeeSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeSignature == null) {
        break missingId;
      }

      id = R.id.tvSignUpInfo;
      TextView tvSignUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUpInfo == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, so a root of another type passes every lookup
      // first and then throws ClassCastException.
      return new ViewMatchReleaseSuppliesBinding((RelativeLayout) rootView, rvFeeList,
          rvGroupInfoList, rvSignUpInfoList, svDatas, tvContestantsName, tvDisclaimer, tvFeeInfo,
          tvFinishStatus, tvGroupInfo, tvIssueStatus, tvIssueTime, tvIssuerName, tvIssuerTitle,
          tvRecipientsName, tvRecipientsTitle, tvSeeSignature, tvSignUpInfo);
    }
    // Converts the failing id to its full resource name so the message identifies the layout entry
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
