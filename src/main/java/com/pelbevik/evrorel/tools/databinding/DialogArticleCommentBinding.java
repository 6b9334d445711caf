/*
 * Binds the dialog_article_comment layout, a LinearLayout root with a send button, a SpanEditText
 * input, a picture preview frame with its picture and delete images, add and emotion icons, an
 * EmoticonView and a lyMore section. bind looks up each child in order. For lyMore it delegates to
 * DialogArticleCommentMoreBinding.bind, so the nested binding is built only after every earlier
 * child has been found. A missing child, here or inside lyMore, ends binding with a
 * NullPointerException.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.EmoticonView;
import com.pelbevik.evrorel.tools.ui.widget.SpanEditText;

import mehdi.sakout.fancybuttons.FancyButton;

public final class DialogArticleCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FancyButton btnSend;

  @NonNull
  public final SpanEditText etInput;

  @NonNull
  public final FrameLayout flPicturePreview;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageFilterView ivDeletePicture;

  @NonNull
  public final ImageFilterView ivPicture;

  @NonNull
  public final ImageView ivSendEmotion;

  @NonNull
  public final EmoticonView lyEmoticon;

  /**
   * A nested binding, not a view: its getRoot returns the lyMore view, and its four fields expose
   * the camera and select-image views beneath it.
   */
  @NonNull
  public final DialogArticleCommentMoreBinding lyMore;

  private DialogArticleCommentBinding(@NonNull LinearLayout rootView,
      @NonNull FancyButton btnSend, @NonNull SpanEditText etInput,
      @NonNull FrameLayout flPicturePreview, @NonNull ImageView ivAdd,
      @NonNull ImageFilterView ivDeletePicture, @NonNull ImageFilterView ivPicture,
      @NonNull ImageView ivSendEmotion, @NonNull EmoticonView lyEmoticon,
      @NonNull DialogArticleCommentMoreBinding lyMore) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.flPicturePreview = flPicturePreview;
    this.ivAdd = ivAdd;
    this.ivDeletePicture = ivDeletePicture;
    this.ivPicture = ivPicture;
    this.ivSendEmotion = ivSendEmotion;
    this.lyEmoticon = lyEmoticon;
    this.lyMore = lyMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogArticleCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogArticleCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater derive layout params for the root. The root is added to
    // parent only by the explicit addView call, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_article_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArticleCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSend;
      FancyButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etInput;
      SpanEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.flPicturePreview;
      FrameLayout flPicturePreview = ViewBindings.findChildViewById(rootView, id);
      if (flPicturePreview == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivDeletePicture;
      ImageFilterView ivDeletePicture = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePicture == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageFilterView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivSendEmotion;
      ImageView ivSendEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivSendEmotion == null) {
        break missingId;
      }

      id = R.id.lyEmoticon;
      EmoticonView lyEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (lyEmoticon == null) {
        break missingId;
      }

      // Fetched as a plain View and then wrapped by DialogArticleCommentMoreBinding.bind. That
      // method requires it to be a LinearLayout holding ivMoreCamera, ivMoreSelectImage,
      // lyMoreCamera and lyMoreSelectImage.
      id = R.id.lyMore;
      View lyMore = ViewBindings.findChildViewById(rootView, id);
      if (lyMore == null) {
        break missingId;
      }
      // If any of those four views is absent, this call throws its own NullPointerException naming
      // that child. The exception leaves this method directly rather than through the missingId
      // label.
      DialogArticleCommentMoreBinding binding_lyMore = DialogArticleCommentMoreBinding.bind(lyMore);

      return new DialogArticleCommentBinding((LinearLayout) rootView, btnSend, etInput,
          flPicturePreview, ivAdd, ivDeletePicture, ivPicture, ivSendEmotion, lyEmoticon,
          binding_lyMore);
    }
    // Example: with btnSend, etInput and flPicturePreview present but ivAdd absent, id is
    // R.id.ivAdd at the break. The message names ivAdd even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
