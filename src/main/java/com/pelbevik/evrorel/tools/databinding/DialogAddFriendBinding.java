/*
 * Holds typed references to the four required children of the dialog_add_friend layout (an edit
 * text, a TitleBar, the LinearLayout around it and a remainder text), with the root LinearLayout
 * returned by getRoot. Both inflate overloads end in bind, which resolves each id in order and
 * builds the object only when none is missing; otherwise it throws NullPointerException naming the
 * first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout titleBarLay;

  @NonNull
  public final TextView tvRemainder;

  /**
   * Only bind calls this, so every stored view is already known to be non-null.
   */
  private DialogAddFriendBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull TitleBar titleBar, @NonNull LinearLayout titleBarLay,
      @NonNull TextView tvRemainder) {
    this.rootView = rootView;
    this.etText = etText;
    this.titleBar = titleBar;
    this.titleBarLay = titleBarLay;
    this.tvRemainder = tvRemainder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than parent; when attachToParent
    // is true the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // titleBar and titleBarLay are separate ids; a layout that has only one of them still fails,
    // and the message names whichever missing id comes first in this order.
    missingId: {
      id = R.id.etText;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleBarLay;
      LinearLayout titleBarLay = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLay == null) {
        break missingId;
      }

      id = R.id.tvRemainder;
      TextView tvRemainder = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainder == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here, after all four lookups have succeeded.
      return new DialogAddFriendBinding((LinearLayout) rootView, etText, titleBar, titleBarLay,
          tvRemainder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
