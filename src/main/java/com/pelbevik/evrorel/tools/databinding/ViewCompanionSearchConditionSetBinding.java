/*
 * Holds typed references to the views of the companion search condition layout. Its
 * ConstraintLayout root contains a content frame, a column layout, three checked text views, date,
 * money and type set views, and a gap view. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated root to bind, and both paths end in bind. bind
 * looks up every child by id once and hands them all to the private constructor, so the final
 * fields reflect the view tree as it was at bind time.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.CompaionSearchMoneySetView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchDateSetView;
import com.pelbevik.evrorel.tools.ui.views.outing.OutingSearchTypeSetView;

/**
 * Instances can only be obtained through inflate or bind, because the constructor is private.
 */
public final class ViewCompanionSearchConditionSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llColumn;

  @NonNull
  public final OutingSearchDateSetView svDate;

  @NonNull
  public final CompaionSearchMoneySetView svMoney;

  @NonNull
  public final OutingSearchTypeSetView svType;

  @NonNull
  public final CheckedTextView tvDate;

  @NonNull
  public final CheckedTextView tvMoney;

  @NonNull
  public final CheckedTextView tvType;

  @NonNull
  public final View vGap;

  private ViewCompanionSearchConditionSetBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout flContent, @NonNull LinearLayout llColumn,
      @NonNull OutingSearchDateSetView svDate, @NonNull CompaionSearchMoneySetView svMoney,
      @NonNull OutingSearchTypeSetView svType, @NonNull CheckedTextView tvDate,
      @NonNull CheckedTextView tvMoney, @NonNull CheckedTextView tvType, @NonNull View vGap) {
    this.root = root;
    this.flContent = flContent;
    this.llColumn = llColumn;
    this.svDate = svDate;
    this.svMoney = svMoney;
    this.svType = svType;
    this.tvDate = tvDate;
    this.tvMoney = tvMoney;
    this.tvType = tvType;
    this.vGap = vGap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCompanionSearchConditionSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompanionSearchConditionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout parameters for the root.
    // Attachment is done separately below, so bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.view_companion_search_condition_set, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompanionSearchConditionSetBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so that after a break it names the first
    // view that was not found.
    int id;
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.llColumn;
      LinearLayout llColumn = ViewBindings.findChildViewById(rootView, id);
      if (llColumn == null) {
        break missingId;
      }

      id = R.id.svDate;
      OutingSearchDateSetView svDate = ViewBindings.findChildViewById(rootView, id);
      if (svDate == null) {
        break missingId;
      }

      id = R.id.svMoney;
      CompaionSearchMoneySetView svMoney = ViewBindings.findChildViewById(rootView, id);
      if (svMoney == null) {
        break missingId;
      }

      id = R.id.svType;
      OutingSearchTypeSetView svType = ViewBindings.findChildViewById(rootView, id);
      if (svType == null) {
        break missingId;
      }

      id = R.id.tvDate;
      CheckedTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      CheckedTextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tvType;
      CheckedTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the cast requires the root itself to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown.
      return new ViewCompanionSearchConditionSetBinding((ConstraintLayout) rootView, flContent,
          llColumn, svDate, svMoney, svType, tvDate, tvMoney, tvType, vGap);
    }
    // Lookups run in declaration order and stop at the first miss, so if both svDate and tvType
    // were absent the message names only svDate's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
