/*
 * Binds the comment list item: avatar, user name, time, like counter, linked text content and a
 * nine-image grid, plus the user row and the LinearLayout root. inflate creates the layout and
 * hands the root to bind. bind looks up seven ids from the root and takes the root itself for
 * llDatas. An instance exists only after every lookup succeeds, and the first failing id is
 * reported by resource name in a NullPointerException.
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

import com.github.aakira.compoundicontextview.CompoundIconTextView;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.NineGridView;
import com.pelbevik.evrorel.tools.ui.views.UserNameView;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;

public final class ListitemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NineGridView commentNineGrid;

  @NonNull
  public final CompoundIconTextView ctvLike;

  @NonNull
  public final UserPictureView ivAvatar;

  /**
   * Refers to the same object as rootView, since bind fills both from the root view.
   */
  @NonNull
  public final LinearLayout llDatas;

  @NonNull
  public final RelativeLayout llUser;

  @NonNull
  public final AutoLinkTextView tvContent;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final UserNameView unvUserName;

  private ListitemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull NineGridView commentNineGrid, @NonNull CompoundIconTextView ctvLike,
      @NonNull UserPictureView ivAvatar, @NonNull LinearLayout llDatas,
      @NonNull RelativeLayout llUser, @NonNull AutoLinkTextView tvContent, @NonNull TextView tvTime,
      @NonNull UserNameView unvUserName) {
    this.rootView = rootView;
    this.commentNineGrid = commentNineGrid;
    this.ctvLike = ctvLike;
    this.ivAvatar = ivAvatar;
    this.llDatas = llDatas;
    this.llUser = llUser;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.unvUserName = unvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout params only. With attachToParent true, a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.listitem_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is set before each lookup, so a break leaves it naming the view not found. A
      // missing ctvLike, for example, yields a message with the resource name of ctvLike, and
      // ivAvatar onward are not searched.
      id = R.id.commentNineGrid;
      NineGridView commentNineGrid = ViewBindings.findChildViewById(rootView, id);
      if (commentNineGrid == null) {
        break missingId;
      }

      id = R.id.ctvLike;
      CompoundIconTextView ctvLike = ViewBindings.findChildViewById(rootView, id);
      if (ctvLike == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      UserPictureView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // No lookup happens here, because the root itself fills this field. It can never be reported
      // missing, and id stays R.id.ivAvatar until llUser is searched. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llDatas = (LinearLayout) rootView;

      id = R.id.llUser;
      RelativeLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AutoLinkTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.unvUserName;
      UserNameView unvUserName = ViewBindings.findChildViewById(rootView, id);
      if (unvUserName == null) {
        break missingId;
      }

      return new ListitemCommentBinding((LinearLayout) rootView, commentNineGrid, ctvLike, ivAvatar,
          llDatas, llUser, tvContent, tvTime, unvUserName);
    }
    // Reached only through a break. It turns the int id into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
