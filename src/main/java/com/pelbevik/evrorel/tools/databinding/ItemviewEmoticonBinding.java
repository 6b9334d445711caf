/*
 * Binds the itemview_emoticon layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. inflate requires that parent, adds the layout into
 * it, and then calls bind on the parent, so getRoot returns the very parent the caller passed in.
 * bind finds ten required children by id, in a fixed order from btnDownload to vMaskBg, and throws
 * a NullPointerException naming the first absent one. Because the root is typed as a plain View,
 * bind makes no cast and accepts any container that holds all ten children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

import mehdi.sakout.fancybuttons.FancyButton;

public final class ItemviewEmoticonBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FancyButton btnDownload;

  @NonNull
  public final AutoLoadImageView ivBg;

  @NonNull
  public final ImageView ivDownloadFailed;

  @NonNull
  public final PageScroolIndexView pageIndex;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvDownloadState;

  @NonNull
  public final TextView tvFailedTips;

  @NonNull
  public final TextView tvPackSize;

  @NonNull
  public final View vMaskBg;

  private ItemviewEmoticonBinding(@NonNull View rootView, @NonNull FancyButton btnDownload,
      @NonNull AutoLoadImageView ivBg, @NonNull ImageView ivDownloadFailed,
      @NonNull PageScroolIndexView pageIndex, @NonNull ViewPager pager,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvDownloadState,
      @NonNull TextView tvFailedTips, @NonNull TextView tvPackSize, @NonNull View vMaskBg) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.ivBg = ivBg;
    this.ivDownloadFailed = ivDownloadFailed;
    this.pageIndex = pageIndex;
    this.pager = pager;
    this.pbProgress = pbProgress;
    this.tvDownloadState = tvDownloadState;
    this.tvFailedTips = tvFailedTips;
    this.tvPackSize = tvPackSize;
    this.vMaskBg = vMaskBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this two-argument form exists, so this layout cannot be inflated detached from a
   * container.
   */
  @NonNull
  public static ItemviewEmoticonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so parent already contains
    // the new children when bind searches it; the inflation must therefore come before bind.
    inflater.inflate(R.layout.itemview_emoticon, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemviewEmoticonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Success returns from inside the block, and every break falls to the throw with id naming the
    // failed lookup. For example, if only vMaskBg is missing, the nine earlier lookups succeed and
    // the message names R.id.vMaskBg.
    missingId: {
      id = R.id.btnDownload;
      FancyButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AutoLoadImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivDownloadFailed;
      ImageView ivDownloadFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadFailed == null) {
        break missingId;
      }

      id = R.id.pageIndex;
      PageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvDownloadState;
      TextView tvDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadState == null) {
        break missingId;
      }

      id = R.id.tvFailedTips;
      TextView tvFailedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFailedTips == null) {
        break missingId;
      }

      id = R.id.tvPackSize;
      TextView tvPackSize = ViewBindings.findChildViewById(rootView, id);
      if (tvPackSize == null) {
        break missingId;
      }

      id = R.id.vMaskBg;
      View vMaskBg = ViewBindings.findChildViewById(rootView, id);
      if (vMaskBg == null) {
        break missingId;
      }

      // rootView is passed uncast, so the binding's root is exactly the view that was searched.
      return new ItemviewEmoticonBinding(rootView, btnDownload, ivBg, ivDownloadFailed, pageIndex,
          pager, pbProgress, tvDownloadState, tvFailedTips, tvPackSize, vMaskBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
