/*
 * Binds view_sport_record_abnormal, a RelativeLayout root containing one ImageView. bind looks
 * that image up by id and throws if it is absent. The root itself fills the second field, so the
 * binding holds two names for one view and needs only a single lookup.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewSportRecordAbnormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSportRecordAbnormal;

  @NonNull
  public final RelativeLayout rlSportRecordAbnormal;

  private ViewSportRecordAbnormalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSportRecordAbnormal, @NonNull RelativeLayout rlSportRecordAbnormal) {
    this.rootView = rootView;
    this.ivSportRecordAbnormal = ivSportRecordAbnormal;
    this.rlSportRecordAbnormal = rlSportRecordAbnormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordAbnormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordAbnormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then attaching keeps the returned root equal to the inflated
    // layout. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_sport_record_abnormal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordAbnormalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivSportRecordAbnormal;
      ImageView ivSportRecordAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (ivSportRecordAbnormal == null) {
        break missingId;
      }

      // The root layout is itself the rlSportRecordAbnormal view.
      RelativeLayout rlSportRecordAbnormal = (RelativeLayout) rootView;

      // rootView is passed twice, once as the private root and once as rlSportRecordAbnormal, so
      // getRoot() and that field return the same object.
      return new ViewSportRecordAbnormalBinding((RelativeLayout) rootView, ivSportRecordAbnormal,
          rlSportRecordAbnormal);
    }
    // The only break follows the ivSportRecordAbnormal lookup, so this message always names that
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
