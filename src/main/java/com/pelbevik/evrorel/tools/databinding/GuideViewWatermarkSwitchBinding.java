/*
 * Binds R.layout.guide_view_watermark_switch, a RelativeLayout root with one required TextView,
 * tvInfo. Both inflate overloads hand the inflated tree to bind. bind finds tvInfo, casts the
 * root, and throws a NullPointerException naming the missing ID if the text view is absent.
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

public final class GuideViewWatermarkSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private, so the only way to get an instance is through bind after tvInfo has been found.
   */
  private GuideViewWatermarkSwitchBinding(@NonNull RelativeLayout root, @NonNull TextView tvInfo) {
    this.root = root;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideViewWatermarkSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewWatermarkSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; adding the view to it happens in the next step, and
    // only when asked.
    View root = inflater.inflate(R.layout.guide_view_watermark_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewWatermarkSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tvInfo;
      // A null result means the layout has no view with this ID and leaves the block before any
      // binding is built.
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new GuideViewWatermarkSwitchBinding((RelativeLayout) rootView, tvInfo);
    }
    // Reached only via the break; it converts the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
