/*
 * Binds the dialog_leader_evaluation layout, a LinearLayout root with a commit TextView and a
 * SpanEditText for input. inflate inflates the layout, optionally attaches it, and calls bind.
 * bind finds btnCommit, then etInput, and throws NullPointerException naming the first one absent.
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
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

public final class DialogLeaderEvaluationBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final SpanEditText etInput;

  /**
   * Private; bind invokes it only when both children are found.
   */
  private DialogLeaderEvaluationBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCommit,
      @NonNull SpanEditText etInput) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etInput = etInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaderEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaderEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params only; the addView below attaches, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_leader_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaderEvaluationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCommit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.etInput;
      SpanEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the top element is not a LinearLayout.
      return new DialogLeaderEvaluationBinding((LinearLayout) rootView, btnCommit, etInput);
    }
    // If btnCommit is missing, etInput is never looked up and the message names btnCommit's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
