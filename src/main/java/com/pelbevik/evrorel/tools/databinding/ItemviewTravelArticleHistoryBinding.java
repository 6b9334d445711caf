/*
 * Binds layout itemview_travel_article_history, a LinearLayout root with a ShapeButton and four
 * TextViews, and exposes the root a second time as rlDatas. inflate loads the layout and delegates
 * to bind. bind casts the root first, then looks up sbOperation, tvNumberWords, tvPicture,
 * tvTerminal and tvTime in order. The first missing child ends the search with
 * NullPointerException naming its id; otherwise all six fields are set, and getRoot and rlDatas
 * return the same object.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewTravelArticleHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child, so changes through
   * either field affect one view.
   */
  @NonNull
  public final LinearLayout rlDatas;

  /**
   * Looked up directly as a ShapeButton, so callers need no cast.
   */
  @NonNull
  public final ShapeButton sbOperation;

  @NonNull
  public final TextView tvNumberWords;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvTerminal;

  @NonNull
  public final TextView tvTime;

  private ItemviewTravelArticleHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlDatas, @NonNull ShapeButton sbOperation,
      @NonNull TextView tvNumberWords, @NonNull TextView tvPicture, @NonNull TextView tvTerminal,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.rlDatas = rlDatas;
    this.sbOperation = sbOperation;
    this.tvNumberWords = tvNumberWords;
    this.tvPicture = tvPicture;
    this.tvTerminal = tvTerminal;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTravelArticleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTravelArticleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_travel_article_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTravelArticleHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself serves as rlDatas.
      LinearLayout rlDatas = (LinearLayout) rootView;

      // Child lookups start here. The root cast above has already run, so a root that is not a
      // LinearLayout fails with ClassCastException before any id is checked.
      id = R.id.sbOperation;
      ShapeButton sbOperation = ViewBindings.findChildViewById(rootView, id);
      if (sbOperation == null) {
        break missingId;
      }

      id = R.id.tvNumberWords;
      TextView tvNumberWords = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberWords == null) {
        break missingId;
      }

      id = R.id.tvPicture;
      TextView tvPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvPicture == null) {
        break missingId;
      }

      id = R.id.tvTerminal;
      TextView tvTerminal = ViewBindings.findChildViewById(rootView, id);
      if (tvTerminal == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through rlDatas, as a named field.
      return new ItemviewTravelArticleHistoryBinding((LinearLayout) rootView, rlDatas, sbOperation,
          tvNumberWords, tvPicture, tvTerminal, tvTime);
    }
    // id is always assigned by this point because the root cast cannot break out, and every break
    // follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
