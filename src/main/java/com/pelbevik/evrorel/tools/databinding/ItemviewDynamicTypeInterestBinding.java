/*
 * Wraps the itemview_dynamic_type_interest layout, giving callers typed access to its
 * RelativeLayout root and ten child views, among them a NineGridView and an InterestPointItemView.
 * Both inflate overloads build the view tree and pass it to bind, which can also be called on a
 * tree inflated elsewhere. The private constructor is called only from bind, which passes it only
 * views it found, so every field of a returned binding refers to a view in that one tree. A failed
 * lookup ends bind with an exception naming the first missing view.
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
import com.pelbevik.evrorel.tools.ui.views.InterestPointItemView;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewDynamicTypeInterestBinding implements ViewBinding {
  /**
   * Private, so callers reach it through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Each public view field is fixed at construction; holders fill these views directly with an
   * item's content.
   */
  @NonNull
  public final NineGridView dynamicNineGrid;

  @NonNull
  public final InterestPointItemView interestPointItemView;

  @NonNull
  public final LinearLayout llDynamicContentPart;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final AutoLinkTextView tvDynamicContent;

  @NonNull
  public final TextView tvInterestDelete;

  @NonNull
  public final TextView tvInterestStatus;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewDynamicTypeInterestBinding(@NonNull RelativeLayout root,
      @NonNull NineGridView dynamicNineGrid, @NonNull InterestPointItemView interestPointItemView,
      @NonNull LinearLayout llDynamicContentPart, @NonNull LinearLayout lyData,
      @NonNull PraiseAndCommentView praiseCommentPart, @NonNull AutoLinkTextView tvDynamicContent,
      @NonNull TextView tvInterestDelete, @NonNull TextView tvInterestStatus,
      @NonNull PositionView tvPosition, @NonNull UserInfoHeadView userInfoPart) {
    this.root = root;
    this.dynamicNineGrid = dynamicNineGrid;
    this.interestPointItemView = interestPointItemView;
    this.llDynamicContentPart = llDynamicContentPart;
    this.lyData = lyData;
    this.praiseCommentPart = praiseCommentPart;
    this.tvDynamicContent = tvDynamicContent;
    this.tvInterestDelete = tvInterestDelete;
    this.tvInterestStatus = tvInterestStatus;
    this.tvPosition = tvPosition;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and false, so the root is created with no layout parameters from
   * a container.
   */
  @NonNull
  public static ItemviewDynamicTypeInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent supply layout parameters without
    // attaching yet.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_interest, parent, false);
    // A true flag with a null parent makes the addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeInterestBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // Lookups run in declared order and stop at the first miss; if dynamicNineGrid and
    // interestPointItemView are found but llDynamicContent_part is not, the block exits after the
    // third lookup with id holding R.id.llDynamicContent_part and the seven later lookups are
    // skipped.
    missingId: {
      id = R.id.dynamicNineGrid;
      NineGridView dynamicNineGrid = ViewBindings.findChildViewById(rootView, id);
      if (dynamicNineGrid == null) {
        break missingId;
      }

      id = R.id.interestPointItemView;
      InterestPointItemView interestPointItemView = ViewBindings.findChildViewById(rootView, id);
      if (interestPointItemView == null) {
        break missingId;
      }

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

      id = R.id.tvInterestDelete;
      TextView tvInterestDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestDelete == null) {
        break missingId;
      }

      id = R.id.tvInterestStatus;
      TextView tvInterestStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestStatus == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemviewDynamicTypeInterestBinding((RelativeLayout) rootView, dynamicNineGrid,
          interestPointItemView, llDynamicContentPart, lyData, praiseCommentPart, tvDynamicContent,
          tvInterestDelete, tvInterestStatus, tvPosition, userInfoPart);
    }
    // getResourceName gives the full "package:id/name" form, so the message names the missing view
    // as it appears in the layout, for example ending in "id/tvInterestStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
