/*
 * Binds the dialog_tif_net_down layout, whose root is a RelativeLayout, to ten views: three text
 * buttons, two check boxes with their two RelativeLayout sections, a title and two name labels.
 * inflate creates the tree and passes it to bind. bind finds each id in turn and builds the
 * binding only if all are present, otherwise it throws with the first missing name. The fields are
 * final, so a binding keeps the views it was built with.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogTifNetDownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final TextView btnDown;

  @NonNull
  public final TextView btnIgnore;

  @NonNull
  public final CheckBox cbNetSelect;

  @NonNull
  public final CheckBox cbTifSelect;

  @NonNull
  public final RelativeLayout rlDownNetPart;

  @NonNull
  public final RelativeLayout rlDownTifPart;

  @NonNull
  public final TextView tvDownTitle;

  @NonNull
  public final TextView tvNetName;

  @NonNull
  public final TextView tvTifName;

  /**
   * Only bind calls this, after confirming each view exists. Its parameter order matches the
   * single constructor call there, so adding a view means changing both places together.
   */
  private DialogTifNetDownBinding(@NonNull RelativeLayout root, @NonNull TextView btnCancle,
      @NonNull TextView btnDown, @NonNull TextView btnIgnore, @NonNull CheckBox cbNetSelect,
      @NonNull CheckBox cbTifSelect, @NonNull RelativeLayout rlDownNetPart,
      @NonNull RelativeLayout rlDownTifPart, @NonNull TextView tvDownTitle,
      @NonNull TextView tvNetName, @NonNull TextView tvTifName) {
    this.root = root;
    this.btnCancle = btnCancle;
    this.btnDown = btnDown;
    this.btnIgnore = btnIgnore;
    this.cbNetSelect = cbNetSelect;
    this.cbTifSelect = cbTifSelect;
    this.rlDownNetPart = rlDownNetPart;
    this.rlDownTifPart = rlDownTifPart;
    this.tvDownTitle = tvDownTitle;
    this.tvNetName = tvNetName;
    this.tvTifName = tvTifName;
  }

  /**
   * Returns the RelativeLayout that bind was given, the view to hand to the dialog.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogTifNetDownBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTifNetDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets the parent supply layout parameters without attaching. addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tif_net_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTifNetDownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from btnCancle to tvTifName and stop at the first null. id still holds that id
    // when control leaves the block. For example, if cbTifSelect is missing, the message names it
    // and the remaining five views are not searched.
    missingId: {
      id = R.id.btnCancle;
      TextView btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btnDown;
      TextView btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btnIgnore;
      TextView btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.cbNetSelect;
      // Both check boxes are looked up as CheckBox, so a view of another class under either id
      // makes the assignment throw ClassCastException instead of reaching the missing-id path.
      CheckBox cbNetSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbNetSelect == null) {
        break missingId;
      }

      id = R.id.cbTifSelect;
      CheckBox cbTifSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbTifSelect == null) {
        break missingId;
      }

      id = R.id.rlDownNetPart;
      RelativeLayout rlDownNetPart = ViewBindings.findChildViewById(rootView, id);
      if (rlDownNetPart == null) {
        break missingId;
      }

      id = R.id.rlDownTifPart;
      RelativeLayout rlDownTifPart = ViewBindings.findChildViewById(rootView, id);
      if (rlDownTifPart == null) {
        break missingId;
      }

      id = R.id.tvDownTitle;
      TextView tvDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTitle == null) {
        break missingId;
      }

      id = R.id.tvNetName;
      TextView tvNetName = ViewBindings.findChildViewById(rootView, id);
      if (tvNetName == null) {
        break missingId;
      }

      id = R.id.tvTifName;
      TextView tvTifName = ViewBindings.findChildViewById(rootView, id);
      if (tvTifName == null) {
        break missingId;
      }

      // Needs the inflated root to be a RelativeLayout, or this cast throws after every lookup has
      // passed.
      return new DialogTifNetDownBinding((RelativeLayout) rootView, btnCancle, btnDown, btnIgnore,
          cbNetSelect, cbTifSelect, rlDownNetPart, rlDownTifPart, tvDownTitle, tvNetName, tvTifName);
    }
    // getResourceName expands the int id into its package:type/entry form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing ensures no binding is created while some field would be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
