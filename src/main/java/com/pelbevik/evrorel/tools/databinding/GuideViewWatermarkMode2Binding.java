/*
 * Binds R.layout.guide_view_watermark_mode_2, a RelativeLayout root with one required TextView,
 * tvInfo. inflate creates the views and calls bind. bind finds tvInfo by ID, casts the root, and
 * either returns the binding or throws a NullPointerException naming the missing resource.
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

public final class GuideViewWatermarkMode2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Guaranteed non-null, since bind throws rather than construct the binding without it.
   */
  @NonNull
  public final TextView tvInfo;

  private GuideViewWatermarkMode2Binding(@NonNull RelativeLayout root, @NonNull TextView tvInfo) {
    this.root = root;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideViewWatermarkMode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewWatermarkMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root proper layout params; attaching
    // follows only if requested.
    View root = inflater.inflate(R.layout.guide_view_watermark_mode_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewWatermarkMode2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the lookup in progress so the code after this block can report which view was
    // missing.
    missingId: {
      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new GuideViewWatermarkMode2Binding((RelativeLayout) rootView, tvInfo);
    }
    // Runs only after a failed lookup; it turns id into a resource name such as package:id/tvInfo
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
