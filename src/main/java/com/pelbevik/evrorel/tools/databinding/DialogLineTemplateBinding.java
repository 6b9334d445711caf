/*
 * Binds the dialog_line_template layout to its RelativeLayout root and six children: four
 * TextViews, a ShapeButton and a plain View. inflate builds the view tree and calls bind. bind
 * looks the children up by ID and returns a holder only once all six are found; otherwise it
 * throws NullPointerException naming the first absent one. rlLineTemplate is the root cast, so it
 * and getRoot share one object.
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

public final class DialogLineTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlLineTemplate;

  @NonNull
  public final TextView tvCase;

  @NonNull
  public final TextView tvCaseTitle;

  @NonNull
  public final ShapeButton tvConfirm;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private DialogLineTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLineTemplate, @NonNull TextView tvCase,
      @NonNull TextView tvCaseTitle, @NonNull ShapeButton tvConfirm, @NonNull TextView tvTemplate,
      @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.rlLineTemplate = rlLineTemplate;
    this.tvCase = tvCase;
    this.tvCaseTitle = tvCaseTitle;
    this.tvConfirm = tvConfirm;
    this.tvTemplate = tvTemplate;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLineTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLineTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root, not the parent, so bind gets the layout's
    // RelativeLayout; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_line_template, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLineTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    missingId: {
      // This cast precedes the lookups, so a wrong root class fails with ClassCastException before
      // any ID is searched.
      RelativeLayout rlLineTemplate = (RelativeLayout) rootView;

      id = R.id.tvCase;
      TextView tvCase = ViewBindings.findChildViewById(rootView, id);
      if (tvCase == null) {
        break missingId;
      }

      id = R.id.tvCaseTitle;
      TextView tvCaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseTitle == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      // The ShapeButton type is enforced by the assignment, so a view with this ID of another
      // class throws ClassCastException.
      ShapeButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTemplate;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is typed only as View, so any view class with this ID is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogLineTemplateBinding((RelativeLayout) rootView, rlLineTemplate, tvCase,
          tvCaseTitle, tvConfirm, tvTemplate, tvTitle, vLine);
    }
    // Example: with tvTemplate and vLine both absent, the block breaks at tvTemplate, and only its
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
