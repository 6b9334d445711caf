/*
 * Binds the activity_clear_cache layout, a LinearLayout root with fourteen required TextView
 * children, to final fields. There are eight tvClear views and six tvSize views, chatSize through
 * videoSize. Inflation goes through bind, which looks up every child by id and constructs the
 * object only if all fourteen are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityClearCacheBinding implements ViewBinding {
  /**
   * The LinearLayout root; callers get it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The fields, and the lookups in bind, run in alphabetical order rather than pairing each
   * tvClear view with its size view.
   */
  @NonNull
  public final TextView tvChatSize;

  @NonNull
  public final TextView tvClearChat;

  @NonNull
  public final TextView tvClearContour;

  @NonNull
  public final TextView tvClearImage;

  @NonNull
  public final TextView tvClearMapTile;

  @NonNull
  public final TextView tvClearOther;

  @NonNull
  public final TextView tvClearTrackNet;

  @NonNull
  public final TextView tvClearVideo;

  @NonNull
  public final TextView tvContourSize;

  @NonNull
  public final TextView tvImageSize;

  @NonNull
  public final TextView tvMapTileSize;

  @NonNull
  public final TextView tvOtherSize;

  @NonNull
  public final TextView tvTrackNetSize;

  @NonNull
  public final TextView tvVideoSize;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private ActivityClearCacheBinding(@NonNull LinearLayout rootView, @NonNull TextView tvChatSize,
      @NonNull TextView tvClearChat, @NonNull TextView tvClearContour, @NonNull TextView tvClearImage,
      @NonNull TextView tvClearMapTile, @NonNull TextView tvClearOther,
      @NonNull TextView tvClearTrackNet, @NonNull TextView tvClearVideo,
      @NonNull TextView tvContourSize, @NonNull TextView tvImageSize,
      @NonNull TextView tvMapTileSize, @NonNull TextView tvOtherSize,
      @NonNull TextView tvTrackNetSize, @NonNull TextView tvVideoSize) {
    this.rootView = rootView;
    this.tvChatSize = tvChatSize;
    this.tvClearChat = tvClearChat;
    this.tvClearContour = tvClearContour;
    this.tvClearImage = tvClearImage;
    this.tvClearMapTile = tvClearMapTile;
    this.tvClearOther = tvClearOther;
    this.tvClearTrackNet = tvClearTrackNet;
    this.tvClearVideo = tvClearVideo;
    this.tvContourSize = tvContourSize;
    this.tvImageSize = tvImageSize;
    this.tvMapTileSize = tvMapTileSize;
    this.tvOtherSize = tvOtherSize;
    this.tvTrackNetSize = tvTrackNetSize;
    this.tvVideoSize = tvVideoSize;
  }

  /**
   * Typed as LinearLayout, so callers can use the root as a LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and false.
   */
  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is left to addView below so that bind gets the inflated root, not the parent the
   * inflater would return when attaching.
   */
  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_clear_cache, parent, false);
    // No null check guards parent, so true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen views in field order and gives up at the first miss, so at most one
   * missing id is ever reported. For example, if both tvClearVideo and tvImageSize are absent,
   * only tvClearVideo is named, because it comes first. Once it is fixed, the next bind reports
   * tvImageSize.
   */
  @NonNull
  public static ActivityClearCacheBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving the block by break is the only way to reach the throw below; success returns from
    // inside it.
    missingId: {
      id = R.id.tvChatSize;
      TextView tvChatSize = ViewBindings.findChildViewById(rootView, id);
      if (tvChatSize == null) {
        break missingId;
      }

      id = R.id.tvClearChat;
      TextView tvClearChat = ViewBindings.findChildViewById(rootView, id);
      if (tvClearChat == null) {
        break missingId;
      }

      id = R.id.tvClearContour;
      TextView tvClearContour = ViewBindings.findChildViewById(rootView, id);
      if (tvClearContour == null) {
        break missingId;
      }

      id = R.id.tvClearImage;
      TextView tvClearImage = ViewBindings.findChildViewById(rootView, id);
      if (tvClearImage == null) {
        break missingId;
      }

      id = R.id.tvClearMapTile;
      TextView tvClearMapTile = ViewBindings.findChildViewById(rootView, id);
      if (tvClearMapTile == null) {
        break missingId;
      }

      id = R.id.tvClearOther;
      TextView tvClearOther = ViewBindings.findChildViewById(rootView, id);
      if (tvClearOther == null) {
        break missingId;
      }

      id = R.id.tvClearTrackNet;
      TextView tvClearTrackNet = ViewBindings.findChildViewById(rootView, id);
      if (tvClearTrackNet == null) {
        break missingId;
      }

      id = R.id.tvClearVideo;
      TextView tvClearVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearVideo == null) {
        break missingId;
      }

      id = R.id.tvContourSize;
      TextView tvContourSize = ViewBindings.findChildViewById(rootView, id);
      if (tvContourSize == null) {
        break missingId;
      }

      id = R.id.tvImageSize;
      TextView tvImageSize = ViewBindings.findChildViewById(rootView, id);
      if (tvImageSize == null) {
        break missingId;
      }

      id = R.id.tvMapTileSize;
      TextView tvMapTileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvMapTileSize == null) {
        break missingId;
      }

      id = R.id.tvOtherSize;
      TextView tvOtherSize = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherSize == null) {
        break missingId;
      }

      id = R.id.tvTrackNetSize;
      TextView tvTrackNetSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackNetSize == null) {
        break missingId;
      }

      id = R.id.tvVideoSize;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityClearCacheBinding((LinearLayout) rootView, tvChatSize, tvClearChat,
          tvClearContour, tvClearImage, tvClearMapTile, tvClearOther, tvClearTrackNet,
          tvClearVideo, tvContourSize, tvImageSize, tvMapTileSize, tvOtherSize, tvTrackNetSize,
          tvVideoSize);
    }
    // The message uses the resource name, such as "com.pelbevik.evrorel.tools:id/tvChatSize", so the
    // missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
