/*
 * Inflates view_dynamic_video_extend_text_info, whose root is a SlidingUpPanelLayout. It exposes
 * eight inner views found by id, plus the root under a second name, spSlidePanel. bind checks the
 * eight ids in field order and stops at the first one not found below the root; it fills
 * spSlidePanel by casting the root instead of searching. Callers of either inflate therefore get a
 * binding with all nine public fields set, or a NullPointerException naming the missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLinkTextView;
import com.pelbevik.evrorel.tools.ui.widget.slidingup.SlidingUpPanelLayout;

public final class ViewDynamicVideoExtendTextInfoBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout flDynamicText;

  @NonNull
  public final NestedScrollView nsvDynamicText;

  @NonNull
  public final RelativeLayout rlDatas;

  @NonNull
  public final RelativeLayout rlTabView;

  /**
   * Always the same object as rootView, because bind casts the root into it.
   */
  @NonNull
  public final SlidingUpPanelLayout spSlidePanel;

  @NonNull
  public final AutoLinkTextView tvDynamicText;

  /**
   * Typed only as View, so any view with this id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vNullView;

  /**
   * Parameters follow field order; rootView and spSlidePanel receive the same object.
   */
  private ViewDynamicVideoExtendTextInfoBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull ImageView btnClose, @NonNull FrameLayout flDynamicText,
      @NonNull NestedScrollView nsvDynamicText, @NonNull RelativeLayout rlDatas,
      @NonNull RelativeLayout rlTabView, @NonNull SlidingUpPanelLayout spSlidePanel,
      @NonNull AutoLinkTextView tvDynamicText, @NonNull View vLine, @NonNull View vNullView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.flDynamicText = flDynamicText;
    this.nsvDynamicText = nsvDynamicText;
    this.rlDatas = rlDatas;
    this.rlTabView = rlTabView;
    this.spSlidePanel = spSlidePanel;
    this.tvDynamicText = tvDynamicText;
    this.vLine = vLine;
    this.vNullView = vNullView;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicVideoExtendTextInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicVideoExtendTextInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. addView below attaches when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_dynamic_video_extend_text_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicVideoExtendTextInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id set to the missing view.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Lookups run in field order, and the first failure ends the block. For example, with
      // btnClose and vLine both missing, the message names btnClose.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.flDynamicText;
      FrameLayout flDynamicText = ViewBindings.findChildViewById(rootView, id);
      if (flDynamicText == null) {
        break missingId;
      }

      id = R.id.nsvDynamicText;
      NestedScrollView nsvDynamicText = ViewBindings.findChildViewById(rootView, id);
      if (nsvDynamicText == null) {
        break missingId;
      }

      id = R.id.rlDatas;
      RelativeLayout rlDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlDatas == null) {
        break missingId;
      }

      id = R.id.rlTabView;
      RelativeLayout rlTabView = ViewBindings.findChildViewById(rootView, id);
      if (rlTabView == null) {
        break missingId;
      }

      // Sits between the rlTabView and tvDynamicText lookups to keep field order. It is the root
      // itself, so it has no missing-id path. If the root is another type, the ClassCastException
      // comes before tvDynamicText, vLine and vNullView are searched.
      SlidingUpPanelLayout spSlidePanel = (SlidingUpPanelLayout) rootView;

      id = R.id.tvDynamicText;
      AutoLinkTextView tvDynamicText = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicText == null) {
        break missingId;
      }

      id = R.id.vLine;
      // A plain View lookup: a view of any type with id vLine passes, so only absence can fail.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vNullView;
      View vNullView = ViewBindings.findChildViewById(rootView, id);
      if (vNullView == null) {
        break missingId;
      }

      // The root is cast again here; this cannot fail once the spSlidePanel cast has succeeded.
      return new ViewDynamicVideoExtendTextInfoBinding((SlidingUpPanelLayout) rootView, btnClose,
          flDynamicText, nsvDynamicText, rlDatas, rlTabView, spSlidePanel, tvDynamicText, vLine,
          vNullView);
    }
    // id still holds the last id tried, which is the first view in order that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
