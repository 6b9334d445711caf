/*
 * Binds the activity_user_achieve layout, a RelativeLayout root holding a LinearLayout, a
 * RecyclerView and a TextView found by id. bind looks them up in that order under the root and
 * builds the object only when all three exist; otherwise it throws NullPointerException naming the
 * first one missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityUserAchieveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lyAchieveEmpty;

  /**
   * Bound as found; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvAchieveList;

  @NonNull
  public final TextView tvAchieveEmpty;

  private ActivityUserAchieveBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lyAchieveEmpty, @NonNull RecyclerView rvAchieveList,
      @NonNull TextView tvAchieveEmpty) {
    this.rootView = rootView;
    this.lyAchieveEmpty = lyAchieveEmpty;
    this.rvAchieveList = rvAchieveList;
    this.tvAchieveEmpty = tvAchieveEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAchieveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; with attachToParent true the root is added to the parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_achieve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAchieveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so breaking out leaves it at the failing view's id; if
    // rvAchieveList is absent the error names it and tvAchieveEmpty is never searched.
    missingId: {
      id = R.id.lyAchieveEmpty;
      LinearLayout lyAchieveEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyAchieveEmpty == null) {
        break missingId;
      }

      id = R.id.rvAchieveList;
      RecyclerView rvAchieveList = ViewBindings.findChildViewById(rootView, id);
      if (rvAchieveList == null) {
        break missingId;
      }

      id = R.id.tvAchieveEmpty;
      TextView tvAchieveEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieveEmpty == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a wrong root type shows up
      // as ClassCastException rather than as a missing-view error.
      return new ActivityUserAchieveBinding((RelativeLayout) rootView, lyAchieveEmpty,
          rvAchieveList, tvAchieveEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
