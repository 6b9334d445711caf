/*
 * Binds the dialog_template layout, whose root is a RelativeLayout, to its title, cancel, ok and
 * known buttons, check box, content frame, button container and two divider views. Callers get an
 * instance through inflate, which delegates to bind, or call bind on an existing view. bind checks
 * the nine ids in order and either builds the binding or throws, naming the first missing one.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class DialogTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnKnown;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final RelativeLayout lyButtons;

  @NonNull
  public final FrameLayout lyContent;

  /**
   * The title uses the app's AutofitTextView, so the layout must declare that class or a subclass
   * for tvTitle.
   */
  @NonNull
  public final AutofitTextView tvTitle;

  /**
   * Typed only as View, so any view class under this id satisfies the binding.
   */
  @NonNull
  public final View vButtonMidLine;

  @NonNull
  public final View vButtonTopLine;

  private DialogTemplateBinding(@NonNull RelativeLayout root, @NonNull TextView btnCancel,
      @NonNull TextView btnKnown, @NonNull TextView btnOk, @NonNull CheckBox cb,
      @NonNull RelativeLayout lyButtons, @NonNull FrameLayout lyContent,
      @NonNull AutofitTextView tvTitle, @NonNull View vButtonMidLine,
      @NonNull View vButtonTopLine) {
    this.root = root;
    this.btnCancel = btnCancel;
    this.btnKnown = btnKnown;
    this.btnOk = btnOk;
    this.cb = cb;
    this.lyButtons = lyButtons;
    this.lyContent = lyContent;
    this.tvTitle = tvTitle;
    this.vButtonMidLine = vButtonMidLine;
    this.vButtonTopLine = vButtonTopLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that attaching is left to addView below. That call requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so on a break id names the first view not found.
    // For example, if btnCancel and btnKnown are found but btnOk is not, the error reports btnOk
    // and later ids are never checked.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnKnown;
      TextView btnKnown = ViewBindings.findChildViewById(rootView, id);
      if (btnKnown == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.lyButtons;
      RelativeLayout lyButtons = ViewBindings.findChildViewById(rootView, id);
      if (lyButtons == null) {
        break missingId;
      }

      id = R.id.lyContent;
      FrameLayout lyContent = ViewBindings.findChildViewById(rootView, id);
      if (lyContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutofitTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vButtonMidLine;
      // The two divider lookups accept any view class, so only their absence, never their type,
      // can make bind fail here.
      View vButtonMidLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonMidLine == null) {
        break missingId;
      }

      id = R.id.vButtonTopLine;
      View vButtonTopLine = ViewBindings.findChildViewById(rootView, id);
      if (vButtonTopLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching getRoot's return type, or this cast throws.
      return new DialogTemplateBinding((RelativeLayout) rootView, btnCancel, btnKnown, btnOk, cb,
          lyButtons, lyContent, tvTitle, vButtonMidLine, vButtonTopLine);
    }
    // The numeric id is turned into its full resource name so the exception text names the missing
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
