/*
 * Gives typed access to seven views of the dialog_edit_outing_resume layout under a LinearLayout
 * root, mixing platform widgets with the project's TitleBar and AutoLinkTextView. Inflation feeds
 * bind, which checks each required view in turn and throws on the first one absent. A returned
 * binding therefore never holds a null field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogEditOutingResumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbOthersWords;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final LinearLayout llcontains;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDescLength;

  @NonNull
  public final AutoLinkTextView tvOthersWords;

  /**
   * Typed as plain View, so any view class under this id passes the lookup without a type check
   * failing.
   */
  @NonNull
  public final View vline;

  private DialogEditOutingResumeBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbOthersWords, @NonNull EditText etContact,
      @NonNull LinearLayout llcontains, @NonNull TitleBar titleBar,
      @NonNull TextView tvDescLength, @NonNull AutoLinkTextView tvOthersWords, @NonNull View vline) {
    this.rootView = rootView;
    this.cbOthersWords = cbOthersWords;
    this.etContact = etContact;
    this.llcontains = llcontains;
    this.titleBar = titleBar;
    this.tvDescLength = tvDescLength;
    this.tvOthersWords = tvOthersWords;
    this.vline = vline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and never attaches the result.
   */
  @NonNull
  public static DialogEditOutingResumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditOutingResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is what bind expects; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_edit_outing_resume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditOutingResumeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Seven lookups run in declaration order; if cbOthersWords and etContact resolve but
    // llcontains does not, the block exits with id equal to R.id.llcontains and the four later
    // views are skipped.
    missingId: {
      id = R.id.cbOthersWords;
      CheckBox cbOthersWords = ViewBindings.findChildViewById(rootView, id);
      if (cbOthersWords == null) {
        break missingId;
      }

      id = R.id.etContact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.llcontains;
      LinearLayout llcontains = ViewBindings.findChildViewById(rootView, id);
      if (llcontains == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The generic result of findChildViewById is cast on assignment, so a view of another class
      // under this id fails with ClassCastException rather than the missing-view exception.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvDescLength;
      TextView tvDescLength = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLength == null) {
        break missingId;
      }

      id = R.id.tvOthersWords;
      AutoLinkTextView tvOthersWords = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersWords == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = ViewBindings.findChildViewById(rootView, id);
      if (vline == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails here with ClassCastException.
      return new DialogEditOutingResumeBinding((LinearLayout) rootView, cbOthersWords, etContact,
          llcontains, titleBar, tvDescLength, tvOthersWords, vline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
