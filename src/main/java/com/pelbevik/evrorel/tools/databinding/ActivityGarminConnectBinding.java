/*
 * Binds the activity_garmin_connect layout to typed, non-null references for a connect button, a
 * connecting indicator, an image and a success tip text. Either inflate overload inflates the
 * layout and passes the root to bind. bind looks up the four children in a fixed order and builds
 * the binding only when all are found; otherwise it throws, naming the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ConnectingView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityGarminConnectBinding implements ViewBinding {
  /**
   * Root typed as LinearLayout. bind checks this with a cast only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnConnect;

  @NonNull
  public final ConnectingView cvConnect;

  @NonNull
  public final ImageView ivGarmin;

  @NonNull
  public final TextView tvConnectSuccessTip;

  private ActivityGarminConnectBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnConnect, @NonNull ConnectingView cvConnect,
      @NonNull ImageView ivGarmin, @NonNull TextView tvConnectSuccessTip) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.cvConnect = cvConnect;
    this.ivGarmin = ivGarmin;
    this.tvConnectSuccessTip = tvConnectSuccessTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGarminConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout_ attributes of the layout's root element;
    // use the three-argument form to supply a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGarminConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_garmin_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGarminConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first one that returns null decides which id the
      // exception reports.
      id = R.id.btnConnect;
      FancyButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.cvConnect;
      ConnectingView cvConnect = ViewBindings.findChildViewById(rootView, id);
      if (cvConnect == null) {
        break missingId;
      }

      id = R.id.ivGarmin;
      ImageView ivGarmin = ViewBindings.findChildViewById(rootView, id);
      if (ivGarmin == null) {
        break missingId;
      }

      id = R.id.tvConnectSuccessTip;
      TextView tvConnectSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectSuccessTip == null) {
        break missingId;
      }

      return new ActivityGarminConnectBinding((LinearLayout) rootView, btnConnect, cvConnect,
          ivGarmin, tvConnectSuccessTip);
    }
    // Reached only through break missingId, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
