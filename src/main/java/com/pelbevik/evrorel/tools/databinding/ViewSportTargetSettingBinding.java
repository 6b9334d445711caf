/*
 * Binds the sport target-setting layout, exposing an edit field, a list and two text views under a
 * RelativeLayout root. inflate builds the tree and passes the root to bind. bind resolves the four
 * children by id in a fixed order and reports the first absent one by its resource name in a
 * NullPointerException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewSportTargetSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etValue;

  /**
   * Only the view is bound here. The caller must set an adapter and a layout manager before the
   * list can show items.
   */
  @NonNull
  public final RecyclerView rvValue;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  private ViewSportTargetSettingBinding(@NonNull RelativeLayout rootView, @NonNull EditText etValue,
      @NonNull RecyclerView rvValue, @NonNull TextView tvUnit, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.rvValue = rvValue;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportTargetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportTargetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind gets the layout root. A true attachToParent then adds that root
    // to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.view_sport_target_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportTargetSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so on a break it holds the id of the missing view. For
    // example, a layout without tvUnit fails there even if tvValue is also absent.
    missingId: {
      id = R.id.etValue;
      EditText etValue = ViewBindings.findChildViewById(rootView, id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.rvValue;
      RecyclerView rvValue = ViewBindings.findChildViewById(rootView, id);
      if (rvValue == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ViewSportTargetSettingBinding((RelativeLayout) rootView, etValue, rvValue, tvUnit,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
