/*
 * Binds the views of the view_apply_state layout to typed final fields, so callers reach the
 * countdown timer, the state icon and five text views without lookups of their own. inflate adds
 * the layout's views into a required parent and hands that same parent to bind, which makes it the
 * root. bind looks up each id in a fixed order inside a labeled block. The first lookup that
 * returns null breaks out to code that turns the id into a resource name and throws, so a binding
 * only exists when all seven views were found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerTextView;

public final class ViewApplyStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CountDownTimerTextView cdttvOrderStateTimer;

  @NonNull
  public final ImageView ivOrderState;

  @NonNull
  public final TextView tvMigrateContent;

  @NonNull
  public final TextView tvMigrateTitle;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final TextView tvOrderStateTip;

  @NonNull
  public final TextView tvOrderStateTipEnd;

  /**
   * Private, so bind is the only way to obtain an instance, and it calls this only after every
   * lookup succeeded.
   */
  private ViewApplyStateBinding(@NonNull View rootView,
      @NonNull CountDownTimerTextView cdttvOrderStateTimer, @NonNull ImageView ivOrderState,
      @NonNull TextView tvMigrateContent, @NonNull TextView tvMigrateTitle,
      @NonNull TextView tvOrderState, @NonNull TextView tvOrderStateTip,
      @NonNull TextView tvOrderStateTipEnd) {
    this.rootView = rootView;
    this.cdttvOrderStateTimer = cdttvOrderStateTimer;
    this.ivOrderState = ivOrderState;
    this.tvMigrateContent = tvMigrateContent;
    this.tvMigrateTitle = tvMigrateTitle;
    this.tvOrderState = tvOrderState;
    this.tvOrderStateTip = tvOrderStateTip;
    this.tvOrderStateTipEnd = tvOrderStateTipEnd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewApplyStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Makes a null parent fail at once, with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the inflated views to parent, so
    // parent is what bind searches and what getRoot later returns, not a view from the layout.
    inflater.inflate(R.layout.view_apply_state, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewApplyStateBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that was last
    // tried, which the error message needs.
    int id;
    missingId: {
      id = R.id.cdttvOrderStateTimer;
      CountDownTimerTextView cdttvOrderStateTimer = ViewBindings.findChildViewById(rootView, id);
      if (cdttvOrderStateTimer == null) {
        break missingId;
      }

      id = R.id.ivOrderState;
      ImageView ivOrderState = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderState == null) {
        break missingId;
      }

      id = R.id.tvMigrateContent;
      TextView tvMigrateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrateContent == null) {
        break missingId;
      }

      id = R.id.tvMigrateTitle;
      TextView tvMigrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrateTitle == null) {
        break missingId;
      }

      id = R.id.tvOrderState;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.tvOrderStateTip;
      TextView tvOrderStateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStateTip == null) {
        break missingId;
      }

      id = R.id.tvOrderStateTipEnd;
      TextView tvOrderStateTipEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStateTipEnd == null) {
        break missingId;
      }

      return new ViewApplyStateBinding(rootView, cdttvOrderStateTimer, ivOrderState,
          tvMigrateContent, tvMigrateTitle, tvOrderState, tvOrderStateTip, tvOrderStateTipEnd);
    }
    // Example: if tvMigrateTitle is absent, the three earlier lookups succeed, id holds
    // R.id.tvMigrateTitle, and the message ends with the full resource name in
    // package:id/tvMigrateTitle form; when several views are absent, only the first in lookup
    // order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
