/*
 * Gives typed access to the horizontal toolbar layout: a FontColorSelectView, an inner
 * RelativeLayout, the bold, italic and underline RTToolbarImageButtons and three TextViews.
 * inflate builds the hierarchy and hands its root to bind. bind looks up the eight children in a
 * fixed order and builds the binding only when all are present; otherwise it throws with the name
 * of the first missing id. getRoot returns the same RelativeLayout that was bound.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

import melvenix.toolbar.FontColorSelectView;
import melvenix.toolbar.RTToolbarImageButton;

public final class ViewHorizontalTrToolbarBinding implements ViewBinding {
  /**
   * Top-level view of the layout, cast from the view passed to bind. It is a different object from
   * llToolbar, even though both are RelativeLayouts.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontColorSelectView fontColorSelectView;

  /**
   * A child found by id inside the root, not the root itself, although the two share a type.
   */
  @NonNull
  public final RelativeLayout llToolbar;

  @NonNull
  public final RTToolbarImageButton toolbarBold;

  @NonNull
  public final RTToolbarImageButton toolbarItalic;

  @NonNull
  public final RTToolbarImageButton toolbarUnderline;

  @NonNull
  public final TextView tvTextBig;

  @NonNull
  public final TextView tvTextDefault;

  @NonNull
  public final TextView tvTextSmall;

  private ViewHorizontalTrToolbarBinding(@NonNull RelativeLayout rootView,
      @NonNull FontColorSelectView fontColorSelectView, @NonNull RelativeLayout llToolbar,
      @NonNull RTToolbarImageButton toolbarBold, @NonNull RTToolbarImageButton toolbarItalic,
      @NonNull RTToolbarImageButton toolbarUnderline, @NonNull TextView tvTextBig,
      @NonNull TextView tvTextDefault, @NonNull TextView tvTextSmall) {
    this.rootView = rootView;
    this.fontColorSelectView = fontColorSelectView;
    this.llToolbar = llToolbar;
    this.toolbarBold = toolbarBold;
    this.toolbarItalic = toolbarItalic;
    this.toolbarUnderline = toolbarUnderline;
    this.tvTextBig = tvTextBig;
    this.tvTextDefault = tvTextDefault;
    this.tvTextSmall = tvTextSmall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalTrToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalTrToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes the layout params. Attaching happens only
    // through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_horizontal_tr_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalTrToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported.
    // For example, with both toolbar_bold and tvTextSmall absent, the message names toolbar_bold.
    missingId: {
      id = R.id.fontColorSelectView;
      FontColorSelectView fontColorSelectView = ViewBindings.findChildViewById(rootView, id);
      if (fontColorSelectView == null) {
        break missingId;
      }

      id = R.id.llToolbar;
      RelativeLayout llToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llToolbar == null) {
        break missingId;
      }

      // The three button ids use underscores while their fields use camel case. A rename in the
      // layout has to match these ids, not the field names.
      id = R.id.toolbar_bold;
      RTToolbarImageButton toolbarBold = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBold == null) {
        break missingId;
      }

      id = R.id.toolbar_italic;
      RTToolbarImageButton toolbarItalic = ViewBindings.findChildViewById(rootView, id);
      if (toolbarItalic == null) {
        break missingId;
      }

      id = R.id.toolbar_underline;
      RTToolbarImageButton toolbarUnderline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUnderline == null) {
        break missingId;
      }

      id = R.id.tvTextBig;
      TextView tvTextBig = ViewBindings.findChildViewById(rootView, id);
      if (tvTextBig == null) {
        break missingId;
      }

      id = R.id.tvTextDefault;
      TextView tvTextDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvTextDefault == null) {
        break missingId;
      }

      id = R.id.tvTextSmall;
      TextView tvTextSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSmall == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ViewHorizontalTrToolbarBinding((RelativeLayout) rootView, fontColorSelectView,
          llToolbar, toolbarBold, toolbarItalic, toolbarUnderline, tvTextBig, tvTextDefault,
          tvTextSmall);
    }
    // getResourceName gives the full package-qualified name of the missing id, which makes the
    // message point at one specific view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
