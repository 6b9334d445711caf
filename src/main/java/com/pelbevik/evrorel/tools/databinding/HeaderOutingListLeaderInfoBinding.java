/*
 * Holds typed references to the fifteen child views of the leader-info header layout, so callers
 * reach them without repeated lookups. inflate adds the layout's views straight into a required
 * parent and then binds that parent, so the parent itself becomes the root returned by getRoot.
 * bind looks up each id in a fixed order. It either builds the binding with every view found or
 * throws, naming the first id that was absent. All fields are final and set only through the
 * private constructor, so a binding never changes after it is built.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.guideAuthentication.CommonGuideInfoView;
import com.pelbevik.evrorel.tools.ui.views.ImpressedView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;

public final class HeaderOutingListLeaderInfoBinding implements ViewBinding {
  /**
   * Typed as a plain View with no cast in bind, so any container holding the views can serve as
   * the root.
   */
  @NonNull
  private final View rootView;

  /**
   * A Barrier draws nothing, yet bind still requires it: a layout without it makes bind throw.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final CommonGuideInfoView cgivLeaderExp;

  @NonNull
  public final CommonGuideInfoView cgivLeaderStyle;

  @NonNull
  public final CommonGuideInfoView cgivPersonInstruction;

  @NonNull
  public final ImpressedView iGoodRegion;

  @NonNull
  public final ImpressedView iGoodType;

  @NonNull
  public final ImpressedView iImpressedView;

  @NonNull
  public final ImageView ivDaoYouZheng;

  @NonNull
  public final ImageView ivLingDuiZheng;

  @NonNull
  public final UserPictureView ivPicture;

  @NonNull
  public final TextView tvDaoYouZheng;

  @NonNull
  public final UserNameView tvGuideName;

  @NonNull
  public final TextView tvGuideTips;

  @NonNull
  public final TextView tvLingDuiZheng;

  @NonNull
  public final TextView tvOutingNum;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private HeaderOutingListLeaderInfoBinding(@NonNull View rootView, @NonNull Barrier barrier1,
      @NonNull CommonGuideInfoView cgivLeaderExp, @NonNull CommonGuideInfoView cgivLeaderStyle,
      @NonNull CommonGuideInfoView cgivPersonInstruction, @NonNull ImpressedView iGoodRegion,
      @NonNull ImpressedView iGoodType, @NonNull ImpressedView iImpressedView,
      @NonNull ImageView ivDaoYouZheng, @NonNull ImageView ivLingDuiZheng,
      @NonNull UserPictureView ivPicture, @NonNull TextView tvDaoYouZheng,
      @NonNull UserNameView tvGuideName, @NonNull TextView tvGuideTips,
      @NonNull TextView tvLingDuiZheng, @NonNull TextView tvOutingNum) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.cgivLeaderExp = cgivLeaderExp;
    this.cgivLeaderStyle = cgivLeaderStyle;
    this.cgivPersonInstruction = cgivPersonInstruction;
    this.iGoodRegion = iGoodRegion;
    this.iGoodType = iGoodType;
    this.iImpressedView = iImpressedView;
    this.ivDaoYouZheng = ivDaoYouZheng;
    this.ivLingDuiZheng = ivLingDuiZheng;
    this.ivPicture = ivPicture;
    this.tvDaoYouZheng = tvDaoYouZheng;
    this.tvGuideName = tvGuideName;
    this.tvGuideTips = tvGuideTips;
    this.tvLingDuiZheng = tvLingDuiZheng;
    this.tvOutingNum = tvOutingNum;
  }

  /**
   * Returns the container given to inflate or bind, not a view created by inflation, because
   * inflate binds the parent itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The two-argument LayoutInflater.inflate with a non-null root attaches the layout's views to
   * that root. parent is therefore required and becomes the binding's root, and this method has no
   * variant that leaves the views detached.
   */
  @NonNull
  public static HeaderOutingListLeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation and is not enforced at run time, so this check fails fast
    // with the parameter name before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored because, with parent attached as root, the inflater returns
    // parent itself, and bind then searches parent for the new views.
    inflater.inflate(R.layout.header_outing_list_leader_info, parent);
    return bind(parent);
  }

  /**
   * Looks up each id among rootView's descendants in field order. For example, if barrier1 and
   * cgivLeaderExp are found but cgivLeaderStyle is not, id holds R.id.cgivLeaderStyle when the
   * block is left, and that name ends up in the exception.
   */
  @NonNull
  public static HeaderOutingListLeaderInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes id before searching, so a break always leaves id naming the view that
    // failed; the return at the end is reached only when all fifteen lookups succeed.
    missingId: {
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.cgivLeaderExp;
      CommonGuideInfoView cgivLeaderExp = ViewBindings.findChildViewById(rootView, id);
      if (cgivLeaderExp == null) {
        break missingId;
      }

      id = R.id.cgivLeaderStyle;
      CommonGuideInfoView cgivLeaderStyle = ViewBindings.findChildViewById(rootView, id);
      if (cgivLeaderStyle == null) {
        break missingId;
      }

      id = R.id.cgivPersonInstruction;
      CommonGuideInfoView cgivPersonInstruction = ViewBindings.findChildViewById(rootView, id);
      if (cgivPersonInstruction == null) {
        break missingId;
      }

      id = R.id.iGoodRegion;
      ImpressedView iGoodRegion = ViewBindings.findChildViewById(rootView, id);
      if (iGoodRegion == null) {
        break missingId;
      }

      id = R.id.iGoodType;
      ImpressedView iGoodType = ViewBindings.findChildViewById(rootView, id);
      if (iGoodType == null) {
        break missingId;
      }

      id = R.id.iImpressedView;
      ImpressedView iImpressedView = ViewBindings.findChildViewById(rootView, id);
      if (iImpressedView == null) {
        break missingId;
      }

      id = R.id.ivDaoYouZheng;
      ImageView ivDaoYouZheng = ViewBindings.findChildViewById(rootView, id);
      if (ivDaoYouZheng == null) {
        break missingId;
      }

      id = R.id.ivLingDuiZheng;
      ImageView ivLingDuiZheng = ViewBindings.findChildViewById(rootView, id);
      if (ivLingDuiZheng == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      UserPictureView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvDaoYouZheng;
      TextView tvDaoYouZheng = ViewBindings.findChildViewById(rootView, id);
      if (tvDaoYouZheng == null) {
        break missingId;
      }

      id = R.id.tvGuideName;
      UserNameView tvGuideName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideName == null) {
        break missingId;
      }

      id = R.id.tvGuideTips;
      TextView tvGuideTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTips == null) {
        break missingId;
      }

      id = R.id.tvLingDuiZheng;
      TextView tvLingDuiZheng = ViewBindings.findChildViewById(rootView, id);
      if (tvLingDuiZheng == null) {
        break missingId;
      }

      id = R.id.tvOutingNum;
      TextView tvOutingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingNum == null) {
        break missingId;
      }

      // Reached only with every local non-null, which is what lets each public field carry
      // @NonNull.
      return new HeaderOutingListLeaderInfoBinding(rootView, barrier1, cgivLeaderExp,
          cgivLeaderStyle, cgivPersonInstruction, iGoodRegion, iGoodType, iImpressedView,
          ivDaoYouZheng, ivLingDuiZheng, ivPicture, tvDaoYouZheng, tvGuideName, tvGuideTips,
          tvLingDuiZheng, tvOutingNum);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message
    // identifies the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are not forced to catch it; it signals a view
    // tree that does not match this layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
