/*
 * Binds the FancyButton btnKnown and the TextView tvTips of the dialog_cancel_outing_success
 * layout under a LinearLayout root. inflate builds the tree and passes the root to bind, which
 * looks up btnKnown and then tvTips. bind either returns a binding holding both or throws a
 * NullPointerException naming the first ID not found.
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

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogCancelOutingSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FancyButton btnKnown;

  @NonNull
  public final TextView tvTips;

  private DialogCancelOutingSuccessBinding(@NonNull LinearLayout root,
      @NonNull FancyButton btnKnown, @NonNull TextView tvTips) {
    this.root = root;
    this.btnKnown = btnKnown;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCancelOutingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelOutingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflating; when it is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_cancel_outing_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelOutingSuccessBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // If btnKnown is missing, tvTips is never checked; if only tvTips is missing, id holds
    // R.id.tvTips at the break and the message names it.
    missingId: {
      id = R.id.btnKnown;
      FancyButton btnKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnKnown == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new DialogCancelOutingSuccessBinding((LinearLayout) rootView, btnKnown, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
