/*
 * Holds typed references to the seven child views of the dialog_exit_app_tip layout, whose root is
 * a LinearLayout. Both inflate overloads build the layout and pass its root to bind. bind finds
 * each child by id in a fixed order and throws at the first one absent, so a returned binding
 * never holds a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogExitAppTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ListView lvTipData;

  @NonNull
  public final RelativeLayout lyButtons;

  @NonNull
  public final TextView tvTipText;

  @NonNull
  public final View vButtonMidLine;

  @NonNull
  public final View vButtonTopLine;

  /**
   * Private, so instances come only from bind after all seven lookups have succeeded.
   */
  private DialogExitAppTipBinding(@NonNull LinearLayout rootLayout, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull ListView lvTipData, @NonNull RelativeLayout lyButtons,
      @NonNull TextView tvTipText, @NonNull View vButtonMidLine, @NonNull View vButtonTopLine) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.lvTipData = lvTipData;
    this.lyButtons = lyButtons;
    this.tvTipText = tvTipText;
    this.vButtonMidLine = vButtonMidLine;
    this.vButtonTopLine = vButtonTopLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogExitAppTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitAppTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set would return parent instead of the layout root, so attachment is
    // done separately below while parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_exit_app_tip, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitAppTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // With btnOk and tvTipText both missing, the break happens at btnOk, so the message names
      // only that id.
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

      id = R.id.lvTipData;
      ListView lvTipData = ViewBindings.findChildViewById(rootView, id);
      if (lvTipData == null) {
        break missingId;
      }

      id = R.id.lyButtons;
      RelativeLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.tvTipText;
      TextView tvTipText = ViewBindings.findChildViewById(rootView, id);
      if (tvTipText == null) {
        break missingId;
      }

      id = R.id.vButtonMidLine;
      View vButtonMidLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonMidLine == null) {
        break missingId;
      }

      id = R.id.vButtonTopLine;
      View vButtonTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonTopLine == null) {
        break missingId;
      }

      return new DialogExitAppTipBinding((LinearLayout) rootView, btnCancel, btnOk, lvTipData,
          lyButtons, tvTipText, vButtonMidLine, vButtonTopLine);
    }
    // The message carries the full resource name, e.g. "com.pelbevik.evrorel.tools:id/btnOk", rather
    // than the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this point, so no binding is returned when any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
