/*
 * Binds a dynamic list item layout with a RelativeLayout root that holds a LineItemView, a content
 * block with auto-linking text, two text labels, a position view, a user info header and a
 * praise-and-comment view. inflate creates the root detached, adds it to parent only if asked, and
 * always passes it on to bind. bind looks up nine required children in a fixed order and builds
 * the binding only when all of them are present; otherwise it throws, naming the first id that was
 * absent.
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
import com.pelbevik.evrorel.tools.ui.views.LineItemView;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewDynamicLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LineItemView lineItemView;

  @NonNull
  public final LinearLayout llDynamicContentPart;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final AutoLinkTextView tvDynamicContent;

  @NonNull
  public final TextView tvLineDelete;

  @NonNull
  public final TextView tvLineStatus;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewDynamicLineBinding(@NonNull RelativeLayout rootView,
      @NonNull LineItemView lineItemView, @NonNull LinearLayout llDynamicContentPart,
      @NonNull LinearLayout lyData, @NonNull PraiseAndCommentView praiseCommentPart,
      @NonNull AutoLinkTextView tvDynamicContent, @NonNull TextView tvLineDelete,
      @NonNull TextView tvLineStatus, @NonNull PositionView tvPosition,
      @NonNull UserInfoHeadView userInfoPart) {
    this.rootView = rootView;
    this.lineItemView = lineItemView;
    this.llDynamicContentPart = llDynamicContentPart;
    this.lyData = lyData;
    this.praiseCommentPart = praiseCommentPart;
    this.tvDynamicContent = tvDynamicContent;
    this.tvLineDelete = tvLineDelete;
    this.tvLineStatus = tvLineStatus;
    this.tvPosition = tvPosition;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching, so the root keeps no layout params from
   * a container.
   */
  @NonNull
  public static ItemviewDynamicLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on it.
   */
  @NonNull
  public static ItemviewDynamicLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // inflate still returns the root itself, which bind must search for its children.
    View root = inflater.inflate(R.layout.itemview_dynamic_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every field of the result is non-null, because any lookup that returns null leaves the block
   * before the constructor is reached.
   */
  @NonNull
  public static ItemviewDynamicLineBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The labeled block replaces a chain of nested ifs: any break jumps past the return straight
    // to the throw below.
    missingId: {
      // Lookups run in field order, and that order decides which id is reported when several are
      // absent; with both tvLineDelete and tvLineStatus missing, the break happens with id equal
      // to R.id.tvLineDelete and tvLineStatus is never searched.
      id = R.id.lineItemView;
      LineItemView lineItemView = ViewBindings.findChildViewById(rootView, R.id.lineItemView);
      if (lineItemView == null) {
        break missingId;
      }

      id = R.id.llDynamicContentPart;
      LinearLayout llDynamicContentPart = ViewBindings.findChildViewById(rootView, R.id.llDynamicContentPart);
      if (llDynamicContentPart == null) {
        break missingId;
      }

      id = R.id.lyData;
      LinearLayout lyData = ViewBindings.findChildViewById(rootView, R.id.lyData);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.praiseCommentPart;
      PraiseAndCommentView praiseCommentPart = ViewBindings.findChildViewById(rootView, R.id.praiseCommentPart);
      if (praiseCommentPart == null) {
        break missingId;
      }

      id = R.id.tvDynamicContent;
      AutoLinkTextView tvDynamicContent = ViewBindings.findChildViewById(rootView, R.id.tvDynamicContent);
      if (tvDynamicContent == null) {
        break missingId;
      }

      id = R.id.tvLineDelete;
      TextView tvLineDelete = ViewBindings.findChildViewById(rootView, R.id.tvLineDelete);
      if (tvLineDelete == null) {
        break missingId;
      }

      id = R.id.tvLineStatus;
      TextView tvLineStatus = ViewBindings.findChildViewById(rootView, R.id.tvLineStatus);
      if (tvLineStatus == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, R.id.tvPosition);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, R.id.userInfoPart);
      if (userInfoPart == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other class throws
      // ClassCastException even after all nine children were found.
      return new ItemviewDynamicLineBinding((RelativeLayout) rootView, lineItemView,
          llDynamicContentPart, lyData, praiseCommentPart, tvDynamicContent, tvLineDelete,
          tvLineStatus, tvPosition, userInfoPart);
    }
    // Reached only through a break, so id was assigned on that path; the message carries the full
    // package:type/entry resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
