/*
 * Binds layout itemview_track_search_map, a LinearLayout root holding eleven required views: three
 * FrameLayouts, one LinearLayout, one AutofitTextView and six TextViews. inflate loads the layout
 * and passes the root to bind. bind looks the views up one at a time in a fixed order and stops at
 * the first that is missing. It calls the constructor only when every lookup succeeds, so every
 * public field of a returned binding is non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ItemviewTrackSearchMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout lyCollect;

  @NonNull
  public final FrameLayout lyDownload;

  @NonNull
  public final FrameLayout lyPraise;

  /**
   * Bound from id track_type_part, the only snake-case id here; the field name is its camel-case
   * form.
   */
  @NonNull
  public final LinearLayout trackTypePart;

  /**
   * Typed AutofitTextView rather than TextView, so the lookup in bind returns and stores that
   * subclass.
   */
  @NonNull
  public final AutofitTextView tvCollect;

  @NonNull
  public final TextView tvCreaterName;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvMileageAndTime;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvType;

  /**
   * Parameters follow the order of the lookups in bind, which is alphabetical by id; keep the two
   * in step when adding a view.
   */
  private ItemviewTrackSearchMapBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout lyCollect, @NonNull FrameLayout lyDownload,
      @NonNull FrameLayout lyPraise, @NonNull LinearLayout trackTypePart,
      @NonNull AutofitTextView tvCollect, @NonNull TextView tvCreaterName,
      @NonNull TextView tvDownloadStatus, @NonNull TextView tvMileageAndTime,
      @NonNull TextView tvName, @NonNull TextView tvPraise, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.lyCollect = lyCollect;
    this.lyDownload = lyDownload;
    this.lyPraise = lyPraise;
    this.trackTypePart = trackTypePart;
    this.tvCollect = tvCollect;
    this.tvCreaterName = tvCreaterName;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvMileageAndTime = tvMileageAndTime;
    this.tvName = tvName;
    this.tvPraise = tvPraise;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTrackSearchMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTrackSearchMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in this call; attachment, if asked for, happens on the next lines
    // through addView.
    View root = inflater.inflate(R.layout.itemview_track_search_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTrackSearchMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lyCollect;
      // Example: if lyDownload and tvType are both missing, this lookup succeeds, the next one
      // breaks out, and the message names lyDownload, never tvType.
      FrameLayout lyCollect = ViewBindings.findChildViewById(rootView, id);
      if (lyCollect == null) {
        break missingId;
      }

      id = R.id.lyDownload;
      FrameLayout lyDownload = ViewBindings.findChildViewById(rootView, id);
      if (lyDownload == null) {
        break missingId;
      }

      id = R.id.lyPraise;
      FrameLayout lyPraise = ViewBindings.findChildViewById(rootView, id);
      if (lyPraise == null) {
        break missingId;
      }

      id = R.id.track_type_part;
      LinearLayout trackTypePart = ViewBindings.findChildViewById(rootView, id);
      if (trackTypePart == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      AutofitTextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvCreaterName;
      TextView tvCreaterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreaterName == null) {
        break missingId;
      }

      id = R.id.tvDownloadStatus;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tvMileageAndTime;
      TextView tvMileageAndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageAndTime == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPraise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null; the root is cast to LinearLayout
      // after them.
      return new ItemviewTrackSearchMapBinding((LinearLayout) rootView, lyCollect, lyDownload,
          lyPraise, trackTypePart, tvCollect, tvCreaterName, tvDownloadStatus, tvMileageAndTime,
          tvName, tvPraise, tvType);
    }
    // id holds the last value assigned before the break, which is the first id whose lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
