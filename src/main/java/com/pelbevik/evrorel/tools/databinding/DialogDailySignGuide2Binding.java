/*
 * Gives typed access to the dialog_daily_sign_guide2 layout, whose LinearLayout root holds one
 * ImageView. Inflation always ends in bind, which finds ivPic under the root and constructs the
 * binding, or throws a NullPointerException that carries the resource name of ivPic. The
 * vAppNavigation field is the root view cast once more, not a separate child, so changes made
 * through it apply to getRoot() as well.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogDailySignGuide2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout vAppNavigation;

  private DialogDailySignGuide2Binding(@NonNull LinearLayout root, @NonNull ImageView ivPic,
      @NonNull LinearLayout vAppNavigation) {
    this.root = root;
    this.ivPic = ivPic;
    this.vAppNavigation = vAppNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDailySignGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailySignGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only when asked, so a true flag requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_daily_sign_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailySignGuide2Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // With a single required child, the error raised below can only ever name ivPic.
      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // Reuses the root rather than searching, so this reference and the root are one view.
      LinearLayout vAppNavigation = (LinearLayout) rootView;

      return new DialogDailySignGuide2Binding((LinearLayout) rootView, ivPic, vAppNavigation);
    }
    // The id is resolved to its resource name only on the failure path, so a successful bind never
    // touches resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
