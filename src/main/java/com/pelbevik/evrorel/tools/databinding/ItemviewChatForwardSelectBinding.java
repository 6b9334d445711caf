/*
 * Binds the itemview_chat_forward_select layout, a row with an avatar, a sex icon and a name. bind
 * looks up three children by id in a fixed order and stops at the first absent one. It reports
 * that view by resource name in a NullPointerException. rlDatas and rootView refer to one
 * RelativeLayout object, so changes made through either field affect the same view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SpannableStringTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.CircleAvatarImageView;

public final class ItemviewChatForwardSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleAvatarImageView civPic;

  @NonNull
  public final ImageView ivSex;

  /**
   * Same object as rootView, not a separate child looked up by id.
   */
  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final SpannableStringTextView tvName;

  private ItemviewChatForwardSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleAvatarImageView civPic, @NonNull ImageView ivSex,
      @NonNull RelativeLayout rlDatas, @NonNull SpannableStringTextView tvName) {
    this.rootView = rootView;
    this.civPic = civPic;
    this.ivSex = ivSex;
    this.rlDatas = rlDatas;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewChatForwardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent adds the inflated row to parent after inflation, which requires parent
   * to be non-null.
   */
  @NonNull
  public static ItemviewChatForwardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_chat_forward_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewChatForwardSelectBinding bind(@NonNull View rootView) {
    int id;
    // Example: if civPic and ivSex are found but tvName is not, id is R.id.tvName when the block
    // is left, and the exception names that view.
    missingId: {
      id = R.id.civPic;
      CircleAvatarImageView civPic = ViewBindings.findChildViewById(rootView, id);
      if (civPic == null) {
        break missingId;
      }

      id = R.id.ivSex;
      ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSex == null) {
        break missingId;
      }

      // The root layout doubles as rlDatas
      RelativeLayout rlDatas = (RelativeLayout) rootView;

      id = R.id.tvName;
      SpannableStringTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is passed twice here, once as rootView and once as rlDatas.
      return new ItemviewChatForwardSelectBinding((RelativeLayout) rootView, civPic, ivSex,
          rlDatas, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
