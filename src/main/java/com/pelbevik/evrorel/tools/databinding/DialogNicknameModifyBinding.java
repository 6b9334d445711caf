/*
 * Binds the nickname-edit dialog layout to typed view references. The inflate methods build the
 * view tree from the layout resource and pass its root to bind. bind looks up each required child
 * by ID and hands them all to the private constructor. The result keeps the RelativeLayout root
 * for getRoot and exposes eight child views as final fields, each set once and non-null. If any
 * required ID is absent from the tree, bind throws instead of returning a partial binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogNicknameModifyBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot; bind casts the root to RelativeLayout, so a
   * layout whose root has another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView ibClose;

  @NonNull
  public final RelativeLayout rlNickname;

  @NonNull
  public final TextView tvTextNumTip;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private DialogNicknameModifyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull EditText etNickname,
      @NonNull ImageView ibClose, @NonNull RelativeLayout rlNickname,
      @NonNull TextView tvTextNumTip, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etNickname = etNickname;
    this.ibClose = ibClose;
    this.rlNickname = rlNickname;
    this.tvTextNumTip = tvTextNumTip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNicknameModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent to build params from, and the
    // view is not attached, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNicknameModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root rather than
    // parent; a non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.dialog_nickname_modify, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNicknameModifyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID not found,
    // so the code below can name it; lookups run in a fixed order and only the first missing view
    // is reported.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etNickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.ibClose;
      ImageView ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.rlNickname;
      RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
      if (rlNickname == null) {
        break missingId;
      }

      id = R.id.tvTextNumTip;
      TextView tvTextNumTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNumTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogNicknameModifyBinding((RelativeLayout) rootView, btnCancel, btnOk,
          etNickname, ibClose, rlNickname, tvTextNumTip, tvTip, tvTitle);
    }
    // Example: if etNickname is absent, the block exits with id = R.id.etNickname, getResourceName
    // gives the qualified name ending in id/etNickname, and the exception message is the fixed
    // prefix plus that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
