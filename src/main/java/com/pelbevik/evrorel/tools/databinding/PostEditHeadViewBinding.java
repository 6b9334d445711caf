/*
 * Binds the post-edit header views, but unlike a self-contained binding it inflates its content
 * straight into a caller-supplied parent and uses that parent as its root. The only inflate
 * overload requires a non-null parent and always attaches. bind then looks up fourteen children of
 * several types, including a background music view, two FancyButtons, a length-reminding edit text
 * and a tag list, in a fixed order. The first child that cannot be found ends the search with a
 * NullPointerException naming it. All fields are final, so the binding keeps pointing at the same
 * view objects.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.BetterRecyclerView;
import com.pelbevik.evrorel.tools.ui.activity.forum.TravelNotesBgMusicView;
import com.pelbevik.evrorel.tools.ui.widget.RemindLengthEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class PostEditHeadViewBinding implements ViewBinding {
  /**
   * Typed as View because bind accepts any view as the root without casting; after inflate this
   * field holds the parent container itself.
   */
  @NonNull
  private final View root;

  @NonNull
  public final TravelNotesBgMusicView bgMusicView;

  @NonNull
  public final TextView btnAddTag;

  /**
   * FancyButton comes from an external button library; the binding only stores the reference and
   * adds no behaviour of its own.
   */
  @NonNull
  public final FancyButton btnChangeCover;

  @NonNull
  public final FancyButton btnSelectPlate;

  /**
   * Declared as the custom RemindLengthEditText, so a layout that places a plain EditText under
   * etTitle makes bind fail with ClassCastException.
   */
  @NonNull
  public final RemindLengthEditText etTitle;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llRelationData;

  @NonNull
  public final FrameLayout lyCover;

  /**
   * BetterRecyclerView is a project-specific RecyclerView type; the binding leaves adapters and
   * layout managers to the caller.
   */
  @NonNull
  public final BetterRecyclerView rvTags;

  @NonNull
  public final TextView tvRelationOuting;

  @NonNull
  public final TextView tvRelationPost;

  @NonNull
  public final TextView tvRelationTrack;

  @NonNull
  public final TextView tvTagHint;

  @NonNull
  public final TextView tvWhere;

  private PostEditHeadViewBinding(@NonNull View root,
      @NonNull TravelNotesBgMusicView bgMusicView, @NonNull TextView btnAddTag,
      @NonNull FancyButton btnChangeCover, @NonNull FancyButton btnSelectPlate,
      @NonNull RemindLengthEditText etTitle, @NonNull ImageView ivCover,
      @NonNull LinearLayout llRelationData, @NonNull FrameLayout lyCover,
      @NonNull BetterRecyclerView rvTags, @NonNull TextView tvRelationOuting,
      @NonNull TextView tvRelationPost, @NonNull TextView tvRelationTrack,
      @NonNull TextView tvTagHint, @NonNull TextView tvWhere) {
    this.root = root;
    this.bgMusicView = bgMusicView;
    this.btnAddTag = btnAddTag;
    this.btnChangeCover = btnChangeCover;
    this.btnSelectPlate = btnSelectPlate;
    this.etTitle = etTitle;
    this.ivCover = ivCover;
    this.llRelationData = llRelationData;
    this.lyCover = lyCover;
    this.rvTags = rvTags;
    this.tvRelationOuting = tvRelationOuting;
    this.tvRelationPost = tvRelationPost;
    this.tvRelationTrack = tvRelationTrack;
    this.tvTagHint = tvTagHint;
    this.tvWhere = tvWhere;
  }

  /**
   * Returns the parent from inflate, or whatever view was given to bind, not a view produced by
   * the inflater.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PostEditHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks for null up front, so a missing parent fails here with the short message parent
    // rather than deeper inside the inflater or the lookups.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. bind then searches
    // parent's children, and the resulting binding's root is parent itself.
    inflater.inflate(R.layout.post_edit_head_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PostEditHeadViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If, say, rvTags and tvWhere are both absent, the search
    // stops at rvTags, and the message names rvTags even though tvWhere is missing too.
    missingId: {
      id = R.id.bgMusicView;
      TravelNotesBgMusicView bgMusicView = ViewBindings.findChildViewById(rootView, id);
      if (bgMusicView == null) {
        break missingId;
      }

      id = R.id.btnAddTag;
      TextView btnAddTag = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTag == null) {
        break missingId;
      }

      id = R.id.btnChangeCover;
      FancyButton btnChangeCover = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeCover == null) {
        break missingId;
      }

      id = R.id.btnSelectPlate;
      FancyButton btnSelectPlate = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPlate == null) {
        break missingId;
      }

      id = R.id.etTitle;
      RemindLengthEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llRelationData;
      LinearLayout llRelationData = ViewBindings.findChildViewById(rootView, id);
      if (llRelationData == null) {
        break missingId;
      }

      id = R.id.lyCover;
      FrameLayout lyCover = ViewBindings.findChildViewById(rootView, id);
      if (lyCover == null) {
        break missingId;
      }

      id = R.id.rvTags;
      BetterRecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.tvRelationOuting;
      TextView tvRelationOuting = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationOuting == null) {
        break missingId;
      }

      id = R.id.tvRelationPost;
      TextView tvRelationPost = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationPost == null) {
        break missingId;
      }

      id = R.id.tvRelationTrack;
      TextView tvRelationTrack = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationTrack == null) {
        break missingId;
      }

      id = R.id.tvTagHint;
      TextView tvTagHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTagHint == null) {
        break missingId;
      }

      id = R.id.tvWhere;
      TextView tvWhere = ViewBindings.findChildViewById(rootView, id);
      if (tvWhere == null) {
        break missingId;
      }

      // Nothing is cast at the root, so any View whose children satisfy every lookup produces a
      // binding.
      return new PostEditHeadViewBinding(rootView, bgMusicView, btnAddTag, btnChangeCover,
          btnSelectPlate, etTitle, ivCover, llRelationData, lyCover, rvTags, tvRelationOuting,
          tvRelationPost, tvRelationTrack, tvTagHint, tvWhere);
    }
    // The numeric id stored at the moment of the break is resolved to its resource name to make
    // the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
