/*
 * Holds typed references to the views of the activity_team_apply_join layout, so callers can reach
 * them without doing their own ID lookups. A caller gets an instance in one of two ways: from
 * inflate, which creates the layout and then passes its root to bind, or from bind directly on a
 * view tree that already exists. bind looks up each required child by ID in a fixed order. If an
 * ID is absent, it throws a NullPointerException naming the first one it could not find, so a
 * returned instance has every field set. The class keeps no state beyond these final references,
 * which the private constructor sets once.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

/**
 * Instances cannot be changed after they are built, and the constructor is private, so both
 * inflate overloads end in bind and bind is the only way to obtain one.
 */
public final class ActivityTeamApplyJoinBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to RelativeLayout, so a root of any other
   * class fails there with a ClassCastException and never reaches this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApplyJoin;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivGRCode;

  /**
   * Declared with the project's CircleAvatarImageView type, so the view under R.id.ivTeamIcon must
   * be of that class or a subclass; the generic lookup in bind assigns it through an implicit cast
   * that throws ClassCastException otherwise.
   */
  @NonNull
  public final CircleAvatarImageView ivTeamIcon;

  @NonNull
  public final LinearLayout llTeamInfo;

  @NonNull
  public final RelativeLayout rlDescribe;

  @NonNull
  public final RelativeLayout rlTeamCaptain;

  @NonNull
  public final RelativeLayout rlTeamInfoComtainer;

  @NonNull
  public final RelativeLayout rlTeamNotFound;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvTeamCaptain;

  @NonNull
  public final TextView tvTeamCaptainName;

  @NonNull
  public final TextView tvTeamDescribe;

  @NonNull
  public final TextView tvTeamDescribeTitie;

  @NonNull
  public final TextView tvTeamId;

  @NonNull
  public final TextView tvTeamLoadFail;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvTeamReload;

  private ActivityTeamApplyJoinBinding(@NonNull RelativeLayout rootView, @NonNull Button btnApplyJoin,
      @NonNull ImageView ivArrow, @NonNull ImageView ivGRCode,
      @NonNull CircleAvatarImageView ivTeamIcon, @NonNull LinearLayout llTeamInfo,
      @NonNull RelativeLayout rlDescribe, @NonNull RelativeLayout rlTeamCaptain,
      @NonNull RelativeLayout rlTeamInfoComtainer, @NonNull RelativeLayout rlTeamNotFound,
      @NonNull TextView tvMember, @NonNull TextView tvMemberNum, @NonNull TextView tvTeamCaptain,
      @NonNull TextView tvTeamCaptainName, @NonNull TextView tvTeamDescribe,
      @NonNull TextView tvTeamDescribeTitie, @NonNull TextView tvTeamId,
      @NonNull TextView tvTeamLoadFail, @NonNull TextView tvTeamName, @NonNull TextView tvTeamReload) {
    this.rootView = rootView;
    this.btnApplyJoin = btnApplyJoin;
    this.ivArrow = ivArrow;
    this.ivGRCode = ivGRCode;
    this.ivTeamIcon = ivTeamIcon;
    this.llTeamInfo = llTeamInfo;
    this.rlDescribe = rlDescribe;
    this.rlTeamCaptain = rlTeamCaptain;
    this.rlTeamInfoComtainer = rlTeamInfoComtainer;
    this.rlTeamNotFound = rlTeamNotFound;
    this.tvMember = tvMember;
    this.tvMemberNum = tvMemberNum;
    this.tvTeamCaptain = tvTeamCaptain;
    this.tvTeamCaptainName = tvTeamCaptainName;
    this.tvTeamDescribe = tvTeamDescribe;
    this.tvTeamDescribeTitie = tvTeamDescribeTitie;
    this.tvTeamId = tvTeamId;
    this.tvTeamLoadFail = tvTeamLoadFail;
    this.tvTeamName = tvTeamName;
    this.tvTeamReload = tvTeamReload;
  }

  /**
   * Returns the exact view that bind received, narrowed to RelativeLayout through the covariant
   * return of the ViewBinding method.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityTeamApplyJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, passing false as attachToRoot means the inflater uses parent only to
   * build the root's LayoutParams, and attaching happens separately below. If attachToParent is
   * true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityTeamApplyJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_team_apply_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an ID is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a RelativeLayout holding all nineteen IDs checked below,
   * whether inflate created it or it already exists.
   */
  @NonNull
  public static ActivityTeamApplyJoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so when a break leaves this block, id still
    // names the view that was not found. For example, if btnApplyJoin and ivArrow are present but
    // ivGRCode is not, the third check breaks with id equal to R.id.ivGRCode and the remaining
    // sixteen lookups never run.
    missingId: {
      id = R.id.btnApplyJoin;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // return makes this assignment the point where a view of the wrong class would fail.
      Button btnApplyJoin = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyJoin == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivGRCode;
      ImageView ivGRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivGRCode == null) {
        break missingId;
      }

      id = R.id.ivTeamIcon;
      CircleAvatarImageView ivTeamIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTeamIcon == null) {
        break missingId;
      }

      id = R.id.llTeamInfo;
      LinearLayout llTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTeamInfo == null) {
        break missingId;
      }

      id = R.id.rlDescribe;
      RelativeLayout rlDescribe = ViewBindings.findChildViewById(rootView, id);
      if (rlDescribe == null) {
        break missingId;
      }

      id = R.id.rlTeamCaptain;
      RelativeLayout rlTeamCaptain = ViewBindings.findChildViewById(rootView, id);
      if (rlTeamCaptain == null) {
        break missingId;
      }

      id = R.id.rlTeamInfoComtainer;
      RelativeLayout rlTeamInfoComtainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTeamInfoComtainer == null) {
        break missingId;
      }

      id = R.id.rlTeamNotFound;
      RelativeLayout rlTeamNotFound = ViewBindings.findChildViewById(rootView, id);
      if (rlTeamNotFound == null) {
        break missingId;
      }

      id = R.id.tvMember;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvTeamCaptain;
      TextView tvTeamCaptain = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamCaptain == null) {
        break missingId;
      }

      id = R.id.tvTeamCaptainName;
      TextView tvTeamCaptainName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamCaptainName == null) {
        break missingId;
      }

      id = R.id.tvTeamDescribe;
      TextView tvTeamDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamDescribe == null) {
        break missingId;
      }

      id = R.id.tvTeamDescribeTitie;
      TextView tvTeamDescribeTitie = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamDescribeTitie == null) {
        break missingId;
      }

      id = R.id.tvTeamId;
      TextView tvTeamId = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamId == null) {
        break missingId;
      }

      id = R.id.tvTeamLoadFail;
      TextView tvTeamLoadFail = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamLoadFail == null) {
        break missingId;
      }

      id = R.id.tvTeamName;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tvTeamReload;
      TextView tvTeamReload = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamReload == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the cast of rootView is the one
      // check here with no null test before it.
      return new ActivityTeamApplyJoinBinding((RelativeLayout) rootView, btnApplyJoin, ivArrow,
          ivGRCode, ivTeamIcon, llTeamInfo, rlDescribe, rlTeamCaptain, rlTeamInfoComtainer,
          rlTeamNotFound, tvMember, tvMemberNum, tvTeamCaptain, tvTeamCaptainName, tvTeamDescribe,
          tvTeamDescribeTitie, tvTeamId, tvTeamLoadFail, tvTeamName, tvTeamReload);
    }
    // getResourceName turns the numeric ID into its full package:type/entry resource name for the
    // message, for example a name ending in id/ivGRCode.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind either returns a binding with every view set
    // or returns nothing at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
