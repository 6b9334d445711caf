/*
 * Binds a ConstraintLayout-rooted screen of ten controls, five buttons, a RelativeLayout and four
 * text views, each held in a final public field for the owning screen to wire up. Callers inflate
 * through either overload, both ending in bind, or pass an already inflated root to bind directly.
 * bind resolves the ten ids one after another and builds the binding only after all succeed; the
 * first absent id stops the search and goes into the exception message. The constructor is
 * private, so these static factories are the only way to get an instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityHolux241Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOffConnect;

  @NonNull
  public final Button hisData;

  @NonNull
  public final Button hisNum;

  @NonNull
  public final Button logData;

  @NonNull
  public final RelativeLayout rlConnect;

  @NonNull
  public final Button syncMode;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectName;

  @NonNull
  public final TextView tvDisconnectConnect;

  @NonNull
  public final TextView tvLog;

  /**
   * The constructor does no checks of its own; within the class only bind calls it, and only after
   * every lookup returned non-null.
   */
  private ActivityHolux241Binding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOffConnect, @NonNull Button hisData, @NonNull Button hisNum,
      @NonNull Button logData, @NonNull RelativeLayout rlConnect, @NonNull Button syncMode,
      @NonNull TextView tvConnect, @NonNull TextView tvConnectName,
      @NonNull TextView tvDisconnectConnect, @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.btnOffConnect = btnOffConnect;
    this.hisData = hisData;
    this.hisNum = hisNum;
    this.logData = logData;
    this.rlConnect = rlConnect;
    this.syncMode = syncMode;
    this.tvConnect = tvConnect;
    this.tvConnectName = tvConnectName;
    this.tvDisconnectConnect = tvDisconnectConnect;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHolux241Binding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached with no parent layout params, and attaching it is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHolux241Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root, not parent; when
    // attachToParent is true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_holux241, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHolux241Binding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.btnOffConnect;
      Button btnOffConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnOffConnect == null) {
        break missingId;
      }

      id = R.id.hisData;
      Button hisData = ViewBindings.findChildViewById(rootView, id);
      if (hisData == null) {
        break missingId;
      }

      id = R.id.hisNum;
      Button hisNum = ViewBindings.findChildViewById(rootView, id);
      if (hisNum == null) {
        break missingId;
      }

      id = R.id.logData;
      Button logData = ViewBindings.findChildViewById(rootView, id);
      if (logData == null) {
        break missingId;
      }

      id = R.id.rlConnect;
      // Unlike the lookups around it, this one expects a RelativeLayout, and a view of another
      // type under rlConnect throws ClassCastException at this assignment.
      RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlConnect == null) {
        break missingId;
      }

      id = R.id.syncMode;
      Button syncMode = ViewBindings.findChildViewById(rootView, id);
      if (syncMode == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvConnectName;
      TextView tvConnectName = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectName == null) {
        break missingId;
      }

      // Example: if the first eight lookups succeed and tvDisconnectConnect is missing, id stays
      // at R.id.tvDisconnectConnect, the message names it, and tvLog is never searched.
      id = R.id.tvDisconnectConnect;
      TextView tvDisconnectConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectConnect == null) {
        break missingId;
      }

      id = R.id.tvLog;
      TextView tvLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLog == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new ActivityHolux241Binding((ConstraintLayout) rootView, btnOffConnect, hisData,
          hisNum, logData, rlConnect, syncMode, tvConnect, tvConnectName, tvDisconnectConnect,
          tvLog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
