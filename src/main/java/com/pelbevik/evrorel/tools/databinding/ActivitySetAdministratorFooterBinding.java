/*
 * Binds a footer layout whose only bound view is its root LinearLayout, exposed both through
 * getRoot and as llAddAdministrator. No child lookup takes place, unlike the id-based bindings, so
 * bind can fail only on a null root or a root that is not a LinearLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivitySetAdministratorFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddAdministrator;

  private ActivitySetAdministratorFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddAdministrator) {
    this.rootView = rootView;
    this.llAddAdministrator = llAddAdministrator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetAdministratorFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetAdministratorFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent here, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.activity_set_administrator_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetAdministratorFooterBinding bind(@NonNull View rootView) {
    // Casting null would not throw and would leave both fields null, so this check makes a null
    // root fail at once, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout llAddAdministrator = (LinearLayout) rootView;

    return new ActivitySetAdministratorFooterBinding((LinearLayout) rootView,
        llAddAdministrator);
  }
}
