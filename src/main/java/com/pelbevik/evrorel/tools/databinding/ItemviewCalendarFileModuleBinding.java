/*
 * Binds the four child views of the itemview_calendar_file_module layout, which inflate places
 * directly into a required parent. After inflation bind runs on the parent itself, so getRoot
 * returns that parent and the lookups search beneath it. Lookups run in a fixed order, and the
 * first missing id ends binding with a NullPointerException carrying that id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewCalendarFileModuleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundAngleFrameLayout flCalendarFilePic;

  @NonNull
  public final AutoLoadImageView ivCalendarFilePic;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvToday;

  private ItemviewCalendarFileModuleBinding(@NonNull View rootView,
      @NonNull RoundAngleFrameLayout flCalendarFilePic,
      @NonNull AutoLoadImageView ivCalendarFilePic, @NonNull TextView tvDay,
      @NonNull TextView tvToday) {
    this.rootView = rootView;
    this.flCalendarFilePic = flCalendarFilePic;
    this.ivCalendarFilePic = ivCalendarFilePic;
    this.tvDay = tvDay;
    this.tvToday = tvToday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs a non-null parent because the inflated views are attached to it at once.
   */
  @NonNull
  public static ItemviewCalendarFileModuleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the views to parent and its returned view is ignored, so parent becomes
    // the binding's root.
    inflater.inflate(R.layout.itemview_calendar_file_module, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewCalendarFileModuleBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the view that was not found; falling through means all four
    // lookups succeeded.
    missingId: {
      id = R.id.flCalendarFilePic;
      RoundAngleFrameLayout flCalendarFilePic = ViewBindings.findChildViewById(rootView, id);
      if (flCalendarFilePic == null) {
        break missingId;
      }

      id = R.id.ivCalendarFilePic;
      AutoLoadImageView ivCalendarFilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarFilePic == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // The root is stored uncast, so the view bind receives is what getRoot returns.
      return new ItemviewCalendarFileModuleBinding(rootView, flCalendarFilePic, ivCalendarFilePic,
          tvDay, tvToday);
    }
    // For example, if tvToday is missing, id is R.id.tvToday and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
