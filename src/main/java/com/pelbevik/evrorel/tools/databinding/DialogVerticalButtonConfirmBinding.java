/*
 * Binds the dialog_vertical_button_confirm layout under a LinearLayout root: a cancel TextView, a
 * LinearLayout for positive buttons, a content TextView and an AutofitTextView title. Callers go
 * through inflate or bind, and both run the same four id lookups. The result is either a fully
 * populated binding or an exception naming the first absent id.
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
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class DialogVerticalButtonConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  /**
   * Only the container is bound; views inside it get no fields of their own, so callers must reach
   * or add them through this LinearLayout.
   */
  @NonNull
  public final LinearLayout lyPositiveButtons;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final AutofitTextView tvTitle;

  private DialogVerticalButtonConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout lyPositiveButtons,
      @NonNull TextView tvContent, @NonNull AutofitTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.lyPositiveButtons = lyPositiveButtons;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerticalButtonConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerticalButtonConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vertical_button_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerticalButtonConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: if btnCancel and lyPositiveButtons are present but tvContent is absent, the third
    // check breaks out with id equal to R.id.tvContent, and tvTitle is never looked up.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.lyPositiveButtons;
      LinearLayout lyPositiveButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyPositiveButtons == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // AutofitTextView is a project class; a view with this id of another type fails with
      // ClassCastException on assignment, not with the missing-view exception.
      AutofitTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogVerticalButtonConfirmBinding((LinearLayout) rootView, btnCancel,
          lyPositiveButtons, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
