/*
 * Holds typed references to the inflated add-cover layout: its RelativeLayout root and eleven
 * child views, so callers need no repeated findViewById calls. Both inflate overloads end in bind,
 * and bind can also be called directly on a root that is already inflated. bind resolves the
 * children by ID in a fixed order and builds the instance only when every one is found; otherwise
 * it throws, naming the first missing ID. All fields are final and set once in the private
 * constructor, so an instance refers to one view tree for its whole life.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.githang.clipimage.ClipImageView;
import com.pelbevik.evrorel.tools.R;

public final class ActivityDynamicAddCoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView btnGallery;

  @NonNull
  public final ImageView btnShutDownGallerySelect;

  @NonNull
  public final ImageView ivGalleryPic;

  @NonNull
  public final ImageView ivSelectPic;

  /**
   * Typed as the clipimage library's ClipImageView, not a platform ImageView, so the view under
   * this ID must be that class.
   */
  @NonNull
  public final ClipImageView ivVideoImage;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlGallerySelect;

  @NonNull
  public final RelativeLayout rlSlidingSelect;

  @NonNull
  public final RecyclerView rvVideoImage;

  @NonNull
  public final SeekBar sbSelect;

  @NonNull
  public final TextView tvBottomTip;

  /**
   * Private, so instances come only from bind, which passes non-null views found in one tree.
   */
  private ActivityDynamicAddCoverBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView btnGallery, @NonNull ImageView btnShutDownGallerySelect,
      @NonNull ImageView ivGalleryPic, @NonNull ImageView ivSelectPic,
      @NonNull ClipImageView ivVideoImage, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlGallerySelect, @NonNull RelativeLayout rlSlidingSelect,
      @NonNull RecyclerView rvVideoImage, @NonNull SeekBar sbSelect,
      @NonNull TextView tvBottomTip) {
    this.rootLayout = rootLayout;
    this.btnGallery = btnGallery;
    this.btnShutDownGallerySelect = btnShutDownGallerySelect;
    this.ivGalleryPic = ivGalleryPic;
    this.ivSelectPic = ivSelectPic;
    this.ivVideoImage = ivVideoImage;
    this.rlBottom = rlBottom;
    this.rlGallerySelect = rlGallerySelect;
    this.rlSlidingSelect = rlSlidingSelect;
    this.rvVideoImage = rvVideoImage;
    this.sbSelect = sbSelect;
    this.tvBottomTip = tvBottomTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDynamicAddCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the layout's root gets no parent-derived layout
    // params, and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicAddCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout root that bind needs. Parent is still passed so the
    // root's XML layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_dynamic_add_cover, parent, false);
    // The view is attached by hand after inflation, so a true attachToParent needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicAddCoverBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID being
    // searched, which skips the return and reaches the error path below.
    missingId: {
      id = R.id.btnGallery;
      // findChildViewById searches within rootView. Its generic result is cast on assignment, so a
      // view with this ID but a different class throws ClassCastException rather than being
      // reported as missing.
      TextView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnShutDownGallerySelect;
      ImageView btnShutDownGallerySelect = ViewBindings.findChildViewById(rootView, id);
      if (btnShutDownGallerySelect == null) {
        break missingId;
      }

      id = R.id.ivGalleryPic;
      ImageView ivGalleryPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGalleryPic == null) {
        break missingId;
      }

      id = R.id.ivSelectPic;
      ImageView ivSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPic == null) {
        break missingId;
      }

      id = R.id.ivVideoImage;
      ClipImageView ivVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoImage == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rlGallerySelect;
      RelativeLayout rlGallerySelect = ViewBindings.findChildViewById(rootView, id);
      if (rlGallerySelect == null) {
        break missingId;
      }

      id = R.id.rlSlidingSelect;
      RelativeLayout rlSlidingSelect = ViewBindings.findChildViewById(rootView, id);
      if (rlSlidingSelect == null) {
        break missingId;
      }

      id = R.id.rvVideoImage;
      RecyclerView rvVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoImage == null) {
        break missingId;
      }

      id = R.id.sbSelect;
      SeekBar sbSelect = ViewBindings.findChildViewById(rootView, id);
      if (sbSelect == null) {
        break missingId;
      }

      id = R.id.tvBottomTip;
      TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found, so a wrong root type
      // shows up here as ClassCastException, after the missing-view checks have passed.
      return new ActivityDynamicAddCoverBinding((RelativeLayout) rootView, btnGallery,
          btnShutDownGallerySelect, ivGalleryPic, ivSelectPic, ivVideoImage, rlBottom,
          rlGallerySelect, rlSlidingSelect, rvVideoImage, sbSelect, tvBottomTip);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so a missing
    // tvBottomTip is reported by readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException even though nothing null is dereferenced; code that handles a
    // missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
