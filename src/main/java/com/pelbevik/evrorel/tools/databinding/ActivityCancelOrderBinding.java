/*
 * Binds a ScrollView root with an EditText, a RecyclerView, a TextView and a nested included
 * layout. bind finds each child in order; for the include, it looks up the included root view by
 * id, passes it to ViewBusinessOutingInfoType2Binding.bind, and stores that nested binding instead
 * of the raw view. Any missing child ends in a NullPointerException naming its id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityCancelOrderBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText edtCancelReason;

  /**
   * A nested binding, not a view; the included layout's own views are reached through it.
   */
  @NonNull
  public final ViewBusinessOutingInfoType2Binding inOutingType;

  @NonNull
  public final RecyclerView rvUploadCert;

  @NonNull
  public final TextView tvCommit;

  private ActivityCancelOrderBinding(@NonNull ScrollView rootView,
      @NonNull EditText edtCancelReason, @NonNull ViewBusinessOutingInfoType2Binding inOutingType,
      @NonNull RecyclerView rvUploadCert, @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.edtCancelReason = edtCancelReason;
    this.inOutingType = inOutingType;
    this.rvUploadCert = rvUploadCert;
    this.tvCommit = tvCommit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cancel_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelOrderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.edtCancelReason;
      EditText edtCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (edtCancelReason == null) {
        break missingId;
      }

      id = R.id.inOutingType;
      // Typed as plain View, because only the nested binding's bind needs its concrete type.
      View inOutingType = ViewBindings.findChildViewById(rootView, id);
      if (inOutingType == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an error raised inside the nested bind surfaces
      // before rvUploadCert or tvCommit are checked.
      ViewBusinessOutingInfoType2Binding binding_inOutingType = ViewBusinessOutingInfoType2Binding.bind(inOutingType);

      id = R.id.rvUploadCert;
      RecyclerView rvUploadCert = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadCert == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // The nested binding goes second, after edtCancelReason, matching the constructor's
      // parameter order.
      return new ActivityCancelOrderBinding((ScrollView) rootView, edtCancelReason,
          binding_inOutingType, rvUploadCert, tvCommit);
    }
    // id still holds the last id assigned; anything thrown by the nested bind leaves this method
    // directly rather than reaching here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
