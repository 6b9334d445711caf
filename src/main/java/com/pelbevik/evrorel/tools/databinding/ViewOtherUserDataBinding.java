/*
 * Binds the views of the view_other_user_data layout after merging them into a caller's parent.
 * inflate adds the layout's children to parent and binds parent itself, so getRoot returns that
 * parent. bind looks up twelve views by id and stops at the first absent one, throwing an
 * exception that names it. Otherwise it hands all twelve to the private constructor, and the
 * resulting fields never change.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewOtherUserDataBinding implements ViewBinding {
  /**
   * Plain View because the root comes from the caller. bind performs no cast on it, so any view
   * works as long as the twelve ids are found beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llPics;

  @NonNull
  public final LinearLayout lyCard;

  @NonNull
  public final LinearLayout lyMatch;

  @NonNull
  public final LinearLayout lyOuting;

  @NonNull
  public final LinearLayout lyTrackAlbum;

  @NonNull
  public final ShapeButton sbMatch;

  @NonNull
  public final ShapeButton sbOuting;

  @NonNull
  public final TextView tvCardNum;

  @NonNull
  public final TextView tvMatchNum;

  @NonNull
  public final TextView tvOutingNum;

  @NonNull
  public final TextView tvPics;

  @NonNull
  public final TextView tvTrackAlbumNum;

  private ViewOtherUserDataBinding(@NonNull View rootView, @NonNull LinearLayout llPics,
      @NonNull LinearLayout lyCard, @NonNull LinearLayout lyMatch, @NonNull LinearLayout lyOuting,
      @NonNull LinearLayout lyTrackAlbum, @NonNull ShapeButton sbMatch,
      @NonNull ShapeButton sbOuting, @NonNull TextView tvCardNum, @NonNull TextView tvMatchNum,
      @NonNull TextView tvOutingNum, @NonNull TextView tvPics,
      @NonNull TextView tvTrackAlbumNum) {
    this.rootView = rootView;
    this.llPics = llPics;
    this.lyCard = lyCard;
    this.lyMatch = lyMatch;
    this.lyOuting = lyOuting;
    this.lyTrackAlbum = lyTrackAlbum;
    this.sbMatch = sbMatch;
    this.sbOuting = sbOuting;
    this.tvCardNum = tvCardNum;
    this.tvMatchNum = tvMatchNum;
    this.tvOutingNum = tvOutingNum;
    this.tvPics = tvPics;
    this.tvTrackAlbumNum = tvTrackAlbumNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtherUserDataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, so a null parent fails with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated children to parent. The value inflate returns is discarded because
    // parent itself is what gets bound.
    inflater.inflate(R.layout.view_other_user_data, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOtherUserDataBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this block with id still set to the id being searched.
    missingId: {
      id = R.id.llPics;
      // Assigning the generic result to a LinearLayout casts it. A view with this id but of a
      // different class throws ClassCastException instead of taking the break.
      LinearLayout llPics = ViewBindings.findChildViewById(rootView, id);
      if (llPics == null) {
        break missingId;
      }

      id = R.id.lyCard;
      LinearLayout lyCard = ViewBindings.findChildViewById(rootView, id);
      if (lyCard == null) {
        break missingId;
      }

      id = R.id.lyMatch;
      LinearLayout lyMatch = ViewBindings.findChildViewById(rootView, id);
      if (lyMatch == null) {
        break missingId;
      }

      id = R.id.lyOuting;
      LinearLayout lyOuting = ViewBindings.findChildViewById(rootView, id);
      if (lyOuting == null) {
        break missingId;
      }

      id = R.id.lyTrackAlbum;
      LinearLayout lyTrackAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lyTrackAlbum == null) {
        break missingId;
      }

      id = R.id.sbMatch;
      // Same for the ShapeButton lookups: only a missing id takes the break, while a wrong class
      // throws at the cast.
      ShapeButton sbMatch = ViewBindings.findChildViewById(rootView, id);
      if (sbMatch == null) {
        break missingId;
      }

      id = R.id.sbOuting;
      ShapeButton sbOuting = ViewBindings.findChildViewById(rootView, id);
      if (sbOuting == null) {
        break missingId;
      }

      id = R.id.tvCardNum;
      TextView tvCardNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNum == null) {
        break missingId;
      }

      id = R.id.tvMatchNum;
      TextView tvMatchNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchNum == null) {
        break missingId;
      }

      id = R.id.tvOutingNum;
      TextView tvOutingNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingNum == null) {
        break missingId;
      }

      id = R.id.tvPics;
      TextView tvPics = ViewBindings.findChildViewById(rootView, id);
      if (tvPics == null) {
        break missingId;
      }

      id = R.id.tvTrackAlbumNum;
      TextView tvTrackAlbumNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackAlbumNum == null) {
        break missingId;
      }

      // Parameters are positional and several share a type (five LinearLayouts, five TextViews,
      // two ShapeButtons). The argument order must follow the constructor exactly, or views land
      // in the wrong fields without a compile error.
      return new ViewOtherUserDataBinding(rootView, llPics, lyCard, lyMatch, lyOuting, lyTrackAlbum,
          sbMatch, sbOuting, tvCardNum, tvMatchNum, tvOutingNum, tvPics, tvTrackAlbumNum);
    }
    // For example, if sbOuting is absent, the six lookups before it have succeeded and id equals
    // R.id.sbOuting. Its full resource name then appears in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
