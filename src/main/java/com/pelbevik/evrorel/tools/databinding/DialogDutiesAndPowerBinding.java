/*
 * Gives typed access to the dialog_duties_and_power layout: a LinearLayout root with a
 * RecyclerView and a TextView. Inflation always goes through bind, which finds rvDutiesAndPower
 * and then tvClose under the root. bind returns a binding only when both exist. Otherwise it
 * throws a NullPointerException whose message names the first id not found. The binding keeps
 * final references only, so any list adapter or click handling is set up by the caller on these
 * views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogDutiesAndPowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView rvDutiesAndPower;

  @NonNull
  public final TextView tvClose;

  /**
   * Private, so instances come only from bind with both children non-null.
   */
  private DialogDutiesAndPowerBinding(@NonNull LinearLayout root,
      @NonNull RecyclerView rvDutiesAndPower, @NonNull TextView tvClose) {
    this.root = root;
    this.rvDutiesAndPower = rvDutiesAndPower;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogDutiesAndPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDutiesAndPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView yourself keeps the returned view as the layout
    // root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_duties_and_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDutiesAndPowerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.rvDutiesAndPower;
      RecyclerView rvDutiesAndPower = ViewBindings.findChildViewById(rootView, id);
      if (rvDutiesAndPower == null) {
        break missingId;
      }

      // Checked only after rvDutiesAndPower succeeds, so with both views missing the reported id
      // is rvDutiesAndPower.
      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Requires a LinearLayout root. Any other root type fails this cast with ClassCastException.
      return new DialogDutiesAndPowerBinding((LinearLayout) rootView, rvDutiesAndPower, tvClose);
    }
    // Resolved to a resource name only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
