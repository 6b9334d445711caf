/*
 * Binds a LinearLayout root with a ListView, two LinearLayout children and a TextView. Both
 * inflate overloads end in bind, which finds the four children by id in a fixed order and either
 * builds the binding with all of them or throws a NullPointerException naming the first missing
 * id.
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

public final class ActivityCaptainCommandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvCaptainCommand;

  /**
   * lyLoadTeamToMap and lySharedLocation share a type, so the compiler cannot catch them being
   * swapped in the constructor or in bind.
   */
  @NonNull
  public final LinearLayout lyLoadTeamToMap;

  @NonNull
  public final LinearLayout lySharedLocation;

  @NonNull
  public final TextView textView;

  private ActivityCaptainCommandBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvCaptainCommand, @NonNull LinearLayout lyLoadTeamToMap,
      @NonNull LinearLayout lySharedLocation, @NonNull TextView textView) {
    this.rootView = rootView;
    this.lvCaptainCommand = lvCaptainCommand;
    this.lyLoadTeamToMap = lyLoadTeamToMap;
    this.lySharedLocation = lySharedLocation;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptainCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptainCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_captain_command, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptainCommandBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.lvCaptainCommand;
      // The ListView is looked up like any other child; no adapter is attached here.
      ListView lvCaptainCommand = ViewBindings.findChildViewById(rootView, id);
      if (lvCaptainCommand == null) {
        break missingId;
      }

      id = R.id.lyLoadTeamToMap;
      LinearLayout lyLoadTeamToMap = ViewBindings.findChildViewById(rootView, id);
      if (lyLoadTeamToMap == null) {
        break missingId;
      }

      id = R.id.lySharedLocation;
      LinearLayout lySharedLocation = ViewBindings.findChildViewById(rootView, id);
      if (lySharedLocation == null) {
        break missingId;
      }

      // textView is the last lookup, so its id is reported only when the three views before it
      // were all found.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The LinearLayout cast on the root throws a ClassCastException if the layout's root element
      // is of another type.
      return new ActivityCaptainCommandBinding((LinearLayout) rootView, lvCaptainCommand,
          lyLoadTeamToMap, lySharedLocation, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
