/*
 * Wraps the inflated album add/edit layout, whose root is a LinearLayout, and holds typed
 * references to its fourteen child views so callers need not look them up again. Both inflate
 * overloads build the view tree from R.layout.activity_album_add_edit and pass it to bind. bind
 * looks up each required child by id in a fixed order and only then calls the private constructor.
 * Every field is final and non-null once built. If any id is absent, bind throws a
 * NullPointerException naming that resource instead of returning a partly filled binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ActivityAlbumAddEditBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, so callers get the root by the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout albumAddEditRoot;

  @NonNull
  public final CheckBox cbSyncDynamic;

  @NonNull
  public final AutoLoadImageView ivAlbumCover;

  @NonNull
  public final ImageView ivArrowAlbumDescription;

  @NonNull
  public final ImageView ivArrowAlbumName;

  @NonNull
  public final RelativeLayout lyAlbumCover;

  @NonNull
  public final RelativeLayout lyAlbumDescription;

  @NonNull
  public final RelativeLayout lyAlbumName;

  @NonNull
  public final RelativeLayout lyAlbumPrivacySetUp;

  @NonNull
  public final ToggleButton swbAlbumPrivacySetUp;

  @NonNull
  public final TextView tvAlbumDescription;

  @NonNull
  public final TextView tvAlbumDescriptionTitle;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumNameTitle;

  @NonNull
  public final TextView tvAlbumPrivacySetUpTitle;

  /**
   * Private so instances come only from bind, which has already checked that every argument is
   * non-null; the first argument becomes the root that getRoot returns.
   */
  private ActivityAlbumAddEditBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSyncDynamic, @NonNull AutoLoadImageView ivAlbumCover,
      @NonNull ImageView ivArrowAlbumDescription, @NonNull ImageView ivArrowAlbumName,
      @NonNull RelativeLayout lyAlbumCover, @NonNull RelativeLayout lyAlbumDescription,
      @NonNull RelativeLayout lyAlbumName, @NonNull RelativeLayout lyAlbumPrivacySetUp,
      @NonNull ToggleButton swbAlbumPrivacySetUp, @NonNull TextView tvAlbumDescription,
      @NonNull TextView tvAlbumDescriptionTitle, @NonNull TextView tvAlbumName,
      @NonNull TextView tvAlbumNameTitle, @NonNull TextView tvAlbumPrivacySetUpTitle) {
    this.albumAddEditRoot = rootView;
    this.cbSyncDynamic = cbSyncDynamic;
    this.ivAlbumCover = ivAlbumCover;
    this.ivArrowAlbumDescription = ivArrowAlbumDescription;
    this.ivArrowAlbumName = ivArrowAlbumName;
    this.lyAlbumCover = lyAlbumCover;
    this.lyAlbumDescription = lyAlbumDescription;
    this.lyAlbumName = lyAlbumName;
    this.lyAlbumPrivacySetUp = lyAlbumPrivacySetUp;
    this.swbAlbumPrivacySetUp = swbAlbumPrivacySetUp;
    this.tvAlbumDescription = tvAlbumDescription;
    this.tvAlbumDescriptionTitle = tvAlbumDescriptionTitle;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumNameTitle = tvAlbumNameTitle;
    this.tvAlbumPrivacySetUpTitle = tvAlbumPrivacySetUpTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return albumAddEditRoot;
  }

  /**
   * Shortcut for a detached view tree: passing a null parent and false means the root gets no
   * layout parameters from any container.
   */
  @NonNull
  public static ActivityAlbumAddEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to inflate only so the root's layout parameters can be resolved against it.
   * Attaching is passed as false there and done separately with addView, so bind always receives
   * the layout root rather than the parent. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ActivityAlbumAddEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_album_add_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumAddEditBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the first view that
    // was not found.
    int id;
    // Labelled block: each failed lookup breaks out to the error path below and skips the
    // constructor. A successful run never reaches that path because the block ends in a return.
    missingId: {
      id = R.id.cbSyncDynamic;
      // findChildViewById searches the root's descendants by id. The result type comes from the
      // variable, so a view of another class under this id fails with a ClassCastException rather
      // than returning null.
      CheckBox cbSyncDynamic = ViewBindings.findChildViewById(rootView, id);
      if (cbSyncDynamic == null) {
        break missingId;
      }

      id = R.id.ivAlbumCover;
      AutoLoadImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.ivArrowAlbumDescription;
      ImageView ivArrowAlbumDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAlbumDescription == null) {
        break missingId;
      }

      id = R.id.ivArrowAlbumName;
      ImageView ivArrowAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAlbumName == null) {
        break missingId;
      }

      id = R.id.lyAlbumCover;
      RelativeLayout lyAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (lyAlbumCover == null) {
        break missingId;
      }

      id = R.id.lyAlbumDescription;
      RelativeLayout lyAlbumDescription = ViewBindings.findChildViewById(rootView, id);
      if (lyAlbumDescription == null) {
        break missingId;
      }

      id = R.id.lyAlbumName;
      RelativeLayout lyAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (lyAlbumName == null) {
        break missingId;
      }

      id = R.id.lyAlbumPrivacySetUp;
      RelativeLayout lyAlbumPrivacySetUp = ViewBindings.findChildViewById(rootView, id);
      if (lyAlbumPrivacySetUp == null) {
        break missingId;
      }

      id = R.id.swbAlbumPrivacySetUp;
      ToggleButton swbAlbumPrivacySetUp = ViewBindings.findChildViewById(rootView, id);
      if (swbAlbumPrivacySetUp == null) {
        break missingId;
      }

      id = R.id.tvAlbumDescription;
      TextView tvAlbumDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDescription == null) {
        break missingId;
      }

      id = R.id.tvAlbumDescriptionTitle;
      TextView tvAlbumDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tvAlbumNameTitle;
      TextView tvAlbumNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumNameTitle == null) {
        break missingId;
      }

      id = R.id.tvAlbumPrivacySetUpTitle;
      TextView tvAlbumPrivacySetUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPrivacySetUpTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other View passed to bind fails
      // here with a ClassCastException, after all fourteen lookups have succeeded.
      return new ActivityAlbumAddEditBinding((LinearLayout) rootView, cbSyncDynamic, ivAlbumCover,
          ivArrowAlbumDescription, ivArrowAlbumName, lyAlbumCover, lyAlbumDescription, lyAlbumName,
          lyAlbumPrivacySetUp, swbAlbumPrivacySetUp, tvAlbumDescription, tvAlbumDescriptionTitle,
          tvAlbumName, tvAlbumNameTitle, tvAlbumPrivacySetUpTitle);
    }
    // getResourceName turns the failing id into its full resource name. For example, a missing
    // tvAlbumName gives a name ending in "id/tvAlbumName", so the message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException makes a missing view surface at bind time instead of later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
