/*
 * Binds the dialog_sport_type_select layout, whose LinearLayout root must contain one
 * SportTypeSelectView under vTypeSelect; both inflate overloads end in bind, which throws if that
 * view is absent.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.SportTypeSelectView;

public final class DialogSportTypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SportTypeSelectView vTypeSelect;

  private DialogSportTypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull SportTypeSelectView vTypeSelect) {
    this.rootView = rootView;
    this.vTypeSelect = vTypeSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSportTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSportTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only yields layout params for the root. With attachToParent true, a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_sport_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSportTypeSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.vTypeSelect;
      // The search covers the root's descendants only, so a root carrying this id itself would
      // still count as missing.
      SportTypeSelectView vTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (vTypeSelect == null) {
        break missingId;
      }

      // Another ViewGroup root that holds vTypeSelect passes the lookup and then throws
      // ClassCastException at this cast.
      return new DialogSportTypeSelectBinding((LinearLayout) rootView, vTypeSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
