/*
 * Wraps the activity_watch_connect layout in a typed holder for its buttons, connecting view,
 * images, containers, texts and web view. Either inflate overload builds the layout and hands the
 * root to bind. bind fetches each required child by id in a fixed sequence, and the first lookup
 * that returns null aborts the whole bind. A holder therefore exists only when every child was
 * found, which is why every field can be marked NonNull. The root is kept private and is reached
 * through getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ConnectingView;
import com.pelbevik.evrorel.tools.ui.widget.SelfAdaptionWebView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityWatchConnectBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to RelativeLayout, so getRoot returns
   * exactly the view the layout was built or bound from.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FancyButton btnConnect;

  @NonNull
  public final FancyButton btnSyncData;

  @NonNull
  public final ConnectingView cvConnect;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivEvrorelLogo;

  @NonNull
  public final LinearLayout llConnectData;

  @NonNull
  public final RelativeLayout rlSyncData;

  @NonNull
  public final TextView tvConnectSuccessTip;

  @NonNull
  public final TextView tvConnectSuccessTitle;

  @NonNull
  public final SelfAdaptionWebView wvExplain;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded; the arguments arrive in the same order as the lookups.
   */
  private ActivityWatchConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull FancyButton btnConnect, @NonNull FancyButton btnSyncData,
      @NonNull ConnectingView cvConnect, @NonNull AutoLoadImageView ivPic,
      @NonNull ImageView ivEvrorelLogo, @NonNull LinearLayout llConnectData,
      @NonNull RelativeLayout rlSyncData, @NonNull TextView tvConnectSuccessTip,
      @NonNull TextView tvConnectSuccessTitle, @NonNull SelfAdaptionWebView wvExplain) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnSyncData = btnSyncData;
    this.cvConnect = cvConnect;
    this.ivPic = ivPic;
    this.ivEvrorelLogo = ivEvrorelLogo;
    this.llConnectData = llConnectData;
    this.rlSyncData = rlSyncData;
    this.tvConnectSuccessTip = tvConnectSuccessTip;
    this.tvConnectSuccessTitle = tvConnectSuccessTitle;
    this.wvExplain = wvExplain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the inflated root rather than parent, while
    // parent, if given, still shapes the layout params. Attaching is then done explicitly below,
    // and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_watch_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so when a break happens id still holds the id that
    // failed. For example, if btnConnect and btnSyncData exist but cvConnect does not, the break
    // leaves id equal to R.id.cvConnect, and the later views are never searched.
    missingId: {
      // The lookup order decides which id is reported when several views are missing: only the
      // earliest one in this sequence appears in the message.
      id = R.id.btnConnect;
      FancyButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btnSyncData;
      FancyButton btnSyncData = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncData == null) {
        break missingId;
      }

      id = R.id.cvConnect;
      ConnectingView cvConnect = ViewBindings.findChildViewById(rootView, id);
      if (cvConnect == null) {
        break missingId;
      }

      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivEvrorelLogo;
      ImageView ivEvrorelLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivEvrorelLogo == null) {
        break missingId;
      }

      id = R.id.llConnectData;
      LinearLayout llConnectData = ViewBindings.findChildViewById(rootView, id);
      if (llConnectData == null) {
        break missingId;
      }

      id = R.id.rlSyncData;
      RelativeLayout rlSyncData = ViewBindings.findChildViewById(rootView, id);
      if (rlSyncData == null) {
        break missingId;
      }

      id = R.id.tvConnectSuccessTip;
      TextView tvConnectSuccessTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectSuccessTip == null) {
        break missingId;
      }

      id = R.id.tvConnectSuccessTitle;
      TextView tvConnectSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectSuccessTitle == null) {
        break missingId;
      }

      id = R.id.wvExplain;
      SelfAdaptionWebView wvExplain = ViewBindings.findChildViewById(rootView, id);
      if (wvExplain == null) {
        break missingId;
      }

      // All ten children are non-null at this point; the root cast assumes the layout's outermost
      // view is a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityWatchConnectBinding((RelativeLayout) rootView, btnConnect, btnSyncData,
          cvConnect, ivPic, ivEvrorelLogo, llConnectData, rlSyncData, tvConnectSuccessTip,
          tvConnectSuccessTitle, wvExplain);
    }
    // getResourceName gives a readable name like package:id/wvExplain, which goes into the
    // NullPointerException instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
