/*
 * Binds the chat row layout itemview_chat_list_type_dynamic_send and holds the same twenty child
 * views, with the same names and classes, as the receive binding. inflate builds the tree from
 * that layout resource and passes it to bind, and callers holding an existing tree can call bind
 * directly. bind checks each id in a fixed order and either returns a fully populated instance or
 * throws a NullPointerException naming the first missing id. The instance only stores the root and
 * the found views; getRoot hands back that root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.UserPictureView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * All references are final and assigned once, so an instance is bound to a single inflated row and
 * never retargeted.
 */
public final class ItemviewChatListTypeDynamicSendBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot; its RelativeLayout type depends on the cast in bind,
   * which fails with ClassCastException if the layout's root element is some other class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The non-null annotations on this and the following fields hold because the only constructor
   * call happens after bind has checked every lookup.
   */
  @NonNull
  public final UserPictureView ivIcon;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final ImageView ivSyncFailed;

  @NonNull
  public final AutoLoadImageView ivTrackTypeIcon;

  @NonNull
  public final RelativeLayout llDynamicType;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final ProgressBar pbSyncing;

  /**
   * A TextView found under the id pbSyncing_num, not under an id spelled like the field.
   */
  @NonNull
  public final TextView pbSyncingNum;

  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlTrackInfo;

  @NonNull
  public final RelativeLayout rlTrackTypeIcon;

  @NonNull
  public final TextView tvDynamicType;

  @NonNull
  public final TextView tvDynamicTypeName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTarckDescription;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final TextView tvTypeDes;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  /**
   * Private, so instances come only from bind, which calls this once all twenty child views have
   * been found.
   */
  private ItemviewChatListTypeDynamicSendBinding(@NonNull RelativeLayout rootView,
      @NonNull UserPictureView ivIcon, @NonNull ImageView ivPlayBtn,
      @NonNull ImageView ivSyncFailed, @NonNull AutoLoadImageView ivTrackTypeIcon,
      @NonNull RelativeLayout llDynamicType, @NonNull LinearLayout llInfo,
      @NonNull ProgressBar pbSyncing, @NonNull TextView pbSyncingNum,
      @NonNull RelativeLayout rlInfo, @NonNull RelativeLayout rlTrackInfo,
      @NonNull RelativeLayout rlTrackTypeIcon, @NonNull TextView tvDynamicType,
      @NonNull TextView tvDynamicTypeName, @NonNull TextView tvNickName,
      @NonNull TextView tvTarckDescription, @NonNull TextView tvTime,
      @NonNull TextView tvTrackName, @NonNull TextView tvTypeDes, @NonNull View vLine,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPlayBtn = ivPlayBtn;
    this.ivSyncFailed = ivSyncFailed;
    this.ivTrackTypeIcon = ivTrackTypeIcon;
    this.llDynamicType = llDynamicType;
    this.llInfo = llInfo;
    this.pbSyncing = pbSyncing;
    this.pbSyncingNum = pbSyncingNum;
    this.rlInfo = rlInfo;
    this.rlTrackInfo = rlTrackInfo;
    this.rlTrackTypeIcon = rlTrackTypeIcon;
    this.tvDynamicType = tvDynamicType;
    this.tvDynamicTypeName = tvDynamicTypeName;
    this.tvNickName = tvNickName;
    this.tvTarckDescription = tvTarckDescription;
    this.tvTime = tvTime;
    this.tvTrackName = tvTrackName;
    this.tvTypeDes = tvTypeDes;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  /**
   * Returns the root typed as RelativeLayout instead of the View the interface declares, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-specific LayoutParams and the caller is
   * responsible for adding the row to a container.
   */
  @NonNull
  public static ItemviewChatListTypeDynamicSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater only to derive LayoutParams from the root's layout
   * attributes; the row is added by addView only when attachToParent is true, which requires a
   * non-null parent.
   */
  @NonNull
  public static ItemviewChatListTypeDynamicSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_chat_list_type_dynamic_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView runs first, a missing view makes bind throw after the row is already in
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view built from this layout, such as a row being reused; a view found with the
   * right id but a different class throws ClassCastException on assignment rather than taking the
   * missing-view path.
   */
  @NonNull
  public static ItemviewChatListTypeDynamicSendBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // A break from any check jumps past the constructor to the throw, leaving id at the lookup
    // that failed; for example, if the first seven views are found and pbSyncing_num is not, id is
    // R.id.pbSyncing_num.
    missingId: {
      id = R.id.ivIcon;
      // Returns null when no view below rootView has this id, which is what sends control to the
      // break.
      UserPictureView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.ivSyncFailed;
      ImageView ivSyncFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncFailed == null) {
        break missingId;
      }

      id = R.id.ivTrackTypeIcon;
      AutoLoadImageView ivTrackTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackTypeIcon == null) {
        break missingId;
      }

      id = R.id.llDynamicType;
      RelativeLayout llDynamicType = ViewBindings.findChildViewById(rootView, id);
      if (llDynamicType == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.pbSyncing;
      ProgressBar pbSyncing = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncing == null) {
        break missingId;
      }

      id = R.id.pbSyncing_num;
      TextView pbSyncingNum = ViewBindings.findChildViewById(rootView, id);
      if (pbSyncingNum == null) {
        break missingId;
      }

      id = R.id.rlInfo;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rlTrackInfo;
      RelativeLayout rlTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackInfo == null) {
        break missingId;
      }

      id = R.id.rlTrackTypeIcon;
      RelativeLayout rlTrackTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rlTrackTypeIcon == null) {
        break missingId;
      }

      id = R.id.tvDynamicType;
      TextView tvDynamicType = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicType == null) {
        break missingId;
      }

      id = R.id.tvDynamicTypeName;
      TextView tvDynamicTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicTypeName == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTarckDescription;
      TextView tvTarckDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTarckDescription == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.tvTypeDes;
      TextView tvTypeDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDes == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Only reached after all twenty lookups have returned non-null views.
      return new ItemviewChatListTypeDynamicSendBinding((RelativeLayout) rootView, ivIcon, ivPlayBtn,
          ivSyncFailed, ivTrackTypeIcon, llDynamicType, llInfo, pbSyncing, pbSyncingNum, rlInfo,
          rlTrackInfo, rlTrackTypeIcon, tvDynamicType, tvDynamicTypeName, tvNickName,
          tvTarckDescription, tvTime, tvTrackName, tvTypeDes, vLine, vLine2);
    }
    // Converts the int id to its package:type/entry resource name, so the error message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // Checking stops at the first missing view, so later missing ids show up one at a time, each
    // on a later run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
