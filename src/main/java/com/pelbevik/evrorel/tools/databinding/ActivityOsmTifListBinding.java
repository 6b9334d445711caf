/*
 * Binds the views of the activity_osm_tif_list layout, whose root is a LinearLayout, into one
 * object. A caller either inflates the layout through an inflate method or passes an existing tree
 * to bind, and both paths end in bind. bind looks up ten child views by id and stops at the first
 * one it cannot find, throwing with that id's resource name. Once an instance exists, every field
 * holds a non-null view, so callers can use them without checks.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonRedRound;

public final class ActivityOsmTifListBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, kept under its LinearLayout type; getRoot returns it as
   * the top of the bound tree.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FancyButtonRedRound btnClearCache;

  @NonNull
  public final TextView cacheNum;

  @NonNull
  public final LinearLayout cachePart;

  @NonNull
  public final TextView cacheSize;

  @NonNull
  public final ImageView ivTifArrow;

  @NonNull
  public final ListView lvTifTasks;

  @NonNull
  public final RelativeLayout lyHeadPart;

  @NonNull
  public final SearchEditView lyTifSearch;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Private, so bind is the only place instances are made, and it calls this only after all ten
   * lookups have succeeded.
   */
  private ActivityOsmTifListBinding(@NonNull LinearLayout root,
      @NonNull FancyButtonRedRound btnClearCache, @NonNull TextView cacheNum,
      @NonNull LinearLayout cachePart, @NonNull TextView cacheSize, @NonNull ImageView ivTifArrow,
      @NonNull ListView lvTifTasks, @NonNull RelativeLayout lyHeadPart,
      @NonNull SearchEditView lyTifSearch, @NonNull RelativeLayout rlSearch,
      @NonNull TextView tvUpdate) {
    this.root = root;
    this.btnClearCache = btnClearCache;
    this.cacheNum = cacheNum;
    this.cachePart = cachePart;
    this.cacheSize = cacheSize;
    this.ivTifArrow = ivTifArrow;
    this.lvTifTasks = lvTifTasks;
    this.lyHeadPart = lyHeadPart;
    this.lyTifSearch = lyTifSearch;
    this.rlSearch = rlSearch;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOsmTifListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOsmTifListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the new root rather than the parent, and
    // bind needs that root. A parent, when given, still supplies layout params for the root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_osm_tif_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsmTifListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block to the error path below, and only reaching its end
    // returns a binding. Lookups run in field order, so if both btnClearCache and cache_num are
    // absent, the message names btnClearCache.
    missingId: {
      id = R.id.btnClearCache;
      FancyButtonRedRound btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.cache_num;
      TextView cacheNum = ViewBindings.findChildViewById(rootView, id);
      if (cacheNum == null) {
        break missingId;
      }

      id = R.id.cache_part;
      LinearLayout cachePart = ViewBindings.findChildViewById(rootView, id);
      if (cachePart == null) {
        break missingId;
      }

      id = R.id.cache_size;
      TextView cacheSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheSize == null) {
        break missingId;
      }

      id = R.id.ivTifArrow;
      ImageView ivTifArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTifArrow == null) {
        break missingId;
      }

      id = R.id.lvTifTasks;
      ListView lvTifTasks = ViewBindings.findChildViewById(rootView, id);
      if (lvTifTasks == null) {
        break missingId;
      }

      id = R.id.lyHead_part;
      RelativeLayout lyHeadPart = ViewBindings.findChildViewById(rootView, id);
      if (lyHeadPart == null) {
        break missingId;
      }

      id = R.id.lyTifSearch;
      SearchEditView lyTifSearch = ViewBindings.findChildViewById(rootView, id);
      if (lyTifSearch == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityOsmTifListBinding((LinearLayout) rootView, btnClearCache, cacheNum,
          cachePart, cacheSize, ivTifArrow, lvTifTasks, lyHeadPart, lyTifSearch, rlSearch,
          tvUpdate);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
