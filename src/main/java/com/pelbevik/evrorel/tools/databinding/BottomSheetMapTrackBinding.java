/*
 * Holds typed references to the views of a bottom sheet layout whose root is a LinearLayout,
 * following the same inflate-then-bind steps as the map tools binding. inflate builds the tree
 * from R.layout.bottom_sheet_map_track and passes it to bind, which checks eleven required child
 * ids in a fixed order. If all eleven are found, the private constructor stores them as final
 * fields; otherwise bind throws a NullPointerException naming the first missing id. Several fields
 * are typed as project view classes, so each of those lookups also fails with a ClassCastException
 * if the view under that id has another class.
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
import com.pelbevik.evrorel.tools.ui.activity.search.MapTrackResultAndScreenView;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.SearchEditNewView;

public final class BottomSheetMapTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnEmpty;

  @NonNull
  public final MapTrackResultAndScreenView lySearchResult;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlConfirmTitle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShapeButton sbCancel;

  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final SearchEditNewView svSearch;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private and is reached only from bind after all eleven lookups succeed, so
   * no field can be null.
   */
  private BottomSheetMapTrackBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnClose, @NonNull TextView btnEmpty,
      @NonNull MapTrackResultAndScreenView lySearchResult, @NonNull RelativeLayout rlButton,
      @NonNull RelativeLayout rlConfirmTitle, @NonNull RelativeLayout rlTitle,
      @NonNull ShapeButton sbCancel, @NonNull ShapeButton sbConfirm,
      @NonNull SearchEditNewView svSearch, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnEmpty = btnEmpty;
    this.lySearchResult = lySearchResult;
    this.rlButton = rlButton;
    this.rlConfirmTitle = rlConfirmTitle;
    this.rlTitle = rlTitle;
    this.sbCancel = sbCancel;
    this.sbConfirm = sbConfirm;
    this.svSearch = svSearch;
    this.tvTitle = tvTitle;
  }

  /**
   * The return type is narrowed to LinearLayout, the root type that bind casts to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent without attaching, so it gets layout params of the
    // right type; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.bottom_sheet_map_track, parent, false);
    // When attachToParent is true the parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapTrackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // As in the other bindings, a break jumps past the return to the error path. For example, if
    // sbConfirm is absent but every earlier view is present, id holds R.id.sbConfirm when the
    // break happens.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnEmpty;
      TextView btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.lySearchResult;
      // Assigning the lookup to MapTrackResultAndScreenView casts the view, so a view of another
      // class under this id throws a ClassCastException here instead of returning null.
      MapTrackResultAndScreenView lySearchResult = ViewBindings.findChildViewById(rootView, id);
      if (lySearchResult == null) {
        break missingId;
      }

      id = R.id.rlButton;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.rlConfirmTitle;
      RelativeLayout rlConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlConfirmTitle == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.sbCancel;
      ShapeButton sbCancel = ViewBindings.findChildViewById(rootView, id);
      if (sbCancel == null) {
        break missingId;
      }

      id = R.id.sbConfirm;
      ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirm == null) {
        break missingId;
      }

      id = R.id.svSearch;
      SearchEditNewView svSearch = ViewBindings.findChildViewById(rootView, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes after all child lookups, so a missing child is
      // reported before a wrong root type.
      return new BottomSheetMapTrackBinding((LinearLayout) rootView, btnBack, btnClose, btnEmpty,
          lySearchResult, rlButton, rlConfirmTitle, rlTitle, sbCancel, sbConfirm, svSearch,
          tvTitle);
    }
    // getResourceName turns the saved numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
