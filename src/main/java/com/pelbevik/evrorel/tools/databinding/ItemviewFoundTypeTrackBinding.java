/*
 * Binds the eleven views of a track item: a praise-people row, track picture, praise-and-download
 * row, praise label, download text, position, sport duration, mileage and type texts, track name
 * and user info header. The layout is inflated into a caller's parent, which then doubles as the
 * root that bind searches. bind resolves all eleven ids in declaration order and either returns a
 * binding with every field set or throws naming the first id it could not find. Callers keep the
 * binding and read its fields instead of looking views up repeatedly.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.PositionView;
import com.pelbevik.evrorel.tools.ui.views.PraiseLabelView;
import com.pelbevik.evrorel.tools.ui.views.UserInfoHeadView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewFoundTypeTrackBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Each public field is final and set once by the constructor, so a view swapped into the tree
   * later is not seen through this binding.
   */
  @NonNull
  public final LinearLayout allPraisePeople;

  @NonNull
  public final AutoLoadImageView ivTrackPic;

  @NonNull
  public final LinearLayout lyPraiseAndDownload;

  @NonNull
  public final PraiseLabelView praiseView;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final PositionView tvPosition;

  @NonNull
  public final TextView tvSportDuration;

  @NonNull
  public final TextView tvSportMileage;

  @NonNull
  public final TextView tvSportType;

  @NonNull
  public final TextView tvTrackName;

  @NonNull
  public final UserInfoHeadView userInfoPart;

  private ItemviewFoundTypeTrackBinding(@NonNull View rootView,
      @NonNull LinearLayout allPraisePeople, @NonNull AutoLoadImageView ivTrackPic,
      @NonNull LinearLayout lyPraiseAndDownload, @NonNull PraiseLabelView praiseView,
      @NonNull TextView tvDown, @NonNull PositionView tvPosition,
      @NonNull TextView tvSportDuration, @NonNull TextView tvSportMileage,
      @NonNull TextView tvSportType, @NonNull TextView tvTrackName,
      @NonNull UserInfoHeadView userInfoPart) {
    this.rootView = rootView;
    this.allPraisePeople = allPraisePeople;
    this.ivTrackPic = ivTrackPic;
    this.lyPraiseAndDownload = lyPraiseAndDownload;
    this.praiseView = praiseView;
    this.tvDown = tvDown;
    this.tvPosition = tvPosition;
    this.tvSportDuration = tvSportDuration;
    this.tvSportMileage = tvSportMileage;
    this.tvSportType = tvSportType;
    this.tvTrackName = tvTrackName;
    this.userInfoPart = userInfoPart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundTypeTrackBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a named exception when a caller ignores the non-null annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views directly under parent, and parent is what bind searches for the
    // eleven ids.
    inflater.inflate(R.layout.itemview_found_type_track, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewFoundTypeTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null result breaks out with id naming that view. For example, if praiseView is missing,
    // the first three lookups succeed, the fourth fails, and the remaining seven are never
    // searched.
    missingId: {
      id = R.id.allPraisePeople;
      LinearLayout allPraisePeople = ViewBindings.findChildViewById(rootView, id);
      if (allPraisePeople == null) {
        break missingId;
      }

      id = R.id.ivTrackPic;
      AutoLoadImageView ivTrackPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackPic == null) {
        break missingId;
      }

      id = R.id.lyPraiseAndDownload;
      LinearLayout lyPraiseAndDownload = ViewBindings.findChildViewById(rootView, id);
      if (lyPraiseAndDownload == null) {
        break missingId;
      }

      id = R.id.praiseView;
      PraiseLabelView praiseView = ViewBindings.findChildViewById(rootView, id);
      if (praiseView == null) {
        break missingId;
      }

      id = R.id.tvDown;
      TextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      PositionView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvSportDuration;
      TextView tvSportDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSportDuration == null) {
        break missingId;
      }

      id = R.id.tvSportMileage;
      TextView tvSportMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvSportMileage == null) {
        break missingId;
      }

      id = R.id.tvSportType;
      TextView tvSportType = ViewBindings.findChildViewById(rootView, id);
      if (tvSportType == null) {
        break missingId;
      }

      id = R.id.tvTrackName;
      TextView tvTrackName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackName == null) {
        break missingId;
      }

      id = R.id.userInfoPart;
      UserInfoHeadView userInfoPart = ViewBindings.findChildViewById(rootView, id);
      if (userInfoPart == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is stored with no cast.
      return new ItemviewFoundTypeTrackBinding(rootView, allPraisePeople, ivTrackPic,
          lyPraiseAndDownload, praiseView, tvDown, tvPosition, tvSportDuration, tvSportMileage,
          tvSportType, tvTrackName, userInfoPart);
    }
    // The message names the failed id's resource, for example one ending in id/praiseView for the
    // case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
