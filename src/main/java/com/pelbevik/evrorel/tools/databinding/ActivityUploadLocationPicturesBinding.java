/*
 * Binds the activity_upload_location_pictures layout, rooted in a ResizeLayout, to typed fields
 * for nine child views of platform, library and custom widget types. inflate builds the tree and
 * passes it to bind; bind looks the nine up in order and builds the object only if every one is
 * present, otherwise it throws NullPointerException with the missing view's resource name. The
 * root itself fills both rootView and rlContainer.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jzvd.JZVideoPlayerStandard;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.utils.bigimage.BigImageViewSupportGif;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ActivityUploadLocationPicturesBinding implements ViewBinding {
  @NonNull
  private final ResizeLayout rootView;

  @NonNull
  public final FancyButton btnUploadLocationPic;

  @NonNull
  public final SpanEditText etLocationPicName;

  @NonNull
  public final GridView gvLocationPic;

  @NonNull
  public final BigImageViewSupportGif ivLocationPic;

  @NonNull
  public final JZVideoPlayerStandard jzVideoPlayer;

  @NonNull
  public final LinearLayout lyLocationPicNmme;

  /**
   * Holds the same object as rootView, as bind assigns both from the passed root.
   */
  @NonNull
  public final ResizeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlLocationPicName;

  @NonNull
  public final TitleBar tTitleBar;

  /**
   * Bound as the ViewStub itself; once the stub is inflated it leaves the tree and this field
   * still points to the detached stub, so the inflated view has to be taken from ViewStub.inflate.
   */
  @NonNull
  public final ViewStub vVideoMusicBtn;

  /**
   * Parameters follow the field order; rootView and rlContainer share the ResizeLayout type, so
   * swapping them would compile, though bind passes the same object to both.
   */
  private ActivityUploadLocationPicturesBinding(@NonNull ResizeLayout rootView,
      @NonNull FancyButton btnUploadLocationPic, @NonNull SpanEditText etLocationPicName,
      @NonNull GridView gvLocationPic, @NonNull BigImageViewSupportGif ivLocationPic,
      @NonNull JZVideoPlayerStandard jzVideoPlayer, @NonNull LinearLayout lyLocationPicNmme,
      @NonNull ResizeLayout rlContainer, @NonNull RelativeLayout rlLocationPicName,
      @NonNull TitleBar tTitleBar, @NonNull ViewStub vVideoMusicBtn) {
    this.rootView = rootView;
    this.btnUploadLocationPic = btnUploadLocationPic;
    this.etLocationPicName = etLocationPicName;
    this.gvLocationPic = gvLocationPic;
    this.ivLocationPic = ivLocationPic;
    this.jzVideoPlayer = jzVideoPlayer;
    this.lyLocationPicNmme = lyLocationPicNmme;
    this.rlContainer = rlContainer;
    this.rlLocationPicName = rlLocationPicName;
    this.tTitleBar = tTitleBar;
    this.vVideoMusicBtn = vVideoMusicBtn;
  }

  @Override
  @NonNull
  public ResizeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadLocationPicturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadLocationPicturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; a given parent only supplies layout params, and attachToParent
    // true then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_upload_location_pictures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadLocationPicturesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnUploadLocationPic;
      FancyButton btnUploadLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadLocationPic == null) {
        break missingId;
      }

      id = R.id.etLocationPicName;
      SpanEditText etLocationPicName = ViewBindings.findChildViewById(rootView, id);
      if (etLocationPicName == null) {
        break missingId;
      }

      id = R.id.gvLocationPic;
      GridView gvLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (gvLocationPic == null) {
        break missingId;
      }

      id = R.id.ivLocationPic;
      BigImageViewSupportGif ivLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationPic == null) {
        break missingId;
      }

      id = R.id.jzVideoPlayer;
      JZVideoPlayerStandard jzVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (jzVideoPlayer == null) {
        break missingId;
      }

      id = R.id.lyLocationPicNmme;
      LinearLayout lyLocationPicNmme = ViewBindings.findChildViewById(rootView, id);
      if (lyLocationPicNmme == null) {
        break missingId;
      }

      // Taken from the root by cast instead of a lookup because findChildViewById does not match
      // the view it starts from; no id is set here, so a failing lookup before or after still
      // reports its own id. A root that is not a ResizeLayout throws ClassCastException here,
      // before the remaining lookups run.
      ResizeLayout rlContainer = (ResizeLayout) rootView;

      id = R.id.rlLocationPicName;
      RelativeLayout rlLocationPicName = ViewBindings.findChildViewById(rootView, id);
      if (rlLocationPicName == null) {
        break missingId;
      }

      id = R.id.tTitleBar;
      TitleBar tTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tTitleBar == null) {
        break missingId;
      }

      id = R.id.vVideoMusicBtn;
      ViewStub vVideoMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (vVideoMusicBtn == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new ActivityUploadLocationPicturesBinding((ResizeLayout) rootView,
          btnUploadLocationPic, etLocationPicName, gvLocationPic, ivLocationPic, jzVideoPlayer,
          lyLocationPicNmme, rlContainer, rlLocationPicName, tTitleBar, vVideoMusicBtn);
    }
    // getResourceName gives a name of the form package:id/entry, for example ending in
    // id/tTitleBar when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
