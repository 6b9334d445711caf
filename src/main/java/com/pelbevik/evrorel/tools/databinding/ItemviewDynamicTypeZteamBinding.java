/*
 * Binds the children of the itemview_dynamic_type_zteam layout into typed final fields, so callers
 * reach each child without doing their own lookups. The two inflate overloads create the layout
 * root and pass it to bind. bind looks up nine required children by id in a fixed order and builds
 * the binding only when all nine are found. A missing child stops binding with a
 * NullPointerException naming that id, so a returned binding never holds a null field. The root
 * must be a RelativeLayout because bind casts it.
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
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.views.ZTeamItemView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

/**
 * Immutable holder: every field is set once in the private constructor, and only bind calls that
 * constructor.
 */
public final class ItemviewDynamicTypeZteamBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; all the children below were found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDynamicContentPart;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final AutoLinkTextView tvDynamicContent;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final TextView tvZteamDelete;

  @NonNull
  public final TextView tvZteamStatus;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  @NonNull
  public final ZTeamItemView zteamItemView;

  private ItemviewDynamicTypeZteamBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDynamicContentPart, @NonNull LinearLayout lyData,
      @NonNull PraiseAndCommentView praiseCommentPart, @NonNull AutoLinkTextView tvDynamicContent,
      @NonNull PositionView tvPosition, @NonNull TextView tvZteamDelete,
      @NonNull TextView tvZteamStatus, @NonNull UserInfoHeadView userInfoPart,
      @NonNull ZTeamItemView zteamItemView) {
    this.rootView = rootView;
    this.llDynamicContentPart = llDynamicContentPart;
    this.lyData = lyData;
    this.praiseCommentPart = praiseCommentPart;
    this.tvDynamicContent = tvDynamicContent;
    this.tvPosition = tvPosition;
    this.tvZteamDelete = tvZteamDelete;
    this.tvZteamStatus = tvZteamStatus;
    this.userInfoPart = userInfoPart;
    this.zteamItemView = zteamItemView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewDynamicTypeZteamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeZteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for parent's type
    // while the attachment happens in the step below. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_zteam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeZteamBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each successful lookup falls through to the next one. A break skips straight to the throw
    // with id still holding the failed lookup, so only the path that finds all nine children
    // reaches the return inside the block.
    missingId: {
      id = R.id.llDynamicContent_part;
      LinearLayout llDynamicContentPart = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicContentPart == null) {
        break missingId;
      }

      id = R.id.lyData;
      LinearLayout lyData = ViewBindings.findChildViewById(rootView, id);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.praiseCommentPart;
      PraiseAndCommentView praiseCommentPart = ViewBindings.findChildViewById(rootView, id);
      if (praiseCommentPart == null) {
        break missingId;
      }

      id = R.id.tvDynamicContent;
      AutoLinkTextView tvDynamicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicContent == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvZteamDelete;
      TextView tvZteamDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvZteamDelete == null) {
        break missingId;
      }

      id = R.id.tvZteamStatus;
      TextView tvZteamStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvZteamStatus == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      id = R.id.zteamItemView;
      ZTeamItemView zteamItemView = ViewBindings.findChildViewById(rootView, id);
      if (zteamItemView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout; the
      // children are passed in the constructor's parameter order.
      return new ItemviewDynamicTypeZteamBinding((RelativeLayout) rootView, llDynamicContentPart,
          lyData, praiseCommentPart, tvDynamicContent, tvPosition, tvZteamDelete, tvZteamStatus,
          userInfoPart, zteamItemView);
    }
    // Example: if tvPosition is absent, id is R.id.tvPosition here, and the message ends with its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
