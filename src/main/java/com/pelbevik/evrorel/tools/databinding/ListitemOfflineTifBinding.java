/*
 * Binds the views of the listitem_offline_tif layout to typed fields, so a list row can reach its
 * buttons, progress bar and text views without looking them up again. Callers can inflate the
 * layout through either inflate method, or pass an already inflated view to bind. Both paths end
 * in bind, which finds each required child by id and is the only caller of the private
 * constructor. A bind that succeeds yields a binding whose fields are all non-null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonOrangeRound;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;

public final class ListitemOfflineTifBinding implements ViewBinding {
  /**
   * Top view of the item. bind casts the view it is given to RelativeLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FancyButtonGreenRound btnDown;

  @NonNull
  public final FancyButtonGreenRound btnReDown;

  @NonNull
  public final FancyButtonRedRound btnRemove;

  @NonNull
  public final FancyButtonOrangeRound btnRename;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout lyEditPanel;

  @NonNull
  public final FrameLayout lyProgress;

  @NonNull
  public final RelativeLayout lyTifNetTop;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTifNum;

  /**
   * Private so that instances come only from bind, after every view passed here has been found.
   * The constructor itself stores the views without checking them.
   */
  private ListitemOfflineTifBinding(@NonNull RelativeLayout root,
      @NonNull FancyButtonGreenRound btnDown, @NonNull FancyButtonGreenRound btnReDown,
      @NonNull FancyButtonRedRound btnRemove, @NonNull FancyButtonOrangeRound btnRename,
      @NonNull ImageView ivArrow, @NonNull LinearLayout lyEditPanel,
      @NonNull FrameLayout lyProgress, @NonNull RelativeLayout lyTifNetTop,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvFileSize, @NonNull TextView tvName,
      @NonNull TextView tvNameStatus, @NonNull TextView tvStatus, @NonNull TextView tvTifNum) {
    this.root = root;
    this.btnDown = btnDown;
    this.btnReDown = btnReDown;
    this.btnRemove = btnRemove;
    this.btnRename = btnRename;
    this.ivArrow = ivArrow;
    this.lyEditPanel = lyEditPanel;
    this.lyProgress = lyProgress;
    this.lyTifNetTop = lyTifNetTop;
    this.pbDownload = pbDownload;
    this.tvFileSize = tvFileSize;
    this.tvName = tvName;
    this.tvNameStatus = tvNameStatus;
    this.tvStatus = tvStatus;
    this.tvTifNum = tvTifNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the root element are not
   * resolved against any container.
   */
  @NonNull
  public static ListitemOfflineTifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOfflineTifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters that match
    // the parent's type without adding the view yet. The view is added just below, and only on
    // request. When attachToParent is true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.listitem_offline_tif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOfflineTifBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and the block is
    // left, id still names the missing view. Lookups stop at the first miss. For example, if only
    // tvName is absent, the ten earlier lookups succeed, id is set to R.id.tvName, and the code
    // after the block reports that id.
    missingId: {
      id = R.id.btnDown;
      // findChildViewById searches the views beneath rootView, so the root itself is never
      // matched.
      FancyButtonGreenRound btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.btnReDown;
      FancyButtonGreenRound btnReDown = ViewBindings.findChildViewById(rootView, id);
      if (btnReDown == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      FancyButtonRedRound btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.btnRename;
      FancyButtonOrangeRound btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lyEditPanel;
      LinearLayout lyEditPanel = ViewBindings.findChildViewById(rootView, id);
      if (lyEditPanel == null) {
        break missingId;
      }

      id = R.id.lyProgress;
      FrameLayout lyProgress = ViewBindings.findChildViewById(rootView, id);
      if (lyProgress == null) {
        break missingId;
      }

      id = R.id.lyTifNetTop;
      RelativeLayout lyTifNetTop = ViewBindings.findChildViewById(rootView, id);
      if (lyTifNetTop == null) {
        break missingId;
      }

      id = R.id.pbDownload;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameStatus;
      TextView tvNameStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNameStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTifNum;
      TextView tvTifNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTifNum == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded.
      return new ListitemOfflineTifBinding((RelativeLayout) rootView, btnDown, btnReDown, btnRemove,
          btnRename, ivArrow, lyEditPanel, lyProgress, lyTifNetTop, pbDownload, tvFileSize, tvName,
          tvNameStatus, tvStatus, tvTifNum);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the missing view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
