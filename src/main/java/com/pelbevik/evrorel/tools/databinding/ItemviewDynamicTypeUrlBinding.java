/*
 * Binds the link-type dynamic item layout, R.layout.itemview_dynamic_type_url, to ten typed child
 * views and its RelativeLayout root. Callers use inflate, which creates the views detached,
 * optionally adds them to a parent, then calls bind. bind can also be called directly with a view
 * already inflated from this layout. bind finds each child by id, and a single missing one aborts
 * with a NullPointerException naming it. Otherwise it constructs the binding, whose fields hold
 * the found views.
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
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UrlItemView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewDynamicTypeUrlBinding implements ViewBinding {
  /**
   * Private so that only getRoot exposes it. It is the same object passed to bind.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final NineGridView dynamicNineGrid;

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
  public final TextView tvUrlDelete;

  @NonNull
  public final TextView tvUrlStatus;

  @NonNull
  public final UrlItemView urlItemView;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  /**
   * Reached only from bind once all ten views were found, so every final field here is non-null.
   */
  private ItemviewDynamicTypeUrlBinding(@NonNull RelativeLayout rootView,
      @NonNull NineGridView dynamicNineGrid, @NonNull LinearLayout llDynamicContentPart,
      @NonNull LinearLayout lyData, @NonNull PraiseAndCommentView praiseCommentPart,
      @NonNull AutoLinkTextView tvDynamicContent, @NonNull PositionView tvPosition,
      @NonNull TextView tvUrlDelete, @NonNull TextView tvUrlStatus, @NonNull UrlItemView urlItemView,
      @NonNull UserInfoHeadView userInfoPart) {
    this.root = rootView;
    this.dynamicNineGrid = dynamicNineGrid;
    this.llDynamicContentPart = llDynamicContentPart;
    this.lyData = lyData;
    this.praiseCommentPart = praiseCommentPart;
    this.tvDynamicContent = tvDynamicContent;
    this.tvPosition = tvPosition;
    this.tvUrlDelete = tvUrlDelete;
    this.tvUrlStatus = tvUrlStatus;
    this.urlItemView = urlItemView;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeUrlBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent. The root's layout_ attributes are ignored until the view
    // is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the item view itself while still using parent for layout
    // params.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_url, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeUrlBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // Each check breaks out of this labeled block on a null, skipping construction. id then
    // identifies the view that was missing. Order matters, since the earliest missing id in this
    // sequence is the one reported.
    missingId: {
      id = R.id.dynamicNineGrid;
      // Null means no view in rootView's hierarchy has this id. A wrong view class under the id
      // throws ClassCastException instead.
      NineGridView dynamicNineGrid = ViewBindings.findChildViewById(rootView, id);
      if (dynamicNineGrid == null) {
        break missingId;
      }

      // The layout id uses an underscore, llDynamicContent_part, while the field is
      // llDynamicContentPart. The two must be kept in step.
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

      id = R.id.tvUrlDelete;
      TextView tvUrlDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlDelete == null) {
        break missingId;
      }

      id = R.id.tvUrlStatus;
      TextView tvUrlStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlStatus == null) {
        break missingId;
      }

      id = R.id.urlItemView;
      UrlItemView urlItemView = ViewBindings.findChildViewById(rootView, id);
      if (urlItemView == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Every lookup succeeded. The root must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ItemviewDynamicTypeUrlBinding((RelativeLayout) rootView, dynamicNineGrid,
          llDynamicContentPart, lyData, praiseCommentPart, tvDynamicContent, tvPosition, tvUrlDelete,
          tvUrlStatus, urlItemView, userInfoPart);
    }
    // id is the last id assigned, the one whose lookup came back null. It is turned into a
    // resource name such as package:id/urlItemView.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding exists, so a layout missing a view never yields a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
