/*
 * Exposes the dialog_tts_point_info_setting layout through typed fields: a ScrollView root with a
 * Button and eight TitleInputView children. Inflation builds the tree, and bind then resolves each
 * child by id, one after another. The first child not found ends the search, and its resource name
 * is put into a NullPointerException. The binding holds only references to views, so it keeps no
 * state beyond the views themselves.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.TitleInputView;

public final class DialogTtsPointInfoSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSet;

  /**
   * The field is named after the layout id "id", which clashes with the local int id in bind, so
   * bind uses the local name id_ for this view.
   */
  @NonNull
  public final TitleInputView id;

  @NonNull
  public final TitleInputView tivBbdmc;

  @NonNull
  public final TitleInputView tivBbjg;

  @NonNull
  public final TitleInputView tivBblx;

  @NonNull
  public final TitleInputView tivCfjl;

  @NonNull
  public final TitleInputView tivJd;

  @NonNull
  public final TitleInputView tivWd;

  @NonNull
  public final TitleInputView tivZdybbnr;

  private DialogTtsPointInfoSettingBinding(@NonNull ScrollView rootView, @NonNull Button btnSet,
      @NonNull TitleInputView id, @NonNull TitleInputView tivBbdmc, @NonNull TitleInputView tivBbjg,
      @NonNull TitleInputView tivBblx, @NonNull TitleInputView tivCfjl,
      @NonNull TitleInputView tivJd, @NonNull TitleInputView tivWd,
      @NonNull TitleInputView tivZdybbnr) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.id = id;
    this.tivBbdmc = tivBbdmc;
    this.tivBbjg = tivBbjg;
    this.tivBblx = tivBblx;
    this.tivCfjl = tivCfjl;
    this.tivJd = tivJd;
    this.tivWd = tivWd;
    this.tivZdybbnr = tivZdybbnr;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTtsPointInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTtsPointInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is attached by the addView below when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tts_point_info_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTtsPointInfoSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress across all nine steps, so the throw after the block
    // can report which step failed.
    int id;
    missingId: {
      id = R.id.btnSet;
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      // R.id.id is the resource id whose entry name is id; like every other step, it is stored in
      // the int before the lookup.
      id = R.id.id;
      TitleInputView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.tivBbdmc;
      TitleInputView tivBbdmc = ViewBindings.findChildViewById(rootView, id);
      if (tivBbdmc == null) {
        break missingId;
      }

      id = R.id.tivBbjg;
      TitleInputView tivBbjg = ViewBindings.findChildViewById(rootView, id);
      if (tivBbjg == null) {
        break missingId;
      }

      id = R.id.tivBblx;
      TitleInputView tivBblx = ViewBindings.findChildViewById(rootView, id);
      if (tivBblx == null) {
        break missingId;
      }

      id = R.id.tivCfjl;
      TitleInputView tivCfjl = ViewBindings.findChildViewById(rootView, id);
      if (tivCfjl == null) {
        break missingId;
      }

      id = R.id.tivJd;
      TitleInputView tivJd = ViewBindings.findChildViewById(rootView, id);
      if (tivJd == null) {
        break missingId;
      }

      id = R.id.tivWd;
      TitleInputView tivWd = ViewBindings.findChildViewById(rootView, id);
      if (tivWd == null) {
        break missingId;
      }

      id = R.id.tivZdybbnr;
      TitleInputView tivZdybbnr = ViewBindings.findChildViewById(rootView, id);
      if (tivZdybbnr == null) {
        break missingId;
      }

      // The ScrollView cast assumes the layout's root type; with all nine children found, the
      // constructor receives them in field order.
      return new DialogTtsPointInfoSettingBinding((ScrollView) rootView, btnSet, id_, tivBbdmc,
          tivBbjg, tivBblx, tivCfjl, tivJd, tivWd, tivZdybbnr);
    }
    // Reached only via a break; for example, if btnSet is found but the view with R.id.id is not,
    // the search stops before tivBbdmc and the message reports the resource name of R.id.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
