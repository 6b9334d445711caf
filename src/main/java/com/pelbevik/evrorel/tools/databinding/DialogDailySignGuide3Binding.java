/*
 * Gives typed access to the dialog_daily_sign_guide3 layout: a LinearLayout root with one
 * ImageView child. Both inflate overloads end in bind, which checks for ivPic under the root and
 * then wraps the root, the image and the root again as vAppNavigation. If ivPic is absent, bind
 * throws a NullPointerException whose message holds the resource name of that id, and no instance
 * is created.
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

public final class DialogDailySignGuide3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout vAppNavigation;

  private DialogDailySignGuide3Binding(@NonNull LinearLayout root, @NonNull ImageView ivPic,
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
  public static DialogDailySignGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, leaving the caller to place the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailySignGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed here so that its layout parameters apply to the root, even though
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.dialog_daily_sign_guide3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailySignGuide3Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      // Only this lookup can break out of the block, so the error path always reports ivPic.
      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // The root doubles as this field, so the same LinearLayout is returned by getRoot() and
      // stored in vAppNavigation.
      LinearLayout vAppNavigation = (LinearLayout) rootView;

      return new DialogDailySignGuide3Binding((LinearLayout) rootView, ivPic, vAppNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
