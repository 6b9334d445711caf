/*
 * Binds the widgets of the activity_create_dynamic layout to typed final fields, so callers can
 * reach each one without looking it up themselves. The inflate methods build the view tree from
 * R.layout.activity_create_dynamic, attach it to a parent if asked, and pass the root to bind.
 * bind casts the root to ResizeLayout and looks up each required descendant by id. It then either
 * hands them all to the private constructor or throws, naming the first id it could not find. Each
 * field refers to the same view object that lives in the hierarchy, and getRoot returns the layout
 * that every lookup searched.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.DraggableView;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

/**
 * Holds one reference per required view of the layout; instances exist only through bind, because
 * the constructor is private.
 */
public final class ActivityCreateDynamicBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object here and to activityCreateDynamic, so both
   * fields name one view.
   */
  @NonNull
  private final ResizeLayout rootView;

  /**
   * Not found by id like the other fields: bind passes the root layout itself, because
   * findChildViewById searches only the root's descendants and would never match the root.
   */
  @NonNull
  public final ResizeLayout activityCreateDynamic;

  @NonNull
  public final TextView btnAddCover;

  @NonNull
  public final ShapeButton btnAddExpression;

  @NonNull
  public final ShapeButton btnAddNewShop;

  @NonNull
  public final ImageView btnAddShop;

  @NonNull
  public final ShapeButton btnAddTagInfo;

  @NonNull
  public final ShapeButton btnAddTrack;

  @NonNull
  public final ShapeButton btnAlbum;

  @NonNull
  public final ShapeButton btnComplete;

  @NonNull
  public final ImageView btnDeleteVideo;

  @NonNull
  public final ShapeButton btnPreview;

  @NonNull
  public final ShapeButton btnRelease;

  @NonNull
  public final EditText etDynamicText;

  @NonNull
  public final EditText etDynamicTitle;

  @NonNull
  public final ImageView ivEditPos;

  @NonNull
  public final ImageView ivExpression;

  @NonNull
  public final ImageView ivSimultaneouslyRelease;

  @NonNull
  public final ImageView ivTagInfo;

  @NonNull
  public final ImageView ivTrack;

  @NonNull
  public final AutoLoadImageView ivVideoCover;

  @NonNull
  public final LinearLayout llExtra;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final LinearLayout llPos;

  @NonNull
  public final LinearLayout llTrack;

  /**
   * A ViewStub is replaced in its parent when it is inflated, so after inflation this field no
   * longer points at a view in the tree; use the view that ViewStub.inflate returns instead.
   */
  @NonNull
  public final ViewStub lyEmoticon;

  @NonNull
  public final DraggableView mDgvDragView;

  @NonNull
  public final LinearLayout mExpandViewContainer;

  /**
   * The three buttons and their group are each looked up from the root, so bind does not check
   * that the buttons sit inside rgPublicVisible.
   */
  @NonNull
  public final RadioButton rbPublicVisible1;

  @NonNull
  public final RadioButton rbPublicVisible2;

  @NonNull
  public final RadioButton rbPublicVisible3;

  @NonNull
  public final RadioGroup rgPublicVisible;

  /**
   * Typed and cast as LinearLayout, so RadioGroup methods such as check or getCheckedRadioButtonId
   * are not available through this field.
   */
  @NonNull
  public final LinearLayout rgSimultaneouslyRelease;

  @NonNull
  public final RelativeLayout rlAddData;

  @NonNull
  public final RelativeLayout rlAddInfo;

  @NonNull
  public final RelativeLayout rlAlbum;

  @NonNull
  public final RelativeLayout rlDialogData;

  @NonNull
  public final RelativeLayout rlRelease;

  @NonNull
  public final RelativeLayout rlVideoPart;

  @NonNull
  public final RecyclerView rvPhotoAlbum;

  @NonNull
  public final RecyclerView rvShopList;

  @NonNull
  public final TextView tvDynamicTextNum;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvPublicVisible;

  @NonNull
  public final TextView tvSimultaneouslyRelease;

  @NonNull
  public final TextView tvSimultaneouslyRelease1;

  @NonNull
  public final TextView tvSimultaneouslyRelease2;

  @NonNull
  public final TextView tvSimultaneouslyRelease3;

  @NonNull
  public final TextView tvVideoSize;

  /**
   * Only bind calls this, and it only stores references. The argument order must match bind's call
   * exactly, because many parameters share a type and a swap would still compile.
   */
  private ActivityCreateDynamicBinding(@NonNull ResizeLayout rootView,
      @NonNull ResizeLayout activityCreateDynamic, @NonNull TextView btnAddCover,
      @NonNull ShapeButton btnAddExpression, @NonNull ShapeButton btnAddNewShop,
      @NonNull ImageView btnAddShop, @NonNull ShapeButton btnAddTagInfo,
      @NonNull ShapeButton btnAddTrack, @NonNull ShapeButton btnAlbum,
      @NonNull ShapeButton btnComplete, @NonNull ImageView btnDeleteVideo,
      @NonNull ShapeButton btnPreview, @NonNull ShapeButton btnRelease,
      @NonNull EditText etDynamicText, @NonNull EditText etDynamicTitle,
      @NonNull ImageView ivEditPos, @NonNull ImageView ivExpression,
      @NonNull ImageView ivSimultaneouslyRelease, @NonNull ImageView ivTagInfo,
      @NonNull ImageView ivTrack, @NonNull AutoLoadImageView ivVideoCover,
      @NonNull LinearLayout llExtra, @NonNull LinearLayout llImage, @NonNull LinearLayout llPos,
      @NonNull LinearLayout llTrack, @NonNull ViewStub lyEmoticon,
      @NonNull DraggableView mDgvDragView, @NonNull LinearLayout mExpandViewContainer,
      @NonNull RadioButton rbPublicVisible1, @NonNull RadioButton rbPublicVisible2,
      @NonNull RadioButton rbPublicVisible3, @NonNull RadioGroup rgPublicVisible,
      @NonNull LinearLayout rgSimultaneouslyRelease, @NonNull RelativeLayout rlAddData,
      @NonNull RelativeLayout rlAddInfo, @NonNull RelativeLayout rlAlbum,
      @NonNull RelativeLayout rlDialogData, @NonNull RelativeLayout rlRelease,
      @NonNull RelativeLayout rlVideoPart, @NonNull RecyclerView rvPhotoAlbum,
      @NonNull RecyclerView rvShopList, @NonNull TextView tvDynamicTextNum,
      @NonNull TextView tvPos, @NonNull TextView tvPublicVisible,
      @NonNull TextView tvSimultaneouslyRelease, @NonNull TextView tvSimultaneouslyRelease1,
      @NonNull TextView tvSimultaneouslyRelease2, @NonNull TextView tvSimultaneouslyRelease3,
      @NonNull TextView tvVideoSize) {
    this.rootView = rootView;
    this.activityCreateDynamic = activityCreateDynamic;
    this.btnAddCover = btnAddCover;
    this.btnAddExpression = btnAddExpression;
    this.btnAddNewShop = btnAddNewShop;
    this.btnAddShop = btnAddShop;
    this.btnAddTagInfo = btnAddTagInfo;
    this.btnAddTrack = btnAddTrack;
    this.btnAlbum = btnAlbum;
    this.btnComplete = btnComplete;
    this.btnDeleteVideo = btnDeleteVideo;
    this.btnPreview = btnPreview;
    this.btnRelease = btnRelease;
    this.etDynamicText = etDynamicText;
    this.etDynamicTitle = etDynamicTitle;
    this.ivEditPos = ivEditPos;
    this.ivExpression = ivExpression;
    this.ivSimultaneouslyRelease = ivSimultaneouslyRelease;
    this.ivTagInfo = ivTagInfo;
    this.ivTrack = ivTrack;
    this.ivVideoCover = ivVideoCover;
    this.llExtra = llExtra;
    this.llImage = llImage;
    this.llPos = llPos;
    this.llTrack = llTrack;
    this.lyEmoticon = lyEmoticon;
    this.mDgvDragView = mDgvDragView;
    this.mExpandViewContainer = mExpandViewContainer;
    this.rbPublicVisible1 = rbPublicVisible1;
    this.rbPublicVisible2 = rbPublicVisible2;
    this.rbPublicVisible3 = rbPublicVisible3;
    this.rgPublicVisible = rgPublicVisible;
    this.rgSimultaneouslyRelease = rgSimultaneouslyRelease;
    this.rlAddData = rlAddData;
    this.rlAddInfo = rlAddInfo;
    this.rlAlbum = rlAlbum;
    this.rlDialogData = rlDialogData;
    this.rlRelease = rlRelease;
    this.rlVideoPart = rlVideoPart;
    this.rvPhotoAlbum = rvPhotoAlbum;
    this.rvShopList = rvShopList;
    this.tvDynamicTextNum = tvDynamicTextNum;
    this.tvPos = tvPos;
    this.tvPublicVisible = tvPublicVisible;
    this.tvSimultaneouslyRelease = tvSimultaneouslyRelease;
    this.tvSimultaneouslyRelease1 = tvSimultaneouslyRelease1;
    this.tvSimultaneouslyRelease2 = tvSimultaneouslyRelease2;
    this.tvSimultaneouslyRelease3 = tvSimultaneouslyRelease3;
    this.tvVideoSize = tvVideoSize;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ResizeLayout, so callers can use
   * ResizeLayout methods without a cast.
   */
  @Override
  @NonNull
  public ResizeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater builds no LayoutParams for the root and its layout_
   * attributes only take effect once a caller adds it to a container.
   */
  @NonNull
  public static ActivityCreateDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null; with a null parent the addView call below
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityCreateDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams built from it. attachToRoot stays false
    // so the call returns the layout root, not the parent, which is what bind needs to search.
    View root = inflater.inflate(R.layout.activity_create_dynamic, parent, false);
    // Adding the view here instead of through the inflater keeps root pointing at the layout's own
    // top view in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required child missing from the inflated layout makes bind throw, so this method never
    // returns a partly filled binding.
    return bind(root);
  }

  /**
   * rootView must be a ResizeLayout with every required id among its descendants; otherwise this
   * throws instead of returning null.
   */
  @NonNull
  public static ActivityCreateDynamicBinding bind(@NonNull View rootView) {
    // A root of any other class fails here with ClassCastException, before any child lookup.
    ResizeLayout layout = (ResizeLayout) rootView;
    // Stops at the first missing child view and reports its id.
    int id;
    // A break from any check below skips the return and lands on the throw, with id still holding
    // the id that failed. For example, if btnAddCover is found but btnAddExpression is not, id
    // equals R.id.btnAddExpression when control reaches the message.
    missingId: {
      id = R.id.btnAddCover;
      // The generic return type makes the assignment cast the found view. A view that has this id
      // but is not a TextView throws ClassCastException here instead of taking the missing-view
      // path.
      TextView btnAddCover = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCover == null) {
        break missingId;
      }

      id = R.id.btnAddExpression;
      ShapeButton btnAddExpression = ViewBindings.findChildViewById(rootView, id);
      if (btnAddExpression == null) {
        break missingId;
      }

      id = R.id.btnAddNewShop;
      ShapeButton btnAddNewShop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewShop == null) {
        break missingId;
      }

      id = R.id.btnAddShop;
      ImageView btnAddShop = ViewBindings.findChildViewById(rootView, id);
      if (btnAddShop == null) {
        break missingId;
      }

      id = R.id.btnAddTagInfo;
      ShapeButton btnAddTagInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTagInfo == null) {
        break missingId;
      }

      id = R.id.btnAddTrack;
      ShapeButton btnAddTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTrack == null) {
        break missingId;
      }

      id = R.id.btnAlbum;
      ShapeButton btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btnComplete;
      ShapeButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnDeleteVideo;
      ImageView btnDeleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteVideo == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      ShapeButton btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnRelease;
      ShapeButton btnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnRelease == null) {
        break missingId;
      }

      id = R.id.etDynamicText;
      EditText etDynamicText = ViewBindings.findChildViewById(rootView, id);
      if (etDynamicText == null) {
        break missingId;
      }

      id = R.id.etDynamicTitle;
      EditText etDynamicTitle = ViewBindings.findChildViewById(rootView, id);
      if (etDynamicTitle == null) {
        break missingId;
      }

      id = R.id.ivEditPos;
      ImageView ivEditPos = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPos == null) {
        break missingId;
      }

      id = R.id.ivExpression;
      ImageView ivExpression = ViewBindings.findChildViewById(rootView, id);
      if (ivExpression == null) {
        break missingId;
      }

      id = R.id.ivSimultaneouslyRelease;
      ImageView ivSimultaneouslyRelease = ViewBindings.findChildViewById(rootView, id);
      if (ivSimultaneouslyRelease == null) {
        break missingId;
      }

      id = R.id.ivTagInfo;
      ImageView ivTagInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTagInfo == null) {
        break missingId;
      }

      id = R.id.ivTrack;
      ImageView ivTrack = ViewBindings.findChildViewById(rootView, id);
      if (ivTrack == null) {
        break missingId;
      }

      id = R.id.ivVideoCover;
      AutoLoadImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.llExtra;
      LinearLayout llExtra = ViewBindings.findChildViewById(rootView, id);
      if (llExtra == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout llImage = ViewBindings.findChildViewById(rootView, id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.llPos;
      LinearLayout llPos = ViewBindings.findChildViewById(rootView, id);
      if (llPos == null) {
        break missingId;
      }

      id = R.id.llTrack;
      LinearLayout llTrack = ViewBindings.findChildViewById(rootView, id);
      if (llTrack == null) {
        break missingId;
      }

      // bind must run before the stub is inflated; afterwards the stub is gone from the tree, and
      // this lookup no longer yields a ViewStub with this id.
      id = R.id.lyEmoticon;
      ViewStub lyEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (lyEmoticon == null) {
        break missingId;
      }

      id = R.id.mDgvDragView;
      DraggableView mDgvDragView = ViewBindings.findChildViewById(rootView, id);
      if (mDgvDragView == null) {
        break missingId;
      }

      id = R.id.mExpandViewContainer;
      LinearLayout mExpandViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mExpandViewContainer == null) {
        break missingId;
      }

      // Finding these three does not guarantee they belong to one group; RadioGroup only enforces
      // single selection among its own child buttons.
      id = R.id.rbPublicVisible1;
      RadioButton rbPublicVisible1 = ViewBindings.findChildViewById(rootView, id);
      if (rbPublicVisible1 == null) {
        break missingId;
      }

      id = R.id.rbPublicVisible2;
      RadioButton rbPublicVisible2 = ViewBindings.findChildViewById(rootView, id);
      if (rbPublicVisible2 == null) {
        break missingId;
      }

      id = R.id.rbPublicVisible3;
      RadioButton rbPublicVisible3 = ViewBindings.findChildViewById(rootView, id);
      if (rbPublicVisible3 == null) {
        break missingId;
      }

      // Typed as RadioGroup, unlike rgSimultaneouslyRelease, so selection state for the three
      // rbPublicVisible buttons can be read through this field.
      id = R.id.rgPublicVisible;
      RadioGroup rgPublicVisible = ViewBindings.findChildViewById(rootView, id);
      if (rgPublicVisible == null) {
        break missingId;
      }

      // Only the id and the cast class are checked, so any LinearLayout subclass with this id
      // passes.
      id = R.id.rgSimultaneouslyRelease;
      LinearLayout rgSimultaneouslyRelease = ViewBindings.findChildViewById(rootView, id);
      if (rgSimultaneouslyRelease == null) {
        break missingId;
      }

      id = R.id.rlAddData;
      RelativeLayout rlAddData = ViewBindings.findChildViewById(rootView, id);
      if (rlAddData == null) {
        break missingId;
      }

      id = R.id.rlAddInfo;
      RelativeLayout rlAddInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlAddInfo == null) {
        break missingId;
      }

      id = R.id.rlAlbum;
      RelativeLayout rlAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.rlDialogData;
      RelativeLayout rlDialogData = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogData == null) {
        break missingId;
      }

      id = R.id.rlRelease;
      RelativeLayout rlRelease = ViewBindings.findChildViewById(rootView, id);
      if (rlRelease == null) {
        break missingId;
      }

      id = R.id.rlVideoPart;
      RelativeLayout rlVideoPart = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoPart == null) {
        break missingId;
      }

      // Only the RecyclerView instances are bound here; nothing in this class sets an adapter or
      // layout manager on them.
      id = R.id.rvPhotoAlbum;
      RecyclerView rvPhotoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoAlbum == null) {
        break missingId;
      }

      id = R.id.rvShopList;
      RecyclerView rvShopList = ViewBindings.findChildViewById(rootView, id);
      if (rvShopList == null) {
        break missingId;
      }

      id = R.id.tvDynamicTextNum;
      TextView tvDynamicTextNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDynamicTextNum == null) {
        break missingId;
      }

      id = R.id.tvPos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tvPublicVisible;
      TextView tvPublicVisible = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicVisible == null) {
        break missingId;
      }

      id = R.id.tvSimultaneouslyRelease;
      TextView tvSimultaneouslyRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvSimultaneouslyRelease == null) {
        break missingId;
      }

      id = R.id.tvSimultaneouslyRelease1;
      TextView tvSimultaneouslyRelease1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimultaneouslyRelease1 == null) {
        break missingId;
      }

      id = R.id.tvSimultaneouslyRelease2;
      TextView tvSimultaneouslyRelease2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimultaneouslyRelease2 == null) {
        break missingId;
      }

      id = R.id.tvSimultaneouslyRelease3;
      TextView tvSimultaneouslyRelease3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSimultaneouslyRelease3 == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means every lookup above found a view of
      // the expected class.
      id = R.id.tvVideoSize;
      TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSize == null) {
        break missingId;
      }

      // layout appears twice because the constructor fills both rootView and activityCreateDynamic
      // from it.
      return new ActivityCreateDynamicBinding(layout, layout,
          btnAddCover, btnAddExpression, btnAddNewShop, btnAddShop, btnAddTagInfo, btnAddTrack,
          btnAlbum, btnComplete, btnDeleteVideo, btnPreview, btnRelease, etDynamicText,
          etDynamicTitle, ivEditPos, ivExpression, ivSimultaneouslyRelease, ivTagInfo, ivTrack,
          ivVideoCover, llExtra, llImage, llPos, llTrack, lyEmoticon, mDgvDragView,
          mExpandViewContainer, rbPublicVisible1, rbPublicVisible2, rbPublicVisible3,
          rgPublicVisible, rgSimultaneouslyRelease, rlAddData, rlAddInfo, rlAlbum, rlDialogData,
          rlRelease, rlVideoPart, rvPhotoAlbum, rvShopList, tvDynamicTextNum, tvPos,
          tvPublicVisible, tvSimultaneouslyRelease, tvSimultaneouslyRelease1, tvSimultaneouslyRelease2, tvSimultaneouslyRelease3,
          tvVideoSize);
    }
    // Runs only after a break, so id is always the last id tried. getResourceName turns it into a
    // readable name in the form package:id/name, which tells the maintainer which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch only other exception types will not
    // intercept a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
