/*
 * Holds the views of fragment_welcome_help: a RelativeLayout root with a PageScroolIndexView and a
 * ViewPager. Inflation goes through bind, which resolves pageIndex and then psg and builds the
 * holder only when both exist. Otherwise bind throws, naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

/**
 * The root field is private and exposed through getRoot, while the two child views are public
 * final fields fixed at construction.
 */
public final class FragmentWelcomeHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PageScroolIndexView pageIndex;

  @NonNull
  public final ViewPager psg;

  private FragmentWelcomeHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull PageScroolIndexView pageIndex, @NonNull ViewPager psg) {
    this.rootView = rootView;
    this.pageIndex = pageIndex;
    this.psg = psg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters during inflation; attachToParent
    // decides separately whether the root is added to it.
    View root = inflater.inflate(R.layout.fragment_welcome_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeHelpBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.pageIndex;
      PageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.psg;
      ViewPager psg = ViewBindings.findChildViewById(rootView, id);
      if (psg == null) {
        break missingId;
      }

      return new FragmentWelcomeHelpBinding((RelativeLayout) rootView, pageIndex, psg);
    }
    // Reached only via break, with id holding the ID whose lookup returned null, for example
    // R.id.psg when pageIndex was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
