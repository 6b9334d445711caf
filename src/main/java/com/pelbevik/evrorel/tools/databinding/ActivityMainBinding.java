/*
 * Binds the activity_main layout to eleven typed view fields plus its RelativeLayout root. Both
 * inflate overloads inflate the layout detached, optionally attach it, and delegate to bind, so
 * they share the same lookups. bind checks ten children by id in a fixed order and stops at the
 * first one that is absent, turning its id into a resource name for the exception message.
 * Otherwise it builds the binding in one constructor call, so a caller never receives a partly
 * filled instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.views.TabFragmentHost;
import com.pelbevik.evrorel.tools.ui.widget.maintab.CenterRecordingButton;
import com.pelbevik.evrorel.tools.ui.widget.maintab.SpaceTabView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. The same object is also published as rlMain.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CenterRecordingButton centerRecordingButton;

  /**
   * Changes made through rlMain also apply to the view from getRoot(), since both fields refer to
   * one object.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlMainTip;

  @NonNull
  public final RelativeLayout rlToOpen;

  @NonNull
  public final ShapeButton sbToOpen;

  @NonNull
  public final SpaceTabView spaceTabView;

  @NonNull
  public final TabFragmentHost tabContainer;

  @NonNull
  public final TextView tvMainTip;

  @NonNull
  public final TextView tvMainTipTitle;

  @NonNull
  public final CommentInputView vCommentInput;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull CenterRecordingButton centerRecordingButton, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlMainTip, @NonNull RelativeLayout rlToOpen,
      @NonNull ShapeButton sbToOpen, @NonNull SpaceTabView spaceTabView,
      @NonNull TabFragmentHost tabContainer, @NonNull TextView tvMainTip,
      @NonNull TextView tvMainTipTitle, @NonNull CommentInputView vCommentInput) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.centerRecordingButton = centerRecordingButton;
    this.rlMain = rlMain;
    this.rlMainTip = rlMainTip;
    this.rlToOpen = rlToOpen;
    this.sbToOpen = sbToOpen;
    this.spaceTabView = spaceTabView;
    this.tabContainer = tabContainer;
    this.tvMainTip = tvMainTip;
    this.tvMainTipTitle = tvMainTipTitle;
    this.vCommentInput = vCommentInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind needs.
    // Attaching afterwards through addView gives the same parenting. A null parent is allowed only
    // when attachToParent is false, since addView would otherwise be called on null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.centerRecordingButton;
      CenterRecordingButton centerRecordingButton = ViewBindings.findChildViewById(rootView, id);
      if (centerRecordingButton == null) {
        break missingId;
      }

      // The root view itself is rlMain.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // The cast to rlMain runs before the remaining lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException, whether or not the later children exist, instead of
      // the missing-view exception.
      id = R.id.rlMainTip;
      RelativeLayout rlMainTip = ViewBindings.findChildViewById(rootView, id);
      if (rlMainTip == null) {
        break missingId;
      }

      id = R.id.rlToOpen;
      RelativeLayout rlToOpen = ViewBindings.findChildViewById(rootView, id);
      if (rlToOpen == null) {
        break missingId;
      }

      id = R.id.sbToOpen;
      ShapeButton sbToOpen = ViewBindings.findChildViewById(rootView, id);
      if (sbToOpen == null) {
        break missingId;
      }

      id = R.id.spaceTabView;
      SpaceTabView spaceTabView = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      TabFragmentHost tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tvMainTip;
      TextView tvMainTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTip == null) {
        break missingId;
      }

      id = R.id.tvMainTipTitle;
      TextView tvMainTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTipTitle == null) {
        break missingId;
      }

      id = R.id.vCommentInput;
      CommentInputView vCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (vCommentInput == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, btnClose, centerRecordingButton,
          rlMain, rlMainTip, rlToOpen, sbToOpen, spaceTabView, tabContainer, tvMainTip,
          tvMainTipTitle, vCommentInput);
    }
    // Example: if btnClose is found but centerRecordingButton is not, the break leaves id at
    // R.id.centerRecordingButton. getResourceName turns it into a name of the form
    // package:id/centerRecordingButton for the message, and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
