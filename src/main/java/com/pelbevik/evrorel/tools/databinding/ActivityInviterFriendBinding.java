/*
 * Binds the activity_inviter_friend layout, whose root is a ScrollView, to eighteen required child
 * views: seventeen LinearLayout rows and one TextView. inflate builds the view tree, and bind
 * resolves each child in a fixed order, giving up at the first id that is absent. Instances come
 * only from bind through the private constructor, so every public field is set once and is
 * non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityInviterFriendBinding implements ViewBinding {
  /**
   * The bound root; getRoot returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout fromLay;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llCpoyUrl;

  @NonNull
  public final LinearLayout llDynamic;

  @NonNull
  public final LinearLayout llHuawei;

  @NonNull
  public final LinearLayout llInviter;

  @NonNull
  public final LinearLayout llLittleRedBook;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llQq;

  @NonNull
  public final LinearLayout llQzone;

  @NonNull
  public final LinearLayout llSinaweibo;

  @NonNull
  public final LinearLayout llSuunto;

  @NonNull
  public final LinearLayout llEvrorelWatchApp;

  @NonNull
  public final LinearLayout llTeammate;

  @NonNull
  public final LinearLayout llTrackId;

  @NonNull
  public final LinearLayout llWechatCircle;

  @NonNull
  public final LinearLayout llWeixin;

  @NonNull
  public final TextView tvIdentifier;

  /**
   * Arguments follow the same order as the lookups in bind. All are required, and bind passes none
   * of them as null.
   */
  private ActivityInviterFriendBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout fromLay, @NonNull LinearLayout llCard, @NonNull LinearLayout llCpoyUrl,
      @NonNull LinearLayout llDynamic, @NonNull LinearLayout llHuawei,
      @NonNull LinearLayout llInviter, @NonNull LinearLayout llLittleRedBook,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llQq, @NonNull LinearLayout llQzone,
      @NonNull LinearLayout llSinaweibo, @NonNull LinearLayout llSuunto,
      @NonNull LinearLayout llEvrorelWatchApp, @NonNull LinearLayout llTeammate,
      @NonNull LinearLayout llTrackId, @NonNull LinearLayout llWechatCircle,
      @NonNull LinearLayout llWeixin, @NonNull TextView tvIdentifier) {
    this.rootView = rootView;
    this.fromLay = fromLay;
    this.llCard = llCard;
    this.llCpoyUrl = llCpoyUrl;
    this.llDynamic = llDynamic;
    this.llHuawei = llHuawei;
    this.llInviter = llInviter;
    this.llLittleRedBook = llLittleRedBook;
    this.llMore = llMore;
    this.llQq = llQq;
    this.llQzone = llQzone;
    this.llSinaweibo = llSinaweibo;
    this.llSuunto = llSuunto;
    this.llEvrorelWatchApp = llEvrorelWatchApp;
    this.llTeammate = llTeammate;
    this.llTrackId = llTrackId;
    this.llWechatCircle = llWechatCircle;
    this.llWeixin = llWeixin;
    this.tvIdentifier = tvIdentifier;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the root gets no layout parameters generated from a
   * container.
   */
  @NonNull
  public static ActivityInviterFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviterFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the ScrollView root, which bind casts. The
    // parent, if given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_inviter_friend, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviterFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so breaking out leaves id at the first missing view. Ids
    // that come after it are never examined, so only one missing view is reported per call.
    missingId: {
      id = R.id.from_lay;
      LinearLayout fromLay = ViewBindings.findChildViewById(rootView, id);
      if (fromLay == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      // Field names follow the resource ids as written. ll_cpoy_url becomes llCpoyUrl, and ids
      // already in camel case keep their form.
      id = R.id.ll_cpoy_url;
      LinearLayout llCpoyUrl = ViewBindings.findChildViewById(rootView, id);
      if (llCpoyUrl == null) {
        break missingId;
      }

      id = R.id.ll_dynamic;
      LinearLayout llDynamic = ViewBindings.findChildViewById(rootView, id);
      if (llDynamic == null) {
        break missingId;
      }

      id = R.id.llHuawei;
      LinearLayout llHuawei = ViewBindings.findChildViewById(rootView, id);
      if (llHuawei == null) {
        break missingId;
      }

      id = R.id.ll_inviter;
      LinearLayout llInviter = ViewBindings.findChildViewById(rootView, id);
      if (llInviter == null) {
        break missingId;
      }

      id = R.id.llLittleRedBook;
      LinearLayout llLittleRedBook = ViewBindings.findChildViewById(rootView, id);
      if (llLittleRedBook == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayout llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_qzone;
      LinearLayout llQzone = ViewBindings.findChildViewById(rootView, id);
      if (llQzone == null) {
        break missingId;
      }

      id = R.id.ll_sinaweibo;
      LinearLayout llSinaweibo = ViewBindings.findChildViewById(rootView, id);
      if (llSinaweibo == null) {
        break missingId;
      }

      id = R.id.llSuunto;
      LinearLayout llSuunto = ViewBindings.findChildViewById(rootView, id);
      if (llSuunto == null) {
        break missingId;
      }

      id = R.id.llEvrorelWatchApp;
      LinearLayout llEvrorelWatchApp = ViewBindings.findChildViewById(rootView, id);
      if (llEvrorelWatchApp == null) {
        break missingId;
      }

      id = R.id.ll_teammate;
      LinearLayout llTeammate = ViewBindings.findChildViewById(rootView, id);
      if (llTeammate == null) {
        break missingId;
      }

      id = R.id.ll_track_id;
      LinearLayout llTrackId = ViewBindings.findChildViewById(rootView, id);
      if (llTrackId == null) {
        break missingId;
      }

      id = R.id.ll_wechat_circle;
      LinearLayout llWechatCircle = ViewBindings.findChildViewById(rootView, id);
      if (llWechatCircle == null) {
        break missingId;
      }

      id = R.id.ll_weixin;
      LinearLayout llWeixin = ViewBindings.findChildViewById(rootView, id);
      if (llWeixin == null) {
        break missingId;
      }

      // The only lookup typed as TextView; all the others before it expect a LinearLayout.
      id = R.id.tvIdentifier;
      TextView tvIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifier == null) {
        break missingId;
      }

      // Runs only after all eighteen lookups succeed. The root cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new ActivityInviterFriendBinding((ScrollView) rootView, fromLay, llCard, llCpoyUrl,
          llDynamic, llHuawei, llInviter, llLittleRedBook, llMore, llQq, llQzone, llSinaweibo,
          llSuunto, llEvrorelWatchApp, llTeammate, llTrackId, llWechatCircle, llWeixin, tvIdentifier);
    }
    // Turns the id left from the failed step into its resource name, so the exception message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
