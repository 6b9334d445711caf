/*
 * Binds the dialog_leader_auth_apply_success layout, a LinearLayout root holding a TitleBar and
 * two TextViews. inflate inflates the layout, optionally attaches it to a parent, and calls bind.
 * bind resolves titleBar, tvChat and tvTips in that order, throwing NullPointerException with the
 * resource name of the first one missing.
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogLeaderAuthApplySuccessBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout inside bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvTips;

  /**
   * Private; bind calls it once all three children are found.
   */
  private DialogLeaderAuthApplySuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvChat, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvChat = tvChat;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaderAuthApplySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaderAuthApplySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it shapes layout params without attaching; attaching
    // happens only through the explicit addView call.
    View root = inflater.inflate(R.layout.dialog_leader_auth_apply_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaderAuthApplySuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvChat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new DialogLeaderAuthApplySuccessBinding((LinearLayout) rootView, titleBar, tvChat,
          tvTips);
    }
    // id still holds the last ID tried. If tvChat is missing, for example, the message names
    // tvChat, and tvTips is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
