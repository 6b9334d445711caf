/*
 * Gives typed access to the dialog_down_track_confirm layout: a LinearLayout root with a CheckBox,
 * an inner LinearLayout and a TextView. The inflate overloads pass the new root to bind, which
 * looks up the three children in a fixed order: cbUnDownFile, then llDownFile, then tvDownNum.
 * bind builds the binding only when all three are present. Otherwise it stops at the first absent
 * one and throws a NullPointerException naming that id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogDownTrackConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CheckBox cbUnDownFile;

  @NonNull
  public final LinearLayout llDownFile;

  @NonNull
  public final TextView tvDownNum;

  /**
   * Private, so an instance exists only after all three children have passed the null checks in
   * bind.
   */
  private DialogDownTrackConfirmBinding(@NonNull LinearLayout root, @NonNull CheckBox cbUnDownFile,
      @NonNull LinearLayout llDownFile, @NonNull TextView tvDownNum) {
    this.root = root;
    this.cbUnDownFile = cbUnDownFile;
    this.llDownFile = llDownFile;
    this.tvDownNum = tvDownNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDownTrackConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownTrackConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only supplies layout parameters, and adds the view by
    // hand only when asked. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_down_track_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownTrackConfirmBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.cbUnDownFile;
      CheckBox cbUnDownFile = ViewBindings.findChildViewById(rootView, id);
      if (cbUnDownFile == null) {
        break missingId;
      }

      // Because each check breaks out at once, the order matters: if llDownFile and tvDownNum are
      // both missing, id still holds R.id.llDownFile and only that name is reported.
      id = R.id.llDownFile;
      LinearLayout llDownFile = ViewBindings.findChildViewById(rootView, id);
      if (llDownFile == null) {
        break missingId;
      }

      id = R.id.tvDownNum;
      TextView tvDownNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDownNum == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Another root type throws
      // ClassCastException even though every child was found.
      return new DialogDownTrackConfirmBinding((LinearLayout) rootView, cbUnDownFile, llDownFile,
          tvDownNum);
    }
    // The id left by the failed lookup becomes its resource name, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
