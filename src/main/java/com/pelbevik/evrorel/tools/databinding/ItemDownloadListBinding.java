/*
 * Binds the item_download_list layout, a LinearLayout root holding seven required children: a
 * CheckBox, an ImageView, a ProgressBar and four TextViews. inflate creates the tree and forwards
 * its root to bind. bind resolves the children by id one after another, in the order they are
 * declared as fields. It stops at the first one not found with a NullPointerException naming that
 * id. Only when all seven are present does the private constructor run, so every field of a
 * binding is set from the same inflated tree.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemDownloadListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox downloadCheckbox;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadTitle;

  @NonNull
  public final TextView lastModifiedDate;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView statusText;

  /**
   * Private, so instances come only from bind after every child was found. The argument order
   * matches the order of the lookups in bind.
   */
  private ItemDownloadListBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox downloadCheckbox, @NonNull ImageView downloadIcon,
      @NonNull ProgressBar downloadProgress, @NonNull TextView downloadTitle,
      @NonNull TextView lastModifiedDate, @NonNull TextView sizeText,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.downloadCheckbox = downloadCheckbox;
    this.downloadIcon = downloadIcon;
    this.downloadProgress = downloadProgress;
    this.downloadTitle = downloadTitle;
    this.lastModifiedDate = lastModifiedDate;
    this.sizeText = sizeText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached to during inflation. The explicit
    // addView below does that when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_download_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is reassigned before each of the seven lookups, so after a break it holds the first
      // missing id. For example, if the checkbox, icon and progress bar are found but
      // download_title is not, the later lookups never run and the message names download_title
      // even when size_text is missing too.
      id = R.id.download_checkbox;
      CheckBox downloadCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (downloadCheckbox == null) {
        break missingId;
      }

      id = R.id.download_icon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_progress;
      // The lookup assigns to ProgressBar, so a view of another type under download_progress
      // raises a ClassCastException here.
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = R.id.last_modified_date;
      TextView lastModifiedDate = ViewBindings.findChildViewById(rootView, id);
      if (lastModifiedDate == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or a ClassCastException
      // follows.
      return new ItemDownloadListBinding((LinearLayout) rootView, downloadCheckbox, downloadIcon,
          downloadProgress, downloadTitle, lastModifiedDate, sizeText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
