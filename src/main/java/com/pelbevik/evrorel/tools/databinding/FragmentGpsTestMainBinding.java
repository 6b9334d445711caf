/*
 * Binds the TableLayout root of R.layout.fragment_gps_test_main to fifteen required
 * DefaultTextView children, one per final field, each looked up by ID in bind. Field names follow
 * their IDs in camel case, so main_num_satellites becomes mainNumSatellites and
 * main_main_mBearingView becomes mainMainMBearingView. inflate creates the tree and passes it to
 * bind. Bind runs the lookups in a fixed order and stops at the first miss, so a binding is either
 * complete or never built. Adding a view takes a field, a constructor parameter, an assignment, a
 * lookup, and an argument at the matching constructor position.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DefaultTextView;

public final class FragmentGpsTestMainBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * The fields follow the alphabetical order of their IDs, the same order used for the constructor
   * parameters and the lookups in bind.
   */
  @NonNull
  public final DefaultTextView mainAccuracy;

  @NonNull
  public final DefaultTextView mainAccuracyTitle;

  @NonNull
  public final DefaultTextView mainAlt;

  @NonNull
  public final DefaultTextView mainAltTitle;

  @NonNull
  public final DefaultTextView mainDateTime;

  @NonNull
  public final DefaultTextView mainHdop;

  @NonNull
  public final DefaultTextView mainLat;

  @NonNull
  public final DefaultTextView mainLatTitle;

  @NonNull
  public final DefaultTextView mainLon;

  @NonNull
  public final DefaultTextView mainLonTitle;

  @NonNull
  public final DefaultTextView mainMainMBearingView;

  @NonNull
  public final DefaultTextView mainNumSatellites;

  @NonNull
  public final DefaultTextView mainSourceType;

  @NonNull
  public final DefaultTextView mainSpeed;

  @NonNull
  public final DefaultTextView mainUsedSatellites;

  /**
   * Every parameter after rootView has the same type, so swapping two arguments still compiles but
   * wires each field to the wrong view; the order must match the call in bind.
   */
  private FragmentGpsTestMainBinding(@NonNull TableLayout rootView,
      @NonNull DefaultTextView mainAccuracy, @NonNull DefaultTextView mainAccuracyTitle,
      @NonNull DefaultTextView mainAlt, @NonNull DefaultTextView mainAltTitle,
      @NonNull DefaultTextView mainDateTime, @NonNull DefaultTextView mainHdop,
      @NonNull DefaultTextView mainLat, @NonNull DefaultTextView mainLatTitle,
      @NonNull DefaultTextView mainLon, @NonNull DefaultTextView mainLonTitle,
      @NonNull DefaultTextView mainMainMBearingView, @NonNull DefaultTextView mainNumSatellites,
      @NonNull DefaultTextView mainSourceType, @NonNull DefaultTextView mainSpeed,
      @NonNull DefaultTextView mainUsedSatellites) {
    // Only assigns values; the non-null guarantee comes entirely from bind, since the constructor
    // is private and checks nothing.
    this.rootView = rootView;
    this.mainAccuracy = mainAccuracy;
    this.mainAccuracyTitle = mainAccuracyTitle;
    this.mainAlt = mainAlt;
    this.mainAltTitle = mainAltTitle;
    this.mainDateTime = mainDateTime;
    this.mainHdop = mainHdop;
    this.mainLat = mainLat;
    this.mainLatTitle = mainLatTitle;
    this.mainLon = mainLon;
    this.mainLonTitle = mainLonTitle;
    this.mainMainMBearingView = mainMainMBearingView;
    this.mainNumSatellites = mainNumSatellites;
    this.mainSourceType = mainSourceType;
    this.mainSpeed = mainSpeed;
    this.mainUsedSatellites = mainUsedSatellites;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpsTestMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the TableLayout's own layout attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpsTestMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching waits until after inflation; setting
    // attachToParent to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gps_test_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpsTestMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup that fails stores its ID and breaks out of the labeled block, skipping every
      // lookup after it.
      DefaultTextView mainAccuracy = ViewBindings.findChildViewById(rootView, R.id.main_accuracy);
      if (mainAccuracy == null) {
        id = R.id.main_accuracy;
        break missingId;
      }
      DefaultTextView mainAccuracyTitle = ViewBindings.findChildViewById(rootView, R.id.main_accuracy_title);
      if (mainAccuracyTitle == null) {
        id = R.id.main_accuracy_title;
        break missingId;
      }
      DefaultTextView mainAlt = ViewBindings.findChildViewById(rootView, R.id.main_alt);
      if (mainAlt == null) {
        id = R.id.main_alt;
        break missingId;
      }
      DefaultTextView mainAltTitle = ViewBindings.findChildViewById(rootView, R.id.main_alt_title);
      if (mainAltTitle == null) {
        id = R.id.main_alt_title;
        break missingId;
      }
      DefaultTextView mainDateTime = ViewBindings.findChildViewById(rootView, R.id.main_date_time);
      if (mainDateTime == null) {
        id = R.id.main_date_time;
        break missingId;
      }
      // If main_hdop were absent, id would become R.id.main_hdop here and main_lat through
      // main_used_satellites would never be searched, so only the first missing view is reported.
      DefaultTextView mainHdop = ViewBindings.findChildViewById(rootView, R.id.main_hdop);
      if (mainHdop == null) {
        id = R.id.main_hdop;
        break missingId;
      }
      DefaultTextView mainLat = ViewBindings.findChildViewById(rootView, R.id.main_lat);
      if (mainLat == null) {
        id = R.id.main_lat;
        break missingId;
      }
      DefaultTextView mainLatTitle = ViewBindings.findChildViewById(rootView, R.id.main_lat_title);
      if (mainLatTitle == null) {
        id = R.id.main_lat_title;
        break missingId;
      }
      DefaultTextView mainLon = ViewBindings.findChildViewById(rootView, R.id.main_lon);
      if (mainLon == null) {
        id = R.id.main_lon;
        break missingId;
      }
      DefaultTextView mainLonTitle = ViewBindings.findChildViewById(rootView, R.id.main_lon_title);
      if (mainLonTitle == null) {
        id = R.id.main_lon_title;
        break missingId;
      }
      DefaultTextView mainMainMBearingView = ViewBindings.findChildViewById(rootView, R.id.main_main_mBearingView);
      if (mainMainMBearingView == null) {
        id = R.id.main_main_mBearingView;
        break missingId;
      }
      DefaultTextView mainNumSatellites = ViewBindings.findChildViewById(rootView, R.id.main_num_satellites);
      if (mainNumSatellites == null) {
        id = R.id.main_num_satellites;
        break missingId;
      }
      DefaultTextView mainSourceType = ViewBindings.findChildViewById(rootView, R.id.main_source_type);
      if (mainSourceType == null) {
        id = R.id.main_source_type;
        break missingId;
      }
      DefaultTextView mainSpeed = ViewBindings.findChildViewById(rootView, R.id.main_speed);
      if (mainSpeed == null) {
        id = R.id.main_speed;
        break missingId;
      }
      DefaultTextView mainUsedSatellites = ViewBindings.findChildViewById(rootView, R.id.main_used_satellites);
      if (mainUsedSatellites == null) {
        id = R.id.main_used_satellites;
        break missingId;
      }
      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a TableLayout.
      return new FragmentGpsTestMainBinding((TableLayout) rootView, mainAccuracy,
          mainAccuracyTitle, mainAlt, mainAltTitle, mainDateTime, mainHdop, mainLat, mainLatTitle,
          mainLon, mainLonTitle, mainMainMBearingView, mainNumSatellites, mainSourceType, mainSpeed,
          mainUsedSatellites);
    }
    // Resolves the stored ID to its resource name so the message names the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
