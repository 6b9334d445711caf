/*
 * Gives typed access to the dialog_daily_sign_guide1 layout: a LinearLayout root and the ImageView
 * inside it. The inflate overloads pass the inflated view to bind, which looks up the one child id
 * and either builds the instance or throws an error naming that id. vAppNavigation is never looked
 * up, because it is the root itself, so it and getRoot() return the same object.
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

public final class DialogDailySignGuide1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final LinearLayout vAppNavigation;

  private DialogDailySignGuide1Binding(@NonNull LinearLayout root, @NonNull ImageView ivPic,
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
  public static DialogDailySignGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailySignGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_daily_sign_guide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailySignGuide1Binding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    // ivPic is the only lookup that can fail, so whenever this block is left by break, id holds
    // R.id.ivPic.
    missingId: {
      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // No lookup is needed because this view is rootView. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout vAppNavigation = (LinearLayout) rootView;

      return new DialogDailySignGuide1Binding((LinearLayout) rootView, ivPic, vAppNavigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
