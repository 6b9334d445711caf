/*
 * Binds the dialog_speed_conversion_setting layout, a RelativeLayout root around a single
 * RecyclerView. The two inflate overloads create the tree and pass it to bind. bind makes sure the
 * RecyclerView is present before it builds the binding through the private constructor, and throws
 * otherwise.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogSpeedConversionSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RecyclerView rvValue;

  /**
   * Private; bind is the only caller, after the RecyclerView lookup has passed.
   */
  private DialogSpeedConversionSettingBinding(@NonNull RelativeLayout root,
      @NonNull RecyclerView rvValue) {
    this.root = root;
    this.rvValue = rvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSpeedConversionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeedConversionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the method gets the layout root back and not the parent. It
    // then attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_speed_conversion_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeedConversionSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // rvValue is the single required view, so any failure report names R.id.rvValue.
      id = R.id.rvValue;
      RecyclerView rvValue = ViewBindings.findChildViewById(rootView, id);
      if (rvValue == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it throws ClassCastException.
      return new DialogSpeedConversionSettingBinding((RelativeLayout) rootView, rvValue);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
