/*
 * Binds the dynamic list layout, whose root is a ResizeLayout, to typed fields for the root, a tab
 * strip, a ViewPager, a comment input and a container. Both inflate overloads end in bind, which
 * casts the root first and then looks up four children by ID. The first lookup that returns null
 * makes bind throw with that ID's resource name. The root is stored both as the private root and
 * as the public rlContainer, so those two refer to one view.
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
import com.pelbevik.evrorel.tools.ui.views.CommentInputView;
import com.pelbevik.evrorel.tools.ui.widget.PagerSlidingTabStrip;
import com.pelbevik.evrorel.tools.ui.widget.ResizeLayout;

public final class ActivityDynamicListBinding implements ViewBinding {
  @NonNull
  private final ResizeLayout rootLayout;

  /**
   * Filled with the root view itself rather than looked up by ID, so it is identical to getRoot().
   */
  @NonNull
  public final ResizeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlContains;

  /**
   * Must be the project's PagerSlidingTabStrip class, or the typed lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final PagerSlidingTabStrip tabView;

  @NonNull
  public final CommentInputView vCommentInput;

  /**
   * Held as an androidx ViewPager; the lookup needs that class or a subclass under this ID.
   */
  @NonNull
  public final ViewPager viewPagerDynamic;

  private ActivityDynamicListBinding(@NonNull ResizeLayout rootLayout,
      @NonNull ResizeLayout rlContainer, @NonNull RelativeLayout rlContains,
      @NonNull PagerSlidingTabStrip tabView, @NonNull CommentInputView vCommentInput,
      @NonNull ViewPager viewPagerDynamic) {
    this.rootLayout = rootLayout;
    this.rlContainer = rlContainer;
    this.rlContains = rlContains;
    this.tabView = tabView;
    this.vCommentInput = vCommentInput;
    this.viewPagerDynamic = viewPagerDynamic;
  }

  @Override
  @NonNull
  public ResizeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDynamicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than the parent;
    // attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_dynamic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The cast runs before the lookups, so a non-ResizeLayout root throws ClassCastException
      // before any missing child is detected.
      ResizeLayout rootLayout = (ResizeLayout) rootView;

      id = R.id.rlContains;
      RelativeLayout rlContains = ViewBindings.findChildViewById(rootView, id);
      if (rlContains == null) {
        break missingId;
      }

      id = R.id.tabView;
      PagerSlidingTabStrip tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.vCommentInput;
      CommentInputView vCommentInput = ViewBindings.findChildViewById(rootView, id);
      if (vCommentInput == null) {
        break missingId;
      }

      id = R.id.viewPagerDynamic;
      ViewPager viewPagerDynamic = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerDynamic == null) {
        break missingId;
      }

      // rootView and its cast local rootLayout are the same object, and they fill both rootLayout
      // and rlContainer.
      return new ActivityDynamicListBinding((ResizeLayout) rootView, rootLayout, rlContains,
          tabView, vCommentInput, viewPagerDynamic);
    }
    // Reports the first ID whose lookup returned null by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
