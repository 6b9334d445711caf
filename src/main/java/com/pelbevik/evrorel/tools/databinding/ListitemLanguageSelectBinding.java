/*
 * Binds the listitem_language_select layout, a RelativeLayout root holding cbSelect and tvName, to
 * final typed fields. inflate builds the tree and delegates to bind. bind finds both children,
 * casts the root and constructs the instance. A missing child ends bind with a
 * NullPointerException naming that child's id.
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

public final class ListitemLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind, so both children are known to exist under rootView.
   */
  private ListitemLanguageSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSelect, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than passed to the inflater, so the
    // returned root is the inflated item itself and never the parent.
    View root = inflater.inflate(R.layout.listitem_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemLanguageSelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it.
    int id;
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Both lookups passed. A root that is not a RelativeLayout still fails here with
      // ClassCastException.
      return new ListitemLanguageSelectBinding((RelativeLayout) rootView, cbSelect, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id is cbSelect's id if the first lookup failed, otherwise tvName's.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
