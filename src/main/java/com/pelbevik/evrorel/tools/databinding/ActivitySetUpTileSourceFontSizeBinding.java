/*
 * Gives typed access to four children of layout activity_set_up_tile_source_font_size, which are a
 * LinearLayout, a FrameLayout, a TitleBar and an ItemSelectView, all beneath a RelativeLayout
 * root. inflate creates the tree and bind resolves the children by id. bind returns a complete
 * binding or throws NullPointerException for the first id it cannot find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.ItemSelectView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivitySetUpTileSourceFontSizeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout llSetSize;

  /**
   * The binding only stores this reference; it never adds or removes views inside the container.
   */
  @NonNull
  public final FrameLayout lyMapContainer;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ItemSelectView vSizeTypeSelect;

  private ActivitySetUpTileSourceFontSizeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llSetSize, @NonNull FrameLayout lyMapContainer,
      @NonNull TitleBar titleBar, @NonNull ItemSelectView vSizeTypeSelect) {
    this.rootLayout = rootView;
    this.llSetSize = llSetSize;
    this.lyMapContainer = lyMapContainer;
    this.titleBar = titleBar;
    this.vSizeTypeSelect = vSizeTypeSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivitySetUpTileSourceFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetUpTileSourceFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation and attachment separate; the root is attached below only when
    // requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_set_up_tile_source_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetUpTileSourceFontSizeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // The lookup order is llSetSize, lyMapContainer, titleBar, then vSizeTypeSelect. The first
      // absent view stops the search and is the one reported.
      id = R.id.llSetSize;
      LinearLayout llSetSize = ViewBindings.findChildViewById(rootView, id);
      if (llSetSize == null) {
        break missingId;
      }

      id = R.id.lyMapContainer;
      FrameLayout lyMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyMapContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vSizeTypeSelect;
      ItemSelectView vSizeTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSizeTypeSelect == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout at the top of the layout and throws
      // ClassCastException for any other type.
      return new ActivitySetUpTileSourceFontSizeBinding((RelativeLayout) rootView, llSetSize,
          lyMapContainer, titleBar, vSizeTypeSelect);
    }
    // Resolving the name needs the root's Resources; an id missing from them makes getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
