/*
 * Binds view_sport_record_ad_data, a FrameLayout root holding a RelativeLayout, a TextView, an
 * AdvScrollView and a second FrameLayout. inflate creates the tree and delegates to bind. bind
 * resolves the four children, then either builds the binding or throws with the resource name of
 * the first missing one. An instance only stores these view references and holds no other state.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.adv.AdvScrollView;

public final class ViewSportRecordAdDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout rlEvrorelAd;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final AdvScrollView vAdvSroll;

  @NonNull
  public final FrameLayout vBannerAD;

  /**
   * Private, so every instance comes from bind after all four lookups have returned non-null
   * views.
   */
  private ViewSportRecordAdDataBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout rlEvrorelAd, @NonNull TextView tvClose,
      @NonNull AdvScrollView vAdvSroll, @NonNull FrameLayout vBannerAD) {
    this.rootView = rootView;
    this.rlEvrorelAd = rlEvrorelAd;
    this.tvClose = tvClose;
    this.vAdvSroll = vAdvSroll;
    this.vBannerAD = vBannerAD;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordAdDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordAdDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the returned root equal to the inflated
    // layout. Asking to attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_sport_record_ad_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordAdDataBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rlEvrorelAd, tvClose, vAdvSroll, vBannerAD. The first one that is
    // absent ends the block, and id is left naming it for the error message.
    missingId: {
      id = R.id.rlEvrorelAd;
      RelativeLayout rlEvrorelAd = ViewBindings.findChildViewById(rootView, id);
      if (rlEvrorelAd == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.vAdvSroll;
      AdvScrollView vAdvSroll = ViewBindings.findChildViewById(rootView, id);
      if (vAdvSroll == null) {
        break missingId;
      }

      id = R.id.vBannerAD;
      FrameLayout vBannerAD = ViewBindings.findChildViewById(rootView, id);
      if (vBannerAD == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewSportRecordAdDataBinding((FrameLayout) rootView, rlEvrorelAd, tvClose, vAdvSroll,
          vBannerAD);
    }
    // For example, if rlEvrorelAd and tvClose are present but vAdvSroll is missing, id still holds
    // R.id.vAdvSroll here and the message ends with id/vAdvSroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
