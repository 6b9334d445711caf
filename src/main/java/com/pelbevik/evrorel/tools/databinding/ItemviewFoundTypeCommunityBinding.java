/*
 * Binds an item layout with nine required child views, from the NineGridView and the two
 * LinearLayout rows through the praise-and-comment view to the user header view. Unlike the other
 * bindings here, inflate writes the layout straight into a caller-supplied parent and then binds
 * that parent, so the root held here is the parent itself rather than a new view. bind walks the
 * children in a fixed order and only constructs the instance once all nine are found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.TrackItemView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewFoundTypeCommunityBinding implements ViewBinding {
  /**
   * Typed as plain View because, when built through inflate, it is the caller's parent container,
   * whose class this binding does not fix.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NineGridView communityNineGrid;

  @NonNull
  public final LinearLayout llPostType;

  @NonNull
  public final LinearLayout llRelatedAct;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final TrackItemView trackItemView;

  @NonNull
  public final AutoLinkTextView tvCommunityContent;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final TextView tvRelatedActivities;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewFoundTypeCommunityBinding(@NonNull View rootView,
      @NonNull NineGridView communityNineGrid, @NonNull LinearLayout llPostType,
      @NonNull LinearLayout llRelatedAct, @NonNull PraiseAndCommentView praiseCommentPart,
      @NonNull TrackItemView trackItemView, @NonNull AutoLinkTextView tvCommunityContent,
      @NonNull PositionView tvPosition, @NonNull TextView tvRelatedActivities,
      @NonNull UserInfoHeadView userInfoPart) {
    this.rootView = rootView;
    this.communityNineGrid = communityNineGrid;
    this.llPostType = llPostType;
    this.llRelatedAct = llRelatedAct;
    this.praiseCommentPart = praiseCommentPart;
    this.trackItemView = trackItemView;
    this.tvCommunityContent = tvCommunityContent;
    this.tvPosition = tvPosition;
    this.tvRelatedActivities = tvRelatedActivities;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the LinearLayout-rooted bindings, rootView is stored without a cast, so any View
   * subclass is accepted as root. Lookups run in field order, communityNineGrid first and
   * userInfoPart last; if, say, only trackItemView is absent, the first four lookups succeed and
   * the exception names trackItemView.
   */
  @NonNull
  public static ItemviewFoundTypeCommunityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.communityNineGrid;
      NineGridView communityNineGrid = ViewBindings.findChildViewById(rootView, id);
      if (communityNineGrid == null) {
        break missingId;
      }

      id = R.id.llPostType;
      LinearLayout llPostType = ViewBindings.findChildViewById(rootView, id);
      if (llPostType == null) {
        break missingId;
      }

      id = R.id.llRelatedAct;
      LinearLayout llRelatedAct = ViewBindings.findChildViewById(rootView, id);
      if (llRelatedAct == null) {
        break missingId;
      }

      id = R.id.praiseCommentPart;
      PraiseAndCommentView praiseCommentPart = ViewBindings.findChildViewById(rootView, id);
      if (praiseCommentPart == null) {
        break missingId;
      }

      id = R.id.trackItemView;
      TrackItemView trackItemView = ViewBindings.findChildViewById(rootView, id);
      if (trackItemView == null) {
        break missingId;
      }

      id = R.id.tvCommunityContent;
      AutoLinkTextView tvCommunityContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityContent == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvRelatedActivities;
      TextView tvRelatedActivities = ViewBindings.findChildViewById(rootView, id);
      if (tvRelatedActivities == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null, which upholds the @NonNull contract
      // on every public field.
      return new ItemviewFoundTypeCommunityBinding(rootView, communityNineGrid, llPostType,
          llRelatedAct, praiseCommentPart, trackItemView, tvCommunityContent, tvPosition,
          tvRelatedActivities, userInfoPart);
    }
    // id still holds the id of the lookup that failed, because each step assigns id before it
    // searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The two-argument LayoutInflater.inflate attaches the layout's views to parent. bind then
   * searches parent for them, so getRoot on the returned binding gives back parent.
   */
  @NonNull
  public static ItemviewFoundTypeCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent is rejected here with the message parent
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.itemview_found_type_community, parent);
    return bind(parent);
  }
}
