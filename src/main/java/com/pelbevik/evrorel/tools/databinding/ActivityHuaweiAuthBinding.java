/*
 * Binds the activity_huawei_auth layout. inflate creates the view tree from the resource, and bind
 * checks that all eight id-tagged views exist under the root before building the holder. Every
 * field is set once in the private constructor, so a holder always carries all its views non-null
 * and never refreshes them. Calling bind again on the same root gives a new holder that refers to
 * the same view objects.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Layout resource file name: activity_huawei_auth.xml
 */
public final class ActivityHuaweiAuthBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ConstraintLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FancyButton btnAuthGroup1;

  @NonNull
  public final FancyButton btnAuthGroup2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTipGroup1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleGroup1;

  @NonNull
  public final TextView tvTitleGroup2;

  /**
   * Private, so bind is the only way to create an instance, and only after all of its null checks
   * have passed.
   */
  private ActivityHuaweiAuthBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FancyButton btnAuthGroup1, @NonNull FancyButton btnAuthGroup2,
      @NonNull TextView tvTip3, @NonNull TextView tvTip4, @NonNull TextView tvTipGroup1,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleGroup1, @NonNull TextView tvTitleGroup2) {
    this.rootLayout = rootLayout;
    this.btnAuthGroup1 = btnAuthGroup1;
    this.btnAuthGroup2 = btnAuthGroup2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTipGroup1 = tvTipGroup1;
    this.tvTitle = tvTitle;
    this.tvTitleGroup1 = tvTitleGroup1;
    this.tvTitleGroup2 = tvTitleGroup2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityHuaweiAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The root gets no layout parameters from a parent and
    // is not attached anywhere, so the caller must add it to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuaweiAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_huawei_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuaweiAuthBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Reaching the
    // return inside it means all eight views were found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. Only that one id is reported,
      // even if several views are absent.
      id = R.id.btnAuthGroup1;
      FancyButton btnAuthGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthGroup1 == null) {
        break missingId;
      }

      id = R.id.btnAuthGroup2;
      FancyButton btnAuthGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAuthGroup2 == null) {
        break missingId;
      }

      id = R.id.tvTip3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tvTip4;
      TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = R.id.tvTipGroup1;
      TextView tvTipGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipGroup1 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleGroup1;
      TextView tvTitleGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGroup1 == null) {
        break missingId;
      }

      id = R.id.tvTitleGroup2;
      TextView tvTitleGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGroup2 == null) {
        break missingId;
      }

      return new ActivityHuaweiAuthBinding((ConstraintLayout) rootView, btnAuthGroup1, btnAuthGroup2,
          tvTip3, tvTip4, tvTipGroup1, tvTitle, tvTitleGroup1, tvTitleGroup2);
    }
    // Example: if tvTip4 is absent, id still holds R.id.tvTip4 here. getResourceName turns it into
    // a name of the form package:id/tvTip4, which goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
