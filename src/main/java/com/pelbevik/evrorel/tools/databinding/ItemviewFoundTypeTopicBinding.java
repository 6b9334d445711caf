/*
 * Gives typed access to the seven views of a topic item: picture, layout container, description,
 * auto-link name, position, user info header and praise-and-comment bar. Its views are inflated
 * directly under a caller's parent, and that parent serves as the root, so one inflate call both
 * places and binds them. bind looks up the seven ids in order and stops at the first missing one,
 * throwing an exception that names it. A binding that is returned therefore has every field set.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseAndCommentView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewFoundTypeTopicBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  /**
   * Bound from the id rl_layout, not rlLayout, so renaming the field leaves the lookup unchanged.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final AutoLinkTextView tvName;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  @NonNull
  public final PraiseAndCommentView vPraiseAndComment;

  private ItemviewFoundTypeTopicBinding(@NonNull View rootView, @NonNull AutoLoadImageView ivPic,
      @NonNull RelativeLayout rlLayout, @NonNull TextView tvDescribe,
      @NonNull AutoLinkTextView tvName, @NonNull PositionView tvPosition,
      @NonNull UserInfoHeadView userInfoPart, @NonNull PraiseAndCommentView vPraiseAndComment) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.rlLayout = rlLayout;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.userInfoPart = userInfoPart;
    this.vPraiseAndComment = vPraiseAndComment;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundTypeTopicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a named exception even though the parameter is annotated
    // non-null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views under parent. bind then finds them by searching parent.
    inflater.inflate(R.layout.itemview_found_type_topic, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewFoundTypeTopicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Runs seven lookups in field order. Each failure breaks out with id set to the failing view's
    // id and skips the rest. For example, if tvDescribe is missing, then tvName, tvPosition,
    // userInfoPart and vPraiseAndComment are never searched.
    missingId: {
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The layout id uses an underscore while the field does not, so a rename in the layout must
      // be matched on this line.
      id = R.id.rl_layout;
      RelativeLayout rlLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlLayout == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvName;
      AutoLinkTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.vPraiseAndComment;
      PraiseAndCommentView vPraiseAndComment = ViewBindings.findChildViewById(rootView, id);
      if (vPraiseAndComment == null) {
        break missingId;
      }

      // rootView is passed as it is with no cast, so any View type is accepted as the root.
      return new ItemviewFoundTypeTopicBinding(rootView, ivPic, rlLayout, tvDescribe, tvName,
          tvPosition, userInfoPart, vPraiseAndComment);
    }
    // Turns the numeric id left by the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
