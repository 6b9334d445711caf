/*
 * Binds the dialog_clear_account layout into one object that holds its cancel and OK texts, a
 * checkbox, the button container, a title text and two plain divider views. Every path to an
 * instance goes through bind. bind looks up the seven children in field order and either returns a
 * fully populated instance or throws, naming the first id it could not find. So every public field
 * is non-null once an instance exists, and the RelativeLayout root is available from getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogClearAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CheckBox childCheckbox;

  @NonNull
  public final RelativeLayout lyButtons;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, as is vButtonTopLine, so only View methods are available on these two
   * fields without a cast.
   */
  @NonNull
  public final View vButtonMidLine;

  @NonNull
  public final View vButtonTopLine;

  private DialogClearAccountBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull CheckBox childCheckbox,
      @NonNull RelativeLayout lyButtons, @NonNull TextView tvTitle, @NonNull View vButtonMidLine,
      @NonNull View vButtonTopLine) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.childCheckbox = childCheckbox;
    this.lyButtons = lyButtons;
    this.tvTitle = tvTitle;
    this.vButtonMidLine = vButtonMidLine;
    this.vButtonTopLine = vButtonTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent, so the root gets no layout params from a container and is
    // not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and is handled by addView instead. A caller that passes
    // true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.dialog_clear_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // The id resource is child_checkbox while the field is childCheckbox. R.id.child_checkbox
      // must keep matching the id declared in the layout, or bind throws at this step.
      id = R.id.child_checkbox;
      CheckBox childCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (childCheckbox == null) {
        break missingId;
      }

      id = R.id.lyButtons;
      RelativeLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException after all
      // seven lookups have already succeeded.
      return new DialogClearAccountBinding((RelativeLayout) rootView, btnCancel, btnOk,
          childCheckbox, lyButtons, tvTitle, vButtonMidLine, vButtonTopLine);
    }
    // If btnCancel and btnOk are found but child_checkbox is absent, id still holds
    // R.id.child_checkbox. The message then names that entry, and the lookups from lyButtons
    // onward never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
