/*
 * Gives typed access to the dialog_club_auth_apply layout: an apply button from the fancybuttons
 * library and a plain close view, under a RelativeLayout root. Both inflate overloads end in bind.
 * bind resolves btnApply and then vClose, and builds the instance only when both exist.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogClubAuthApplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnApply;

  /**
   * Typed as a plain View, so only View behaviour such as click listeners is available on it
   * without a cast.
   */
  @NonNull
  public final View vClose;

  private DialogClubAuthApplyBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnApply, @NonNull View vClose) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClubAuthApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClubAuthApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets layout params come from that parent.
    // Attachment happens after, through addView, only when requested.
    View root = inflater.inflate(R.layout.dialog_club_auth_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClubAuthApplyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnApply;
      FancyButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.vClose;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException once both
      // lookups have passed.
      return new DialogClubAuthApplyBinding((RelativeLayout) rootView, btnApply, vClose);
    }
    // If btnApply is found but vClose is not, id holds R.id.vClose at this point, so the message
    // names vClose's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
