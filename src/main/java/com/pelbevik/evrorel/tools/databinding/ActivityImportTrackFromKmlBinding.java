/*
 * Binds the activity_import_track_from_kml layout to ten typed view fields. The inflate overloads
 * build the view tree from that layout resource and hand its root to bind, which looks up each
 * required child by id in a fixed order. bind either returns an instance whose fields all hold
 * found views, or throws a NullPointerException naming the first id it could not find. The root is
 * kept privately and exposed through getRoot().
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityImportTrackFromKmlBinding implements ViewBinding {
  /**
   * Holds the root that bind received, narrowed to LinearLayout, so getRoot() can return that type
   * instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is assigned to a FancyButtonGreenRound variable. If the layout puts a
   * different view class under this id, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FancyButtonGreenRound btnSelect;

  @NonNull
  public final FrameLayout flNotFound;

  @NonNull
  public final LinearLayout llAutoImport;

  @NonNull
  public final LinearLayout llImportTips;

  @NonNull
  public final LinearLayout llManulImport;

  @NonNull
  public final ListView lvImportTrack;

  @NonNull
  public final TextView tvImportTips;

  @NonNull
  public final TextView tvNotFound;

  @NonNull
  public final TextView tvTitleBat;

  @NonNull
  public final TextView tvTitleFast;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field can be null. The argument
   * order must match the order bind passes the views in.
   */
  private ActivityImportTrackFromKmlBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButtonGreenRound btnSelect, @NonNull FrameLayout flNotFound,
      @NonNull LinearLayout llAutoImport, @NonNull LinearLayout llImportTips,
      @NonNull LinearLayout llManulImport, @NonNull ListView lvImportTrack,
      @NonNull TextView tvImportTips, @NonNull TextView tvNotFound, @NonNull TextView tvTitleBat,
      @NonNull TextView tvTitleFast) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.flNotFound = flNotFound;
    this.llAutoImport = llAutoImport;
    this.llImportTips = llImportTips;
    this.llManulImport = llManulImport;
    this.lvImportTrack = lvImportTrack;
    this.tvImportTips = tvImportTips;
    this.tvNotFound = tvNotFound;
    this.tvTitleBat = tvTitleBat;
    this.tvTitleFast = tvTitleFast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportTrackFromKmlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching. The caller adds getRoot() to a container or
    // window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportTrackFromKmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller wants attaching. With true the inflater
    // would return parent rather than the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_import_track_from_kml, parent, false);
    // Attaching happens only after inflation. parent must be non-null whenever attachToParent is
    // true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportTrackFromKmlBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Example: if llManulImport is absent, btnSelect through llImportTips are found and the block
    // exits with id = R.id.llManulImport. The last five lookups are skipped, so the message names
    // llManulImport even if tvNotFound is missing too.
    missingId: {
      id = R.id.btnSelect;
      FancyButtonGreenRound btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.flNotFound;
      FrameLayout flNotFound = ViewBindings.findChildViewById(rootView, id);
      if (flNotFound == null) {
        break missingId;
      }

      id = R.id.llAutoImport;
      LinearLayout llAutoImport = ViewBindings.findChildViewById(rootView, id);
      if (llAutoImport == null) {
        break missingId;
      }

      id = R.id.llImportTips;
      LinearLayout llImportTips = ViewBindings.findChildViewById(rootView, id);
      if (llImportTips == null) {
        break missingId;
      }

      id = R.id.llManulImport;
      LinearLayout llManulImport = ViewBindings.findChildViewById(rootView, id);
      if (llManulImport == null) {
        break missingId;
      }

      id = R.id.lvImportTrack;
      ListView lvImportTrack = ViewBindings.findChildViewById(rootView, id);
      if (lvImportTrack == null) {
        break missingId;
      }

      id = R.id.tvImportTips;
      TextView tvImportTips = ViewBindings.findChildViewById(rootView, id);
      if (tvImportTips == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      id = R.id.tvTitleBat;
      TextView tvTitleBat = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBat == null) {
        break missingId;
      }

      id = R.id.tvTitleFast;
      TextView tvTitleFast = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFast == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The cast requires the bound root to be
      // a LinearLayout, or it throws ClassCastException.
      return new ActivityImportTrackFromKmlBinding((LinearLayout) rootView, btnSelect, flNotFound,
          llAutoImport, llImportTips, llManulImport, lvImportTrack, tvImportTips, tvNotFound,
          tvTitleBat, tvTitleFast);
    }
    // id still holds the value of the failed lookup. getResourceName maps it to a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
