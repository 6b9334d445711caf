/*
 * Wraps one inflated itemview_chat_list_type_pic_send layout as a ViewBinding holding seven typed
 * child views and the RelativeLayout root. Both inflate overloads funnel into bind. bind resolves
 * each child by id and constructs the binding only once all seven are present, so a missing view
 * surfaces as a NullPointerException from bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.BubbleImageView;

public final class ItemviewChatListTypePicSendBinding implements ViewBinding {
  /**
   * The RelativeLayout that bind received, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final BubbleImageView ivPic;

  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final ProgressBar pbSyncing;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSyncingNum;

  @NonNull
  public final TextView tvTime;

  /**
   * bind is the sole caller and runs its null checks first, so no field here is ever null.
   */
  private ItemviewChatListTypePicSendBinding(@NonNull RelativeLayout root,
      @NonNull UserPictureView ivIcon, @NonNull BubbleImageView ivPic,
      @NonNull ImageView ivSyncFailed, @NonNull ProgressBar pbSyncing,
      @NonNull TextView tvNickName, @NonNull TextView tvSyncingNum, @NonNull TextView tvTime) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.ivPic = ivPic;
    this.ivSyncFailed = ivSyncFailed;
    this.pbSyncing = pbSyncing;
    this.tvNickName = tvNickName;
    this.tvSyncingNum = tvSyncingNum;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewChatListTypePicSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and carries no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewChatListTypePicSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachToRoot false makes inflate return the
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.itemview_chat_list_type_pic_send, parent, false);
    // A true attachToParent requires a non-null parent for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups search rootView's descendants. A wrong class under an id, or a rootView that is not a
   * RelativeLayout, throws ClassCastException instead of the NullPointerException used for absent
   * views.
   */
  @NonNull
  public static ItemviewChatListTypePicSendBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if ivIcon, ivPic and ivSyncFailed resolve but pbSyncing does not, the break leaves
    // id at R.id.pbSyncing and the message reports that view only.
    missingId: {
      id = R.id.ivIcon;
      UserPictureView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPic;
      BubbleImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivSyncFailed;
      ImageView ivSyncFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncFailed == null) {
        break missingId;
      }

      id = R.id.pbSyncing;
      ProgressBar pbSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncing == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // The lookup uses the resource id tvSyncing_num, which differs from the field name
      // tvSyncingNum.
      id = R.id.tvSyncing_num;
      TextView tvSyncingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncingNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemviewChatListTypePicSendBinding((RelativeLayout) rootView, ivIcon, ivPic,
          ivSyncFailed, pbSyncing, tvNickName, tvSyncingNum, tvTime);
    }
    // Converts the int id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
