/*
 * Holds typed references to eleven child views of a list item whose root is a LinearLayout. Each
 * inflate overload inflates the item layout and delegates to bind. bind resolves every child by
 * id, in the same order as the fields, before building the instance through the private
 * constructor. Views are looked up once and the binding never changes them, so a holder can keep
 * this object and reuse its fields every time the item is refilled.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ListitemDynamincMessageInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserPictureView ivAvatar;

  @NonNull
  public final AutoLoadImageView ivLocationPic;

  @NonNull
  public final LinearLayout llLocationPic;

  @NonNull
  public final LinearLayout rlName;

  @NonNull
  public final AutoLinkTextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  /**
   * Called only from bind, after all eleven lookups have produced non-null views.
   */
  private ListitemDynamincMessageInfoBinding(@NonNull LinearLayout rootView,
      @NonNull UserPictureView ivAvatar, @NonNull AutoLoadImageView ivLocationPic,
      @NonNull LinearLayout llLocationPic, @NonNull LinearLayout rlName,
      @NonNull AutoLinkTextView tvContent, @NonNull TextView tvName, @NonNull TextView tvPraise,
      @NonNull TextView tvReply, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivLocationPic = ivLocationPic;
    this.llLocationPic = llLocationPic;
    this.rlName = rlName;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDynamincMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the returned root is detached and has no
    // LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDynamincMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the item root rather than the parent. The
    // parent, when given, still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.listitem_dynaminc_message_info, parent, false);
    if (attachToParent) {
      // The parent is dereferenced here, so passing true together with a null parent is not
      // allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDynamincMessageInfoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      UserPictureView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLocationPic;
      AutoLoadImageView ivLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationPic == null) {
        break missingId;
      }

      id = R.id.llLocationPic;
      LinearLayout llLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (llLocationPic == null) {
        break missingId;
      }

      id = R.id.rlName;
      LinearLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // A view of another class under this id makes the typed assignment throw ClassCastException
      // rather than break out.
      AutoLinkTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView must itself be a LinearLayout or the
      // cast throws.
      return new ListitemDynamincMessageInfoBinding((LinearLayout) rootView, ivAvatar, ivLocationPic,
          llLocationPic, rlName, tvContent, tvName, tvPraise, tvReply, tvTime, tvTitle, vLine);
    }
    // Only a break leads here, with id set to the first id that was not found. If ivAvatar and
    // ivLocationPic are both missing, only ivAvatar is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
