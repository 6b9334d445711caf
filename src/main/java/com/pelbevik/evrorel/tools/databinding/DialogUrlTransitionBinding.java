/*
 * Binds the seven child views of the dialog_url_transition layout to public fields under a
 * RelativeLayout root: four buttons, two text views and a FoldableTextView. Callers either inflate
 * the layout, optionally attaching it to a parent, or call bind on a tree they already inflated.
 * Both paths end in the same lookup sequence, which fails as a whole if any child is missing, so a
 * returned binding always has every field filled.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FoldableTextView;

public final class DialogUrlTransitionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAll;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnContinueVisit;

  @NonNull
  public final Button btnReport;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final FoldableTextView tvUrl;

  @NonNull
  public final TextView tvUrlAll;

  private DialogUrlTransitionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAll,
      @NonNull Button btnBack, @NonNull Button btnContinueVisit, @NonNull Button btnReport,
      @NonNull TextView tvPrompt, @NonNull FoldableTextView tvUrl, @NonNull TextView tvUrlAll) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnBack = btnBack;
    this.btnContinueVisit = btnContinueVisit;
    this.btnReport = btnReport;
    this.tvPrompt = tvPrompt;
    this.tvUrl = tvUrl;
    this.tvUrlAll = tvUrlAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached for the caller to add somewhere.
   */
  @NonNull
  public static DialogUrlTransitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUrlTransitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_url_transition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUrlTransitionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in declaration order and stop at the first miss. For example, if btnBack is
    // absent, id still holds R.id.btnBack when control leaves the block, so the message names
    // btnBack even when tvUrl or later views are missing too.
    missingId: {
      id = R.id.btnAll;
      Button btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinueVisit;
      Button btnContinueVisit = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueVisit == null) {
        break missingId;
      }

      id = R.id.btnReport;
      Button btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      // findChildViewById returns a generic type, so a view with this id that is not a
      // FoldableTextView fails with ClassCastException at this assignment rather than being
      // reported as missing.
      FoldableTextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      id = R.id.tvUrlAll;
      TextView tvUrlAll = ViewBindings.findChildViewById(rootView, id);
      if (tvUrlAll == null) {
        break missingId;
      }

      return new DialogUrlTransitionBinding((RelativeLayout) rootView, btnAll, btnBack,
          btnContinueVisit, btnReport, tvPrompt, tvUrl, tvUrlAll);
    }
    // Converts the numeric id into its resource name so the exception text identifies the layout
    // entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
