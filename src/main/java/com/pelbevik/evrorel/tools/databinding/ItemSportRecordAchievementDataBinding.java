/*
 * Binds the item_sport_record_achievement_data layout, a LinearLayout holding a record type
 * TextView and a record value TextView. bind reuses the root as lldata, then looks up tvRecordType
 * and tvRecordValue in that order. getRoot and lldata therefore return one object, and the holder
 * is built only when both TextViews exist.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemSportRecordAchievementDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lldata;

  @NonNull
  public final TextView tvRecordType;

  @NonNull
  public final TextView tvRecordValue;

  private ItemSportRecordAchievementDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lldata, @NonNull TextView tvRecordType,
      @NonNull TextView tvRecordValue) {
    this.rootView = rootView;
    this.lldata = lldata;
    this.tvRecordType = tvRecordType;
    this.tvRecordValue = tvRecordValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSportRecordAchievementDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSportRecordAchievementDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent must be false when parent is null, since addView would otherwise be called on
    // null.
    View root = inflater.inflate(R.layout.item_sport_record_achievement_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSportRecordAchievementDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before id is first assigned. A root that is not a LinearLayout therefore
      // throws ClassCastException rather than the missing-view exception.
      LinearLayout lldata = (LinearLayout) rootView;

      id = R.id.tvRecordType;
      TextView tvRecordType = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordType == null) {
        break missingId;
      }

      // This lookup is reached only after tvRecordType was found. If it fails, id names
      // tvRecordValue alone.
      id = R.id.tvRecordValue;
      TextView tvRecordValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordValue == null) {
        break missingId;
      }

      return new ItemSportRecordAchievementDataBinding((LinearLayout) rootView, lldata,
          tvRecordType, tvRecordValue);
    }
    // The resource name comes from the root's own Resources, so it resolves the id in the same
    // package the layout was inflated from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
