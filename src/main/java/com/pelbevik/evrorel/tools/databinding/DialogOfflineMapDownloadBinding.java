/*
 * Binds the offline-map download dialog layout, a LinearLayout with a radio group of command
 * choices and cancel and title texts, to typed fields. The inflate methods inflate the layout and
 * pass its root to bind. bind resolves five children in order and constructs the binding. If one
 * is missing, the first absent ID is reported in a NullPointerException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogOfflineMapDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbCheckUpdate;

  @NonNull
  public final RadioButton rbDelete;

  /**
   * Holds the rbCheckUpdate and rbDelete buttons as separate fields; the binding only stores
   * references and adds no check-change handling.
   */
  @NonNull
  public final RadioGroup rgCmdType;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  private DialogOfflineMapDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton rbCheckUpdate, @NonNull RadioButton rbDelete,
      @NonNull RadioGroup rgCmdType, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rbCheckUpdate = rbCheckUpdate;
    this.rbDelete = rbDelete;
    this.rgCmdType = rgCmdType;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOfflineMapDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller must add getRoot() to a container or dialog.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOfflineMapDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root itself, which bind needs; a
    // non-null parent supplies layout params only.
    View root = inflater.inflate(R.layout.dialog_offline_map_download, parent, false);
    // Passing true with a null parent makes addView fail, so callers attaching must give a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOfflineMapDownloadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource IDs here are snake_case while fields are camelCase; each field maps to its ID by
      // these lookups, not by matching names.
      id = R.id.rb_check_update;
      RadioButton rbCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rbCheckUpdate == null) {
        break missingId;
      }

      id = R.id.rb_delete;
      RadioButton rbDelete = ViewBindings.findChildViewById(rootView, id);
      if (rbDelete == null) {
        break missingId;
      }

      id = R.id.rg_cmd_type;
      RadioGroup rgCmdType = ViewBindings.findChildViewById(rootView, id);
      if (rgCmdType == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five lookups succeeded here; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new DialogOfflineMapDownloadBinding((LinearLayout) rootView, rbCheckUpdate, rbDelete,
          rgCmdType, tvCancel, tvTitle);
    }
    // id holds the ID whose lookup broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
