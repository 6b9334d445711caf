/*
 * Binds the scenic-area home header: a RelativeLayout root holding five text buttons, a cover
 * image, an event row, a basic-info view, a search field and a weather view. bind looks up each of
 * the ten children by ID in a fixed order and builds the binding only when all are present.
 * Otherwise it throws, naming the first missing ID. The two inflate overloads differ only in
 * whether a parent is given, and both hand the resulting root to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.ScenicSpotBaseView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.views.weather.MinWeatherView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * 景区首页顶部
 */
public final class ViewPrefectureHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPrefectureFeatures;

  @NonNull
  public final TextView btnPrefectureLine;

  @NonNull
  public final TextView btnPrefectureMatch;

  @NonNull
  public final TextView btnPrefectureNews;

  @NonNull
  public final TextView btnPrefectureScenicSpot;

  @NonNull
  public final AutoLoadImageView ivPrefectureCover;

  @NonNull
  public final LinearLayout llPrefectureEvent;

  @NonNull
  public final ScenicSpotBaseView rlBasicInfo;

  @NonNull
  public final SearchEditView tvSearch;

  @NonNull
  public final MinWeatherView wvWeather;

  private ViewPrefectureHomeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnPrefectureFeatures, @NonNull TextView btnPrefectureLine,
      @NonNull TextView btnPrefectureMatch, @NonNull TextView btnPrefectureNews,
      @NonNull TextView btnPrefectureScenicSpot, @NonNull AutoLoadImageView ivPrefectureCover,
      @NonNull LinearLayout llPrefectureEvent, @NonNull ScenicSpotBaseView rlBasicInfo,
      @NonNull SearchEditView tvSearch, @NonNull MinWeatherView wvWeather) {
    this.rootView = rootView;
    this.btnPrefectureFeatures = btnPrefectureFeatures;
    this.btnPrefectureLine = btnPrefectureLine;
    this.btnPrefectureMatch = btnPrefectureMatch;
    this.btnPrefectureNews = btnPrefectureNews;
    this.btnPrefectureScenicSpot = btnPrefectureScenicSpot;
    this.ivPrefectureCover = ivPrefectureCover;
    this.llPrefectureEvent = llPrefectureEvent;
    this.rlBasicInfo = rlBasicInfo;
    this.tvSearch = tvSearch;
    this.wvWeather = wvWeather;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent's layout params but is not attached by the inflater.
    // attachToParent then controls addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_prefecture_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureHomeHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. It is read only after a break, where it identifies
    // the view that was not found.
    int id;
    // Any null lookup leaves this labeled block, skipping the remaining lookups and the
    // constructor. For example, if the first five lookups succeed and ivPrefectureCover is absent,
    // id still equals R.id.ivPrefectureCover. The exception then names that resource, even if
    // later views are also absent.
    missingId: {
      id = R.id.btnPrefectureFeatures;
      // findChildViewById looks beneath rootView rather than at rootView itself, so each ID must
      // belong to a view inside the header.
      TextView btnPrefectureFeatures = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefectureFeatures == null) {
        break missingId;
      }

      id = R.id.btnPrefectureLine;
      TextView btnPrefectureLine = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefectureLine == null) {
        break missingId;
      }

      id = R.id.btnPrefectureMatch;
      TextView btnPrefectureMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefectureMatch == null) {
        break missingId;
      }

      id = R.id.btnPrefectureNews;
      TextView btnPrefectureNews = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefectureNews == null) {
        break missingId;
      }

      id = R.id.btnPrefectureScenicSpot;
      TextView btnPrefectureScenicSpot = ViewBindings.findChildViewById(rootView, id);
      if (btnPrefectureScenicSpot == null) {
        break missingId;
      }

      id = R.id.ivPrefectureCover;
      AutoLoadImageView ivPrefectureCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPrefectureCover == null) {
        break missingId;
      }

      id = R.id.llPrefectureEvent;
      LinearLayout llPrefectureEvent = ViewBindings.findChildViewById(rootView, id);
      if (llPrefectureEvent == null) {
        break missingId;
      }

      id = R.id.rlBasicInfo;
      ScenicSpotBaseView rlBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlBasicInfo == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      SearchEditView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.wvWeather;
      MinWeatherView wvWeather = ViewBindings.findChildViewById(rootView, id);
      if (wvWeather == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root that is not a RelativeLayout
      // therefore throws ClassCastException rather than the missing-ID error.
      return new ViewPrefectureHomeHeaderBinding((RelativeLayout) rootView, btnPrefectureFeatures,
          btnPrefectureLine, btnPrefectureMatch, btnPrefectureNews, btnPrefectureScenicSpot,
          ivPrefectureCover, llPrefectureEvent, rlBasicInfo, tvSearch, wvWeather);
    }
    // getResourceName turns the numeric ID into its full package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
