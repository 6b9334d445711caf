/*
 * Binds an emoticon detail layout whose children are inflated directly into a caller's parent, so
 * that parent becomes the binding's root. inflate fills the parent, then bind finds the TabLayout
 * and the ViewPager by id and keeps them alongside the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ViewEmoticonDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout tlEmoticons;

  @NonNull
  public final ViewPager vpEmoticons;

  private ViewEmoticonDetailBinding(@NonNull View rootView, @NonNull TabLayout tlEmoticons,
      @NonNull ViewPager vpEmoticons) {
    this.rootView = rootView;
    this.tlEmoticons = tlEmoticons;
    this.vpEmoticons = vpEmoticons;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmoticonDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to one shared throw. id keeps the last id tried, so if the tab
    // strip is found but the pager is not, the message names vpEmoticons.
    missingId: {
      id = R.id.tlEmoticons;
      TabLayout tlEmoticons = ViewBindings.findChildViewById(rootView, id);
      if (tlEmoticons == null) {
        break missingId;
      }

      id = R.id.vpEmoticons;
      ViewPager vpEmoticons = ViewBindings.findChildViewById(rootView, id);
      if (vpEmoticons == null) {
        break missingId;
      }

      return new ViewEmoticonDetailBinding((View) rootView, tlEmoticons, vpEmoticons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewEmoticonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the content to parent, so parent, not the returned view,
    // is what gets bound.
    inflater.inflate(R.layout.view_emoticon_detail, parent);
    return bind(parent);
  }
}
