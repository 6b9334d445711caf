/*
 * Connects the views of the dialog_prefer_info_setting layout to typed final fields, so callers
 * reach them without their own findViewById calls. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up 23 child ids in a fixed order and only then calls the
 * private constructor; bind also works on a tree inflated elsewhere. The first id that cannot be
 * found stops the lookups and ends in a NullPointerException naming that view. A returned binding
 * therefore has every field set and non-null, and the fields never change afterwards.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.TitleInputView;

public final class DialogPreferInfoSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out by getRoot. bind casts the given root
   * to ScrollView, so a layout whose top element is another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbBzdbbfs;

  @NonNull
  public final CheckBox cbExtGps;

  @NonNull
  public final CheckBox cbGjjlbb;

  @NonNull
  public final CheckBox cbGjjlbbfs;

  @NonNull
  public final CheckBox cbJjhjzt;

  @NonNull
  public final CheckBox cbSdms;

  /**
   * Declared as a Button while the other cb fields are CheckBoxes. bind assigns the generic lookup
   * result to this type, so the view under this id must be a Button or a subclass, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final Button cbSet;

  @NonNull
  public final CheckBox cbWzsc;

  @NonNull
  public final CheckBox cbYybbzd;

  @NonNull
  public final CheckBox cbYyy;

  @NonNull
  public final CheckBox cbZddcgj;

  @NonNull
  public final CheckBox cbpldhjg;

  @NonNull
  public final TitleInputView cbpldhjgjl;

  @NonNull
  public final TitleInputView tivBbpljl;

  @NonNull
  public final TitleInputView tivBbplsj;

  @NonNull
  public final TitleInputView tivBzdbbjl;

  @NonNull
  public final TitleInputView tivCdpl;

  @NonNull
  public final TitleInputView tivCdpldis;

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
   * Private, so only bind creates instances, and bind calls it only after every lookup has
   * returned a view; the constructor itself checks nothing and just stores the references.
   */
  private DialogPreferInfoSettingBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbBzdbbfs, @NonNull CheckBox cbExtGps, @NonNull CheckBox cbGjjlbb,
      @NonNull CheckBox cbGjjlbbfs, @NonNull CheckBox cbJjhjzt, @NonNull CheckBox cbSdms,
      @NonNull Button cbSet, @NonNull CheckBox cbWzsc, @NonNull CheckBox cbYybbzd,
      @NonNull CheckBox cbYyy, @NonNull CheckBox cbZddcgj, @NonNull CheckBox cbpldhjg,
      @NonNull TitleInputView cbpldhjgjl, @NonNull TitleInputView tivBbpljl,
      @NonNull TitleInputView tivBbplsj, @NonNull TitleInputView tivBzdbbjl,
      @NonNull TitleInputView tivCdpl, @NonNull TitleInputView tivCdpldis,
      @NonNull TitleInputView tivJwdgs, @NonNull TitleInputView tivRqsj,
      @NonNull TitleInputView tivScsq, @NonNull TitleInputView tivWzscpl,
      @NonNull TitleInputView tivZdxpsj) {
    this.rootView = rootView;
    this.cbBzdbbfs = cbBzdbbfs;
    this.cbExtGps = cbExtGps;
    this.cbGjjlbb = cbGjjlbb;
    this.cbGjjlbbfs = cbGjjlbbfs;
    this.cbJjhjzt = cbJjhjzt;
    this.cbSdms = cbSdms;
    this.cbSet = cbSet;
    this.cbWzsc = cbWzsc;
    this.cbYybbzd = cbYybbzd;
    this.cbYyy = cbYyy;
    this.cbZddcgj = cbZddcgj;
    this.cbpldhjg = cbpldhjg;
    this.cbpldhjgjl = cbpldhjgjl;
    this.tivBbpljl = tivBbpljl;
    this.tivBbplsj = tivBbplsj;
    this.tivBzdbbjl = tivBzdbbjl;
    this.tivCdpl = tivCdpl;
    this.tivCdpldis = tivCdpldis;
    this.tivJwdgs = tivJwdgs;
    this.tivRqsj = tivRqsj;
    this.tivScsq = tivScsq;
    this.tivWzscpl = tivWzscpl;
    this.tivZdxpsj = tivZdxpsj;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreferInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes from the XML are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreferInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent is given
    // only so the root gets LayoutParams matching it; the view is added by hand below, before bind
    // runs.
    View root = inflater.inflate(R.layout.dialog_prefer_info_setting, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView throws
    // NullPointerException. Adding before bind does not change the lookups, which search only
    // under root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreferInfoSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // Every failed lookup breaks to the code after this block, skipping the return, so id still
    // holds the id that failed. The order decides what is reported: if cbExtGps and tivZdxpsj are
    // both absent, cbExtGps is looked up first and its name is the one in the message.
    missingId: {
      id = R.id.cbBzdbbfs;
      // findChildViewById searches only the views under rootView. An id that matches the root
      // itself counts as missing, and a root that is not a ViewGroup finds nothing.
      CheckBox cbBzdbbfs = ViewBindings.findChildViewById(rootView, id);
      if (cbBzdbbfs == null) {
        break missingId;
      }

      id = R.id.cbExtGps;
      CheckBox cbExtGps = ViewBindings.findChildViewById(rootView, id);
      if (cbExtGps == null) {
        break missingId;
      }

      id = R.id.cbGjjlbb;
      CheckBox cbGjjlbb = ViewBindings.findChildViewById(rootView, id);
      if (cbGjjlbb == null) {
        break missingId;
      }

      id = R.id.cbGjjlbbfs;
      CheckBox cbGjjlbbfs = ViewBindings.findChildViewById(rootView, id);
      if (cbGjjlbbfs == null) {
        break missingId;
      }

      id = R.id.cbJjhjzt;
      CheckBox cbJjhjzt = ViewBindings.findChildViewById(rootView, id);
      if (cbJjhjzt == null) {
        break missingId;
      }

      id = R.id.cbSdms;
      CheckBox cbSdms = ViewBindings.findChildViewById(rootView, id);
      if (cbSdms == null) {
        break missingId;
      }

      id = R.id.cbSet;
      // A CheckBox under this id would also pass, since CheckBox extends Button; only a view
      // outside the Button hierarchy fails the assignment.
      Button cbSet = ViewBindings.findChildViewById(rootView, id);
      if (cbSet == null) {
        break missingId;
      }

      id = R.id.cbWzsc;
      CheckBox cbWzsc = ViewBindings.findChildViewById(rootView, id);
      if (cbWzsc == null) {
        break missingId;
      }

      id = R.id.cbYybbzd;
      CheckBox cbYybbzd = ViewBindings.findChildViewById(rootView, id);
      if (cbYybbzd == null) {
        break missingId;
      }

      id = R.id.cbYyy;
      CheckBox cbYyy = ViewBindings.findChildViewById(rootView, id);
      if (cbYyy == null) {
        break missingId;
      }

      id = R.id.cbZddcgj;
      CheckBox cbZddcgj = ViewBindings.findChildViewById(rootView, id);
      if (cbZddcgj == null) {
        break missingId;
      }

      id = R.id.cbpldhjg;
      CheckBox cbpldhjg = ViewBindings.findChildViewById(rootView, id);
      if (cbpldhjg == null) {
        break missingId;
      }

      id = R.id.cbpldhjgjl;
      TitleInputView cbpldhjgjl = ViewBindings.findChildViewById(rootView, id);
      if (cbpldhjgjl == null) {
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

      id = R.id.tivCdpl;
      TitleInputView tivCdpl = ViewBindings.findChildViewById(rootView, id);
      if (tivCdpl == null) {
        break missingId;
      }

      id = R.id.tivCdpldis;
      TitleInputView tivCdpldis = ViewBindings.findChildViewById(rootView, id);
      if (tivCdpldis == null) {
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

      // Reached only when all 23 lookups succeeded; the ScrollView cast here is the one place the
      // root's own type is checked.
      return new DialogPreferInfoSettingBinding((ScrollView) rootView, cbBzdbbfs, cbExtGps, cbGjjlbb, cbGjjlbbfs, cbJjhjzt, cbSdms, cbSet, cbWzsc, cbYybbzd, cbYyy, cbZddcgj, cbpldhjg, cbpldhjgjl, tivBbpljl, tivBbplsj, tivBzdbbjl, tivCdpl, tivCdpldis, tivJwdgs, tivRqsj, tivScsq, tivWzscpl, tivZdxpsj);
    }
    // Gives the full resource name, for example "com.pelbevik.evrorel.tools:id/cbSet", so the message
    // names the view. An id unknown to these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends every failed bind, so no partly filled binding is ever returned or kept.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
