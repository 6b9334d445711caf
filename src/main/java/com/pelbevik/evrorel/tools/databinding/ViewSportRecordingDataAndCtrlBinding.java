/*
 * Holds typed references to the views of view_sport_recording_data_and_ctrl, whose content is
 * inflated straight into a caller's parent. inflate adds that content to the parent and then binds
 * against the parent, so the parent itself becomes the binding root. bind resolves twelve ids in a
 * fixed order and throws a NullPointerException naming the first missing one, so no field is ever
 * null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;
import com.pelbevik.evrorel.tools.ui.widget.map.SportRecordingCtrlView;

public final class ViewSportRecordingDataAndCtrlBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast because, through inflate, it is the caller's parent
   * container, whose type this class does not know.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SportRecordingCtrlView ctrlView;

  @NonNull
  public final LinearLayout llDatas;

  @NonNull
  public final RelativeLayout ly2;

  @NonNull
  public final RelativeLayout ly3;

  @NonNull
  public final RelativeLayout rlDatas;

  /**
   * tv11, tv21 and tv31 are AutofitTextViews, while their partners tv12, tv22 and tv32 are plain
   * TextViews.
   */
  @NonNull
  public final AutofitTextView tv11;

  @NonNull
  public final TextView tv12;

  @NonNull
  public final AutofitTextView tv21;

  @NonNull
  public final TextView tv22;

  @NonNull
  public final AutofitTextView tv31;

  @NonNull
  public final TextView tv32;

  @NonNull
  public final TextView tvRecordType;

  private ViewSportRecordingDataAndCtrlBinding(@NonNull View rootView,
      @NonNull SportRecordingCtrlView ctrlView, @NonNull LinearLayout llDatas,
      @NonNull RelativeLayout ly2, @NonNull RelativeLayout ly3, @NonNull RelativeLayout rlDatas,
      @NonNull AutofitTextView tv11, @NonNull TextView tv12, @NonNull AutofitTextView tv21,
      @NonNull TextView tv22, @NonNull AutofitTextView tv31, @NonNull TextView tv32,
      @NonNull TextView tvRecordType) {
    this.rootView = rootView;
    this.ctrlView = ctrlView;
    this.llDatas = llDatas;
    this.ly2 = ly2;
    this.ly3 = ly3;
    this.rlDatas = rlDatas;
    this.tv11 = tv11;
    this.tv12 = tv12;
    this.tv21 = tv21;
    this.tv22 = tv22;
    this.tv31 = tv31;
    this.tv32 = tv32;
    this.tvRecordType = tvRecordType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload and no attach flag here: the content is always attached to
   * parent.
   */
  @NonNull
  public static ViewSportRecordingDataAndCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at runtime, failing with the message parent before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is ignored, and
    // bind below is given parent, so the lookups run over everything now under it.
    inflater.inflate(R.layout.view_sport_recording_data_and_ctrl, parent);
    return bind(parent);
  }

  /**
   * rootView is stored as it is, with no cast, so any View is accepted as long as its descendants
   * hold all twelve ids.
   */
  @NonNull
  public static ViewSportRecordingDataAndCtrlBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id being tried when the block is left, so the error below names the
    // first view that was not found.
    missingId: {
      id = R.id.ctrlView;
      SportRecordingCtrlView ctrlView = ViewBindings.findChildViewById(rootView, id);
      if (ctrlView == null) {
        break missingId;
      }

      id = R.id.llDatas;
      LinearLayout llDatas = ViewBindings.findChildViewById(rootView, id);
      if (llDatas == null) {
        break missingId;
      }

      id = R.id.ly2;
      RelativeLayout ly2 = ViewBindings.findChildViewById(rootView, id);
      if (ly2 == null) {
        break missingId;
      }

      id = R.id.ly3;
      RelativeLayout ly3 = ViewBindings.findChildViewById(rootView, id);
      if (ly3 == null) {
        break missingId;
      }

      id = R.id.rlDatas;
      RelativeLayout rlDatas = ViewBindings.findChildViewById(rootView, id);
      if (rlDatas == null) {
        break missingId;
      }

      id = R.id.tv11;
      AutofitTextView tv11 = ViewBindings.findChildViewById(rootView, id);
      if (tv11 == null) {
        break missingId;
      }

      id = R.id.tv12;
      TextView tv12 = ViewBindings.findChildViewById(rootView, id);
      if (tv12 == null) {
        break missingId;
      }

      id = R.id.tv21;
      AutofitTextView tv21 = ViewBindings.findChildViewById(rootView, id);
      if (tv21 == null) {
        break missingId;
      }

      id = R.id.tv22;
      TextView tv22 = ViewBindings.findChildViewById(rootView, id);
      if (tv22 == null) {
        break missingId;
      }

      id = R.id.tv31;
      AutofitTextView tv31 = ViewBindings.findChildViewById(rootView, id);
      if (tv31 == null) {
        break missingId;
      }

      id = R.id.tv32;
      TextView tv32 = ViewBindings.findChildViewById(rootView, id);
      if (tv32 == null) {
        break missingId;
      }

      id = R.id.tvRecordType;
      TextView tvRecordType = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordType == null) {
        break missingId;
      }

      return new ViewSportRecordingDataAndCtrlBinding(rootView, ctrlView, llDatas, ly2, ly3,
          rlDatas, tv11, tv12, tv21, tv22, tv31, tv32, tvRecordType);
    }
    // getResourceName turns the failed id into package:type/entry form, for example a name ending
    // in id/tvRecordType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
