/*
 * Gives typed access to the views of the listitem_osm_offline layout: four round buttons, an arrow
 * image, layout containers, a download progress bar, text views and a spacer view. Inflation
 * through either inflate method, or a view the caller has already inflated, goes to bind. bind
 * resolves every child id under the root and only then calls the private constructor. A missing
 * child stops binding with an exception that names it, so any binding that exists has every field
 * set.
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

public final class ListitemOsmOfflineBinding implements ViewBinding {
  /**
   * Top view of the item. bind casts the given view to RelativeLayout, so a root of another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final FancyButtonGreenRound btnOsmDown;

  @NonNull
  public final FancyButtonGreenRound btnOsmReDown;

  @NonNull
  public final FancyButtonRedRound btnOsmRemove;

  @NonNull
  public final FancyButtonOrangeRound btnOsmRename;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout lyOsmTop;

  @NonNull
  public final FrameLayout lyProgress;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvLevels;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameStatus;

  @NonNull
  public final TextView tvStatus;

  /**
   * Declared as a plain View, so bind accepts a view of any type with this id.
   */
  @NonNull
  public final View vRemoveLeftPadding;

  /**
   * Private so that instances come only from bind, after every view passed here has been found.
   * The constructor stores the views without checking them.
   */
  private ListitemOsmOfflineBinding(@NonNull RelativeLayout root,
      @NonNull FancyButtonGreenRound btnOsmDown, @NonNull FancyButtonGreenRound btnOsmReDown,
      @NonNull FancyButtonRedRound btnOsmRemove, @NonNull FancyButtonOrangeRound btnOsmRename,
      @NonNull ImageView ivArrow, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout lyOsmTop, @NonNull FrameLayout lyProgress,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvFileSize, @NonNull TextView tvLevels,
      @NonNull TextView tvName, @NonNull TextView tvNameStatus, @NonNull TextView tvStatus,
      @NonNull View vRemoveLeftPadding) {
    this.root = root;
    this.btnOsmDown = btnOsmDown;
    this.btnOsmReDown = btnOsmReDown;
    this.btnOsmRemove = btnOsmRemove;
    this.btnOsmRename = btnOsmRename;
    this.ivArrow = ivArrow;
    this.llBottom = llBottom;
    this.lyOsmTop = lyOsmTop;
    this.lyProgress = lyProgress;
    this.pbDownload = pbDownload;
    this.tvFileSize = tvFileSize;
    this.tvLevels = tvLevels;
    this.tvName = tvName;
    this.tvNameStatus = tvNameStatus;
    this.tvStatus = tvStatus;
    this.vRemoveLeftPadding = vRemoveLeftPadding;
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
  public static ListitemOsmOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemOsmOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters that match
    // the parent's type without adding the view yet. The view is added just below, and only on
    // request. When attachToParent is true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.listitem_osm_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemOsmOfflineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and the block is
    // left, id still names the missing view. Lookups stop at the first miss. For example, if only
    // vRemoveLeftPadding is absent, the fourteen earlier lookups succeed, id is set to
    // R.id.vRemoveLeftPadding, and the code after the block reports that id.
    missingId: {
      id = R.id.btnOsmDown;
      // findChildViewById searches the views beneath rootView, so the root itself is never
      // matched.
      FancyButtonGreenRound btnOsmDown = ViewBindings.findChildViewById(rootView, id);
      if (btnOsmDown == null) {
        break missingId;
      }

      id = R.id.btnOsmReDown;
      FancyButtonGreenRound btnOsmReDown = ViewBindings.findChildViewById(rootView, id);
      if (btnOsmReDown == null) {
        break missingId;
      }

      id = R.id.btnOsmRemove;
      FancyButtonRedRound btnOsmRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnOsmRemove == null) {
        break missingId;
      }

      id = R.id.btnOsmRename;
      FancyButtonOrangeRound btnOsmRename = ViewBindings.findChildViewById(rootView, id);
      if (btnOsmRename == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.lyOsmTop;
      RelativeLayout lyOsmTop = ViewBindings.findChildViewById(rootView, id);
      if (lyOsmTop == null) {
        break missingId;
      }

      id = R.id.lyProgress;
      FrameLayout lyProgress = ViewBindings.findChildViewById(rootView, id);
      if (lyProgress == null) {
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

      id = R.id.tvLevels;
      TextView tvLevels = ViewBindings.findChildViewById(rootView, id);
      if (tvLevels == null) {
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

      id = R.id.vRemoveLeftPadding;
      View vRemoveLeftPadding = ViewBindings.findChildViewById(rootView, id);
      if (vRemoveLeftPadding == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded. The cast requires the root to be a
      // RelativeLayout.
      return new ListitemOsmOfflineBinding((RelativeLayout) rootView, btnOsmDown, btnOsmReDown,
          btnOsmRemove, btnOsmRename, ivArrow, llBottom, lyOsmTop, lyProgress, pbDownload,
          tvFileSize, tvLevels, tvName, tvNameStatus, tvStatus, vRemoveLeftPadding);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the missing view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
