/*
 * Wraps the dialog_file_download layout so callers reach its two radio buttons, the radio group
 * and the cancel and title text views through typed final fields. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order and builds the object only once every
 * lookup has succeeded, so no field is ever null. getRoot hands back the LinearLayout that bind
 * received.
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

public final class DialogFileDownloadBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, which casts it to LinearLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbCmd1;

  @NonNull
  public final RadioButton rbCmd2;

  @NonNull
  public final RadioGroup rgCmdType;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, after all five views have been
   * checked for null.
   */
  private DialogFileDownloadBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbCmd1,
      @NonNull RadioButton rbCmd2, @NonNull RadioGroup rgCmdType, @NonNull TextView tvCancel,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rbCmd1 = rbCmd1;
    this.rbCmd2 = rbCmd2;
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
  public static DialogFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflated root gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while forcing attach to false still lets it build layout
    // params that suit that parent; the view is then added by hand. A true attachToParent needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_file_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides the error message: if both rb_cmd_2 and tv_title are
      // absent, the break happens at rb_cmd_2 and only that name is reported.
      id = R.id.rb_cmd_1;
      RadioButton rbCmd1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCmd1 == null) {
        break missingId;
      }

      id = R.id.rb_cmd_2;
      RadioButton rbCmd2 = ViewBindings.findChildViewById(rootView, id);
      if (rbCmd2 == null) {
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

      return new DialogFileDownloadBinding((LinearLayout) rootView, rbCmd1, rbCmd2, rgCmdType,
          tvCancel, tvTitle);
    }
    // Reached only through a break, so id still holds the id whose lookup came back null, and
    // getResourceName turns it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
