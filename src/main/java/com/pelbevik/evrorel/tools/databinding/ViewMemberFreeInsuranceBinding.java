/*
 * Binds the view_member_free_insurance layout to typed fields for its LinearLayout root and eight
 * children: an AutoLoadImageView, two ListViews and five TextViews. Callers either call inflate,
 * which builds the tree and calls bind, or call bind on a tree they already have. bind resolves
 * the children in a fixed order and builds the instance only when all eight are present. The first
 * missing id ends the search and is reported in a NullPointerException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewMemberFreeInsuranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView aivPic;

  @NonNull
  public final ListView lvContent;

  @NonNull
  public final ListView lvNonInsuranceContent;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDateDesc;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDateDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, so every field is non-null and stays fixed for the life of the
   * binding.
   */
  private ViewMemberFreeInsuranceBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView aivPic, @NonNull ListView lvContent,
      @NonNull ListView lvNonInsuranceContent, @NonNull TextView tvEndDate,
      @NonNull TextView tvEndDateDesc, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartDateDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aivPic = aivPic;
    this.lvContent = lvContent;
    this.lvNonInsuranceContent = lvNonInsuranceContent;
    this.tvEndDate = tvEndDate;
    this.tvEndDateDesc = tvEndDateDesc;
    this.tvStartDate = tvStartDate;
    this.tvStartDateDesc = tvStartDateDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberFreeInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberFreeInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the view is not attached here. With attachToRoot true the
    // inflater would hand back parent, not the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.view_member_free_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberFreeInsuranceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all eight failures one exit: each check breaks out with id still set
    // to the child just looked up. For example, if tvEndDate is absent, id is R.id.tvEndDate, and
    // tvEndDateDesc onwards are never looked up.
    missingId: {
      id = R.id.aivPic;
      AutoLoadImageView aivPic = ViewBindings.findChildViewById(rootView, id);
      if (aivPic == null) {
        break missingId;
      }

      id = R.id.lvContent;
      ListView lvContent = ViewBindings.findChildViewById(rootView, id);
      if (lvContent == null) {
        break missingId;
      }

      id = R.id.lvNonInsuranceContent;
      ListView lvNonInsuranceContent = ViewBindings.findChildViewById(rootView, id);
      if (lvNonInsuranceContent == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvEndDateDesc;
      TextView tvEndDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDateDesc == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStartDateDesc;
      TextView tvStartDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top view is a LinearLayout. A tree with another root
      // type fails here with ClassCastException even if all children were found.
      return new ViewMemberFreeInsuranceBinding((LinearLayout) rootView, aivPic, lvContent,
          lvNonInsuranceContent, tvEndDate, tvEndDateDesc, tvStartDate, tvStartDateDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
