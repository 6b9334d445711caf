/*
 * Binds the view_leader_certificate_textview layout, a RelativeLayout holding one certificate
 * TextView. inflate delegates to bind, which either returns a binding with tvCertificate set or
 * throws a NullPointerException that carries tvCertificate's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewLeaderCertificateTextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCertificate;

  private ViewLeaderCertificateTextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCertificate) {
    this.rootView = rootView;
    this.tvCertificate = tvCertificate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLeaderCertificateTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLeaderCertificateTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it is added here afterwards, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_leader_certificate_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLeaderCertificateTextviewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block has two outcomes: the constructor call, or the throw
    // naming tvCertificate.
    missingId: {
      id = R.id.tvCertificate;
      TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      // The RelativeLayout cast depends on the layout's root element; calling bind on a root of
      // another type fails with ClassCastException.
      return new ViewLeaderCertificateTextviewBinding((RelativeLayout) rootView, tvCertificate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
