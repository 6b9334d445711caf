/*
 * Binds the four child views of the dialog_evrorel_privacy_policy layout to final fields on its
 * RelativeLayout root. Both inflate overloads hand the inflated root to bind. bind looks up each
 * id below the root in a fixed order, then either builds the binding or throws for the first id it
 * cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

/**
 * Holds the views of dialog_evrorel_privacy_policy. tvAgree and tvClose are typed ShapeButton. A
 * view of another class under those ids fails with ClassCastException in bind, not with the
 * missing-view error.
 */
public final class DialogEvrorelPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton tvAgree;

  @NonNull
  public final ShapeButton tvClose;

  @NonNull
  public final TextView tvConnent;

  @NonNull
  public final TextView tvTipConnent;

  private DialogEvrorelPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton tvAgree, @NonNull ShapeButton tvClose, @NonNull TextView tvConnent,
      @NonNull TextView tvTipConnent) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvClose = tvClose;
    this.tvConnent = tvConnent;
    this.tvTipConnent = tvTipConnent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvrorelPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout_
    // attributes on the root element are not applied until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvrorelPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params and the inflater never attaches. Attaching is
    // left to addView, so attachToParent true with a null parent throws NullPointerException on
    // the next lines.
    View root = inflater.inflate(R.layout.dialog_evrorel_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvrorelPrivacyPolicyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.tvAgree;
      ShapeButton tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ShapeButton tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvConnent;
      TextView tvConnent = ViewBindings.findChildViewById(rootView, id);
      if (tvConnent == null) {
        break missingId;
      }

      id = R.id.tvTipConnent;
      TextView tvTipConnent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipConnent == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A layout whose top element is another ViewGroup
      // therefore fails here with ClassCastException, after all four children were found.
      return new DialogEvrorelPrivacyPolicyBinding((RelativeLayout) rootView, tvAgree, tvClose,
          tvConnent, tvTipConnent);
    }
    // For example, tvAgree found and tvClose absent leaves id at R.id.tvClose, giving "Missing
    // required view with ID: " plus a package-qualified name ending in id/tvClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
