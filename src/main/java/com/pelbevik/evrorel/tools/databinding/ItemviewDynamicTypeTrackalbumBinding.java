/*
 * Binds the track-album dynamic item layout, R.layout.itemview_dynamic_type_trackalbum, to nine
 * typed child views plus its RelativeLayout root. inflate creates the tree detached, optionally
 * adds it to the given parent, and always finishes through bind. bind resolves the children by id
 * in a fixed order and either builds the binding through the private constructor or throws naming
 * the first id it could not find. No other state is held, so a binding stays valid as long as its
 * views do.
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
import com.pelbevik.evrorel.tools.ui.views.TrackAlbumItemView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewDynamicTypeTrackalbumBinding implements ViewBinding {
  /**
   * Returned by getRoot. The other views are reached through the public fields.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout llDynamicContentPart;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final TrackAlbumItemView trackAlbumItemView;

  @NonNull
  public final AutoLinkTextView tvDynamicContent;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final TextView tvTrackAlbumDelete;

  @NonNull
  public final TextView tvTrackAlbumStatus;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  /**
   * Called only from bind after every reference has passed its null check, so no field is ever
   * null.
   */
  private ItemviewDynamicTypeTrackalbumBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDynamicContentPart, @NonNull LinearLayout lyData,
      @NonNull PraiseAndCommentView praiseCommentPart,
      @NonNull TrackAlbumItemView trackAlbumItemView,
      @NonNull AutoLinkTextView tvDynamicContent, @NonNull PositionView tvPosition,
      @NonNull TextView tvTrackAlbumDelete, @NonNull TextView tvTrackAlbumStatus,
      @NonNull UserInfoHeadView userInfoPart) {
    this.root = rootView;
    this.llDynamicContentPart = llDynamicContentPart;
    this.lyData = lyData;
    this.praiseCommentPart = praiseCommentPart;
    this.trackAlbumItemView = trackAlbumItemView;
    this.tvDynamicContent = tvDynamicContent;
    this.tvPosition = tvPosition;
    this.tvTrackAlbumDelete = tvTrackAlbumDelete;
    this.tvTrackAlbumStatus = tvTrackAlbumStatus;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewDynamicTypeTrackalbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that neither attaches nor supplies a parent, so layout params from the
    // XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDynamicTypeTrackalbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the return value is the item's own root. Attaching, if
    // wanted, is done separately below.
    View root = inflater.inflate(R.layout.itemview_dynamic_type_trackalbum, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDynamicTypeTrackalbumBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // On the first null lookup, the break leaves this block and lands on the throw, with id
    // holding the failed lookup's id. Only a full pass reaches the return.
    missingId: {
      // The field name llDynamicContentPart maps to the layout id llDynamicContent_part. Renaming
      // that id in the layout requires changing it here too.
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

      id = R.id.trackAlbumItemView;
      TrackAlbumItemView trackAlbumItemView = ViewBindings.findChildViewById(rootView, id);
      if (trackAlbumItemView == null) {
        break missingId;
      }

      id = R.id.tvDynamicContent;
      // The layout's view under this id must be an AutoLinkTextView or a subclass, otherwise the
      // assignment throws ClassCastException.
      AutoLinkTextView tvDynamicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicContent == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvTrackAlbumDelete;
      TextView tvTrackAlbumDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackAlbumDelete == null) {
        break missingId;
      }

      id = R.id.tvTrackAlbumStatus;
      TextView tvTrackAlbumStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackAlbumStatus == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching the root field type.
      return new ItemviewDynamicTypeTrackalbumBinding((RelativeLayout) rootView,
          llDynamicContentPart, lyData, praiseCommentPart, trackAlbumItemView, tvDynamicContent,
          tvPosition, tvTrackAlbumDelete, tvTrackAlbumStatus, userInfoPart);
    }
    // Converts the numeric id into its resource name, such as package:id/tvPosition, so the
    // message names the view rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
