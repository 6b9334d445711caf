/*
 * Binds the views of the activity_up_end_point_search layout to typed fields so callers can reach
 * them without their own lookups. Callers either call inflate, which builds the layout from
 * resources and hands the result to bind, or call bind directly on a tree already inflated. bind
 * looks up sixteen child views in a fixed order and constructs the object only when every one is
 * found, so all public fields are set and non-null afterwards. The first view not found ends
 * binding with a NullPointerException naming that view's resource.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityUpEndPointSearchBinding implements ViewBinding {
  /**
   * Holds the whole inflated tree; bind casts the passed view to LinearLayout, so a layout whose
   * top element is another type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are final, assigned once in the constructor and read directly rather than
   * through getters.
   */
  @NonNull
  public final LinearLayout EndAreaPart;

  @NonNull
  public final LinearLayout StartedAreaPart;

  @NonNull
  public final TextView endPointPart;

  @NonNull
  public final RelativeLayout ivDeleteEnd;

  @NonNull
  public final RelativeLayout ivDeleteUp;

  @NonNull
  public final RelativeLayout rlEndSearchPart;

  @NonNull
  public final RelativeLayout rlStartSearchPart;

  @NonNull
  public final ImageView tvEnded;

  @NonNull
  public final TextView tvEndedAdderss;

  @NonNull
  public final TextView tvEndedArea;

  @NonNull
  public final ImageView tvStarted;

  @NonNull
  public final TextView tvStartedAdderss;

  @NonNull
  public final TextView tvStartedArea;

  @NonNull
  public final RelativeLayout upEndPointHistoryTitle;

  @NonNull
  public final ListView upEndSearchListview;

  @NonNull
  public final TextView upPointPart;

  /**
   * Private so instances come only from bind, which passes only non-null views; the argument order
   * must match the parameter list, since many neighbours share a type and a swap would still
   * compile while binding the wrong field.
   */
  private ActivityUpEndPointSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout EndAreaPart, @NonNull LinearLayout StartedAreaPart,
      @NonNull TextView endPointPart, @NonNull RelativeLayout ivDeleteEnd,
      @NonNull RelativeLayout ivDeleteUp, @NonNull RelativeLayout rlEndSearchPart,
      @NonNull RelativeLayout rlStartSearchPart, @NonNull ImageView tvEnded,
      @NonNull TextView tvEndedAdderss, @NonNull TextView tvEndedArea, @NonNull ImageView tvStarted,
      @NonNull TextView tvStartedAdderss, @NonNull TextView tvStartedArea,
      @NonNull RelativeLayout upEndPointHistoryTitle, @NonNull ListView upEndSearchListview,
      @NonNull TextView upPointPart) {
    this.rootView = rootView;
    this.EndAreaPart = EndAreaPart;
    this.StartedAreaPart = StartedAreaPart;
    this.endPointPart = endPointPart;
    this.ivDeleteEnd = ivDeleteEnd;
    this.ivDeleteUp = ivDeleteUp;
    this.rlEndSearchPart = rlEndSearchPart;
    this.rlStartSearchPart = rlStartSearchPart;
    this.tvEnded = tvEnded;
    this.tvEndedAdderss = tvEndedAdderss;
    this.tvEndedArea = tvEndedArea;
    this.tvStarted = tvStarted;
    this.tvStartedAdderss = tvStartedAdderss;
    this.tvStartedArea = tvStartedArea;
    this.upEndPointHistoryTitle = upEndPointHistoryTitle;
    this.upEndSearchListview = upEndSearchListview;
    this.upPointPart = upPointPart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpEndPointSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpEndPointSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_up_end_point_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a required view is missing the exception is thrown even
    // though the root may already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUpEndPointSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.EndArea_part;
      LinearLayout EndAreaPart = ViewBindings.findChildViewById(rootView, id);
      if (EndAreaPart == null) {
        break missingId;
      }

      id = R.id.StartedArea_part;
      LinearLayout StartedAreaPart = ViewBindings.findChildViewById(rootView, id);
      if (StartedAreaPart == null) {
        break missingId;
      }

      id = R.id.end_point_part;
      TextView endPointPart = ViewBindings.findChildViewById(rootView, id);
      if (endPointPart == null) {
        break missingId;
      }

      id = R.id.ivDelete_end;
      RelativeLayout ivDeleteEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteEnd == null) {
        break missingId;
      }

      id = R.id.ivDelete_up;
      RelativeLayout ivDeleteUp = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteUp == null) {
        break missingId;
      }

      id = R.id.rl_end_search_part;
      RelativeLayout rlEndSearchPart = ViewBindings.findChildViewById(rootView, id);
      if (rlEndSearchPart == null) {
        break missingId;
      }

      id = R.id.rl_start_search_part;
      RelativeLayout rlStartSearchPart = ViewBindings.findChildViewById(rootView, id);
      if (rlStartSearchPart == null) {
        break missingId;
      }

      id = R.id.tvEnded;
      ImageView tvEnded = ViewBindings.findChildViewById(rootView, id);
      if (tvEnded == null) {
        break missingId;
      }

      id = R.id.tvEndedAdderss;
      TextView tvEndedAdderss = ViewBindings.findChildViewById(rootView, id);
      if (tvEndedAdderss == null) {
        break missingId;
      }

      id = R.id.tvEndedArea;
      TextView tvEndedArea = ViewBindings.findChildViewById(rootView, id);
      if (tvEndedArea == null) {
        break missingId;
      }

      id = R.id.tvStarted;
      ImageView tvStarted = ViewBindings.findChildViewById(rootView, id);
      if (tvStarted == null) {
        break missingId;
      }

      id = R.id.tvStartedAdderss;
      TextView tvStartedAdderss = ViewBindings.findChildViewById(rootView, id);
      if (tvStartedAdderss == null) {
        break missingId;
      }

      id = R.id.tvStartedArea;
      TextView tvStartedArea = ViewBindings.findChildViewById(rootView, id);
      if (tvStartedArea == null) {
        break missingId;
      }

      id = R.id.up_end_point_history_title;
      RelativeLayout upEndPointHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (upEndPointHistoryTitle == null) {
        break missingId;
      }

      id = R.id.up_end_search_listview;
      ListView upEndSearchListview = ViewBindings.findChildViewById(rootView, id);
      if (upEndSearchListview == null) {
        break missingId;
      }

      id = R.id.up_point_part;
      TextView upPointPart = ViewBindings.findChildViewById(rootView, id);
      if (upPointPart == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the root cast happens here, after
      // every lookup.
      return new ActivityUpEndPointSearchBinding((LinearLayout) rootView, EndAreaPart,
          StartedAreaPart, endPointPart, ivDeleteEnd, ivDeleteUp, rlEndSearchPart,
          rlStartSearchPart, tvEnded, tvEndedAdderss, tvEndedArea, tvStarted, tvStartedAdderss,
          tvStartedArea, upEndPointHistoryTitle, upEndSearchListview, upPointPart);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry, for
    // example ending in id/tvStartedArea; an id not in the resources makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException here signals a layout lacking a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
