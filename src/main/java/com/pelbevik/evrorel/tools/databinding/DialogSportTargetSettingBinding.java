/*
 * Binds the dialog_sport_target_setting layout, whose RelativeLayout root holds a FrameLayout
 * content area, a LinearLayout header, a Material TabLayout, a TitleBar and a ShapeButton. inflate
 * builds the tree and always hands it to bind. bind looks up the five children in a fixed order
 * and builds the instance only after all of them are present, keeping them in public final fields
 * for callers.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogSportTargetSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * A FrameLayout found by id, exposed so callers can add views to it or swap its contents.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llSettingHead;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Although named like a TextView, this field is typed as ShapeButton, so the layout element with
   * id tvSave must be a ShapeButton or bind throws ClassCastException.
   */
  @NonNull
  public final ShapeButton tvSave;

  /**
   * Private, so every instance comes from bind and has all six fields non-null.
   */
  private DialogSportTargetSettingBinding(@NonNull RelativeLayout root,
      @NonNull FrameLayout flContent, @NonNull LinearLayout llSettingHead,
      @NonNull TabLayout tabView, @NonNull TitleBar titleBar, @NonNull ShapeButton tvSave) {
    this.root = root;
    this.flContent = flContent;
    this.llSettingHead = llSettingHead;
    this.tabView = tabView;
    this.titleBar = titleBar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSportTargetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportTargetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens on the next lines, so the returned root is the layout itself.
    View root = inflater.inflate(R.layout.dialog_sport_target_setting, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportTargetSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is flContent, llSettingHead, tabView, titleBar, tvSave. If titleBar and tvSave are
    // both absent, the first three are found and the exception names R.id.titleBar.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.llSettingHead;
      LinearLayout llSettingHead = ViewBindings.findChildViewById(rootView, id);
      if (llSettingHead == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvSave;
      ShapeButton tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // All five children are non-null here. The root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new DialogSportTargetSettingBinding((RelativeLayout) rootView, flContent, llSettingHead,
          tabView, titleBar, tvSave);
    }
    // Maps the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
