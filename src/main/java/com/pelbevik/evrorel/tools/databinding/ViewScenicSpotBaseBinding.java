/*
 * Inflates the view_scenic_spot_base layout, or wraps a view already inflated from it, and binds
 * nine descendants of its RelativeLayout root. Four of them are SelfAdaptionWebView instances:
 * tvTickets, tvTime, tvTraffic and wvIntro. The other five are a RelativeLayout and four
 * TextViews. Both inflate overloads end in bind. bind finds each child by id in declaration order
 * and either builds the holder, whose fields are then all non-null, or throws NullPointerException
 * with the resource name of the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.SelfAdaptionWebView;

public final class ViewScenicSpotBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlIntro;

  @NonNull
  public final TextView tvBasicInfo;

  /**
   * Although its name starts like the TextView fields, this field is typed SelfAdaptionWebView, as
   * are tvTime and tvTraffic. The layout element with this id must be that class, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final SelfAdaptionWebView tvTickets;

  @NonNull
  public final TextView tvTicketsTitle;

  @NonNull
  public final SelfAdaptionWebView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final SelfAdaptionWebView tvTraffic;

  @NonNull
  public final TextView tvTrafficTitle;

  @NonNull
  public final SelfAdaptionWebView wvIntro;

  /**
   * Private, so only bind constructs the holder after all nine lookups succeed. Several parameters
   * share a type, so the argument order in bind must match this signature exactly.
   */
  private ViewScenicSpotBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlIntro, @NonNull TextView tvBasicInfo,
      @NonNull SelfAdaptionWebView tvTickets, @NonNull TextView tvTicketsTitle,
      @NonNull SelfAdaptionWebView tvTime, @NonNull TextView tvTimeTitle,
      @NonNull SelfAdaptionWebView tvTraffic, @NonNull TextView tvTrafficTitle,
      @NonNull SelfAdaptionWebView wvIntro) {
    this.rootView = rootView;
    this.rlIntro = rlIntro;
    this.tvBasicInfo = tvBasicInfo;
    this.tvTickets = tvTickets;
    this.tvTicketsTitle = tvTicketsTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTraffic = tvTraffic;
    this.tvTrafficTitle = tvTrafficTitle;
    this.wvIntro = wvIntro;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScenicSpotBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no parent-derived layout params, and the caller must
    // add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScenicSpotBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; it is used for adding only when attachToParent is
    // true, and in that case it must be non-null.
    View root = inflater.inflate(R.layout.view_scenic_spot_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScenicSpotBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // searched. For example, if tvTime is absent, the lookups for tvTimeTitle through wvIntro
    // never run.
    missingId: {
      id = R.id.rlIntro;
      RelativeLayout rlIntro = ViewBindings.findChildViewById(rootView, id);
      if (rlIntro == null) {
        break missingId;
      }

      id = R.id.tvBasicInfo;
      TextView tvBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicInfo == null) {
        break missingId;
      }

      id = R.id.tvTickets;
      // The generic return of findChildViewById is cast to SelfAdaptionWebView on assignment, so
      // an element of another class with this id throws ClassCastException instead of returning
      // null.
      SelfAdaptionWebView tvTickets = ViewBindings.findChildViewById(rootView, id);
      if (tvTickets == null) {
        break missingId;
      }

      id = R.id.tvTicketsTitle;
      TextView tvTicketsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketsTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      SelfAdaptionWebView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvTraffic;
      SelfAdaptionWebView tvTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvTraffic == null) {
        break missingId;
      }

      id = R.id.tvTrafficTitle;
      TextView tvTrafficTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficTitle == null) {
        break missingId;
      }

      id = R.id.wvIntro;
      SelfAdaptionWebView wvIntro = ViewBindings.findChildViewById(rootView, id);
      if (wvIntro == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a RelativeLayout
      // fails here with ClassCastException.
      return new ViewScenicSpotBaseBinding((RelativeLayout) rootView, rlIntro, tvBasicInfo,
          tvTickets, tvTicketsTitle, tvTime, tvTimeTitle, tvTraffic, tvTrafficTitle, wvIntro);
    }
    // The numeric id becomes a package:type/entry name for the message; an id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
