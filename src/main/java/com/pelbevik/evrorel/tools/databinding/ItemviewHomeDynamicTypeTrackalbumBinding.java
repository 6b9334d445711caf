/*
 * Inflates the track-album dynamic item layout and keeps typed references to eight of its views as
 * public final fields, next to its RelativeLayout root. Both inflate overloads build the view tree
 * and hand it to bind. bind looks up every view by id and stops at the first one it cannot find,
 * reporting that view by its resource name. Instances come only from bind, so every field holds a
 * view that was found, and no field changes afterwards.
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
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ItemviewHomeDynamicTypeTrackalbumBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to RelativeLayout; getRoot returns it, and it is never one of
   * the eight looked-up views.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout lyData;

  @NonNull
  public final PraiseAndCommentView praiseCommentPart;

  @NonNull
  public final RelativeLayout rlAlbumInfo;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumTrackNum;

  @NonNull
  public final AutoLinkTextView tvDynamicContent;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  @NonNull
  public final NineGridView vNineGrid;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ItemviewHomeDynamicTypeTrackalbumBinding(@NonNull RelativeLayout root,
      @NonNull LinearLayout lyData, @NonNull PraiseAndCommentView praiseCommentPart,
      @NonNull RelativeLayout rlAlbumInfo, @NonNull TextView tvAlbumName,
      @NonNull TextView tvAlbumTrackNum, @NonNull AutoLinkTextView tvDynamicContent,
      @NonNull UserInfoHeadView userInfoPart, @NonNull NineGridView vNineGrid) {
    this.root = root;
    this.lyData = lyData;
    this.praiseCommentPart = praiseCommentPart;
    this.rlAlbumInfo = rlAlbumInfo;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumTrackNum = tvAlbumTrackNum;
    this.tvDynamicContent = tvDynamicContent;
    this.userInfoPart = userInfoPart;
    this.vNineGrid = vNineGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewHomeDynamicTypeTrackalbumBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and the caller must add it to a
    // view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomeDynamicTypeTrackalbumBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for the root's layout
    // parameters, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.itemview_home_dynamic_type_trackalbum, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView would otherwise throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomeDynamicTypeTrackalbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // missing; for example, if lyData and praiseCommentPart are found but rlAlbumInfo is not, id
    // stays R.id.rlAlbumInfo and the later lookups never run.
    missingId: {
      id = R.id.lyData;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // none of them carries the id.
      LinearLayout lyData = ViewBindings.findChildViewById(rootView, id);
      if (lyData == null) {
        break missingId;
      }

      id = R.id.praiseCommentPart;
      PraiseAndCommentView praiseCommentPart = ViewBindings.findChildViewById(rootView, id);
      if (praiseCommentPart == null) {
        break missingId;
      }

      id = R.id.rlAlbumInfo;
      RelativeLayout rlAlbumInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumInfo == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvAlbumTrackNum;
      TextView tvAlbumTrackNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTrackNum == null) {
        break missingId;
      }

      id = R.id.tvDynamicContent;
      AutoLinkTextView tvDynamicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicContent == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      id = R.id.vNineGrid;
      NineGridView vNineGrid = ViewBindings.findChildViewById(rootView, id);
      if (vNineGrid == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ItemviewHomeDynamicTypeTrackalbumBinding((RelativeLayout) rootView, lyData,
          praiseCommentPart, rlAlbumInfo, tvAlbumName, tvAlbumTrackNum, tvDynamicContent,
          userInfoPart, vNineGrid);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
