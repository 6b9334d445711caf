/*
 * Binds the dialog_mung_bean_read_statement layout, whose LinearLayout root is also exposed as
 * llParent, plus one required TextView, tvAgree. inflate builds the layout and passes its root to
 * bind, which finds tvAgree or throws a NullPointerException naming its id.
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

public final class DialogMungBeanReadStatementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, since bind casts the root instead of looking it up; a root that
   * is not a LinearLayout fails with ClassCastException before tvAgree is searched.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvAgree;

  private DialogMungBeanReadStatementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llParent, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMungBeanReadStatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMungBeanReadStatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so bind receives the layout root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mung_bean_read_statement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMungBeanReadStatementBinding bind(@NonNull View rootView) {
    // The root itself is llParent; a missing child leaves the block and
    // ends in the exception below.
    LinearLayout llParent = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      return new DialogMungBeanReadStatementBinding((LinearLayout) rootView, llParent, tvAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
