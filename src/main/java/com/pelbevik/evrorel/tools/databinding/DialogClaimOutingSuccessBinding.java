/*
 * Holds typed references to the views of the dialog_claim_outing_success layout so callers need
 * not repeat id lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * finds the title bar and the success-tip text by id and stops with an exception if either one is
 * absent. The finished object exposes the ScrollView root through getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogClaimOutingSuccessBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it typed as ScrollView rather
   * than as a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTipSuccess;

  private DialogClaimOutingSuccessBinding(@NonNull ScrollView rootView,
      @NonNull TitleBar titleBar, @NonNull TextView tvTipSuccess) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvTipSuccess = tvTipSuccess;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClaimOutingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClaimOutingSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // left to the next step. This means a true attachToParent requires a non-null parent, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_claim_outing_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClaimOutingSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvTipSuccess;
      TextView tvTipSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSuccess == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException here, even though both children were found.
      return new DialogClaimOutingSuccessBinding((ScrollView) rootView, titleBar, tvTipSuccess);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing tvTipSuccess is reported by its id/tvTipSuccess name and not by a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
