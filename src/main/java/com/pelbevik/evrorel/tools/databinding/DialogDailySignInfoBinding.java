/*
 * Gives typed access to the dialog_daily_sign_info layout: a RelativeLayout root holding one
 * SignInfoView. The inflate overloads pass the root to bind, which finds sivInfo under it and
 * wraps both, or throws a NullPointerException naming the missing id. Unlike the LinearLayout
 * bindings, getRoot() returns a RelativeLayout here, so callers get that type without casting.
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

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SignInfoView;

public final class DialogDailySignInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final SignInfoView sivInfo;

  /**
   * Private, so a binding always holds a sivInfo that bind has already checked for null.
   */
  private DialogDailySignInfoBinding(@NonNull RelativeLayout root, @NonNull SignInfoView sivInfo) {
    this.root = root;
    this.sivInfo = sivInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDailySignInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailySignInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater only borrows layout parameters from parent, and
    // attaching is left to the check below. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_daily_sign_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailySignInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.sivInfo;
      SignInfoView sivInfo = ViewBindings.findChildViewById(rootView, id);
      if (sivInfo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. A different root type makes this cast throw
      // ClassCastException after the child was found.
      return new DialogDailySignInfoBinding((RelativeLayout) rootView, sivInfo);
    }
    // Converts the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
