/*
 * Binds the activity_inter_phone_channel_list layout to its two ShapeButtons, a TabLayout and a
 * ViewPager. Both inflate overloads end in bind, which looks each view up by id in declaration
 * order. bind returns an instance only when all four are present, and otherwise throws naming the
 * first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ActivityInterPhoneChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnInterPhone;

  @NonNull
  public final ShapeButton btnLocal;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager vp;

  /**
   * Private, so every instance comes from bind with four non-null views.
   */
  private ActivityInterPhoneChannelListBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnInterPhone, @NonNull ShapeButton btnLocal, @NonNull TabLayout tab,
      @NonNull ViewPager vp) {
    this.rootView = rootView;
    this.btnInterPhone = btnInterPhone;
    this.btnLocal = btnLocal;
    this.tab = tab;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterPhoneChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller is responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterPhoneChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root rather than parent. Any attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.activity_inter_phone_channel_list, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterPhoneChannelListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    // Example: if btnLocal is absent, btnInterPhone is found and the block exits with id =
    // R.id.btnLocal. The tab and vp lookups are skipped.
    missingId: {
      id = R.id.btnInterPhone;
      ShapeButton btnInterPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnInterPhone == null) {
        break missingId;
      }

      id = R.id.btnLocal;
      ShapeButton btnLocal = ViewBindings.findChildViewById(rootView, id);
      if (btnLocal == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new ActivityInterPhoneChannelListBinding((LinearLayout) rootView, btnInterPhone,
          btnLocal, tab, vp);
    }
    // getResourceName gives a readable package:type/entry name for the id that failed, such as one
    // ending in id/btnLocal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
