/*
 * Binds the views of the dialog_prefer_info_setting single layout to typed final fields: a button,
 * eleven TitleInputView fields and three TextViews under a ScrollView root. inflate builds the
 * tree without attaching it through the inflater and passes the root to bind. bind looks up each
 * id in turn and builds the binding only when all fifteen are found. Otherwise it stops at the
 * first missing id and throws with that view's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.TitleInputView;

public final class DialogPreferInfoSingleSettingBinding implements ViewBinding {
  /**
   * bind fills this with a cast to ScrollView, so a layout with another root type throws
   * ClassCastException before any binding exists.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSet;

  @NonNull
  public final TitleInputView tivBbdhjgjl;

  @NonNull
  public final TitleInputView tivBbpljl;

  @NonNull
  public final TitleInputView tivBbplsj;

  @NonNull
  public final TitleInputView tivBzdbbjl;

  @NonNull
  public final TitleInputView tivCdpljl;

  @NonNull
  public final TitleInputView tivCdplsj;

  @NonNull
  public final TitleInputView tivJwdgs;

  @NonNull
  public final TitleInputView tivRqsj;

  @NonNull
  public final TitleInputView tivScsq;

  @NonNull
  public final TitleInputView tivWzscpl;

  @NonNull
  public final TitleInputView tivZdxpsj;

  /**
   * Typed only as TextView, so a Button or CheckBox under these ids would also bind, since both
   * extend TextView.
   */
  @NonNull
  public final TextView tvGjjlbbpl;

  @NonNull
  public final TextView tvGjjlcdpl;

  @NonNull
  public final TextView tvTitle;

  private DialogPreferInfoSingleSettingBinding(@NonNull ScrollView rootView, @NonNull Button btnSet,
      @NonNull TitleInputView tivBbdhjgjl, @NonNull TitleInputView tivBbpljl,
      @NonNull TitleInputView tivBbplsj, @NonNull TitleInputView tivBzdbbjl,
      @NonNull TitleInputView tivCdpljl, @NonNull TitleInputView tivCdplsj,
      @NonNull TitleInputView tivJwdgs, @NonNull TitleInputView tivRqsj,
      @NonNull TitleInputView tivScsq, @NonNull TitleInputView tivWzscpl,
      @NonNull TitleInputView tivZdxpsj, @NonNull TextView tvGjjlbbpl,
      @NonNull TextView tvGjjlcdpl, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.tivBbdhjgjl = tivBbdhjgjl;
    this.tivBbpljl = tivBbpljl;
    this.tivBbplsj = tivBbplsj;
    this.tivBzdbbjl = tivBzdbbjl;
    this.tivCdpljl = tivCdpljl;
    this.tivCdplsj = tivCdplsj;
    this.tivJwdgs = tivJwdgs;
    this.tivRqsj = tivRqsj;
    this.tivScsq = tivScsq;
    this.tivWzscpl = tivWzscpl;
    this.tivZdxpsj = tivZdxpsj;
    this.tvGjjlbbpl = tvGjjlbbpl;
    this.tvGjjlcdpl = tvGjjlcdpl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreferInfoSingleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout_ attributes have nothing to build LayoutParams
    // from; the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreferInfoSingleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, even when attachToParent is true; the parent only shapes
    // the root's LayoutParams, and the view is added manually next.
    View root = inflater.inflate(R.layout.dialog_prefer_info_single_setting, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException, so passing
    // true requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreferInfoSingleSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // A failed lookup jumps past the return to the throw below, leaving id set to the id that
    // failed. Because btnSet is checked first and tvTitle last, a layout missing both reports
    // btnSet.
    missingId: {
      id = R.id.btnSet;
      // The search covers only the views under rootView, so the root's own id never matches.
      Button btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.tivBbdhjgjl;
      TitleInputView tivBbdhjgjl = ViewBindings.findChildViewById(rootView, id);
      if (tivBbdhjgjl == null) {
        break missingId;
      }

      id = R.id.tivBbpljl;
      TitleInputView tivBbpljl = ViewBindings.findChildViewById(rootView, id);
      if (tivBbpljl == null) {
        break missingId;
      }

      id = R.id.tivBbplsj;
      TitleInputView tivBbplsj = ViewBindings.findChildViewById(rootView, id);
      if (tivBbplsj == null) {
        break missingId;
      }

      id = R.id.tivBzdbbjl;
      TitleInputView tivBzdbbjl = ViewBindings.findChildViewById(rootView, id);
      if (tivBzdbbjl == null) {
        break missingId;
      }

      id = R.id.tivCdpljl;
      TitleInputView tivCdpljl = ViewBindings.findChildViewById(rootView, id);
      if (tivCdpljl == null) {
        break missingId;
      }

      id = R.id.tivCdplsj;
      TitleInputView tivCdplsj = ViewBindings.findChildViewById(rootView, id);
      if (tivCdplsj == null) {
        break missingId;
      }

      id = R.id.tivJwdgs;
      TitleInputView tivJwdgs = ViewBindings.findChildViewById(rootView, id);
      if (tivJwdgs == null) {
        break missingId;
      }

      id = R.id.tivRqsj;
      TitleInputView tivRqsj = ViewBindings.findChildViewById(rootView, id);
      if (tivRqsj == null) {
        break missingId;
      }

      id = R.id.tivScsq;
      TitleInputView tivScsq = ViewBindings.findChildViewById(rootView, id);
      if (tivScsq == null) {
        break missingId;
      }

      id = R.id.tivWzscpl;
      TitleInputView tivWzscpl = ViewBindings.findChildViewById(rootView, id);
      if (tivWzscpl == null) {
        break missingId;
      }

      id = R.id.tivZdxpsj;
      TitleInputView tivZdxpsj = ViewBindings.findChildViewById(rootView, id);
      if (tivZdxpsj == null) {
        break missingId;
      }

      id = R.id.tvGjjlbbpl;
      TextView tvGjjlbbpl = ViewBindings.findChildViewById(rootView, id);
      if (tvGjjlbbpl == null) {
        break missingId;
      }

      id = R.id.tvGjjlcdpl;
      TextView tvGjjlcdpl = ViewBindings.findChildViewById(rootView, id);
      if (tvGjjlcdpl == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups pass; a wrong root type is therefore
      // reported only for a layout whose children are all present.
      return new DialogPreferInfoSingleSettingBinding((ScrollView) rootView, btnSet, tivBbdhjgjl,
          tivBbpljl, tivBbplsj, tivBzdbbjl, tivCdpljl, tivCdplsj, tivJwdgs, tivRqsj, tivScsq,
          tivWzscpl, tivZdxpsj, tvGjjlbbpl, tvGjjlcdpl, tvTitle);
    }
    // Turns the failing id into a name such as "com.pelbevik.evrorel.tools:id/tvTitle". bind never
    // returns null; a missing view always ends in this exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
