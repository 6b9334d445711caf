/*
 * Inflates or wraps the itemview_tagflowlayout_textview layout and exposes its LinearLayout root
 * along with its one required child, the TextView tvTagflowlayoutName. Both inflate overloads end
 * in bind, which finds that TextView by id and throws a NullPointerException with its resource
 * name when it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewTagflowlayoutTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvTagflowlayoutName;

  private ItemviewTagflowlayoutTextviewBinding(@NonNull LinearLayout root,
      @NonNull TextView tvTagflowlayoutName) {
    this.root = root;
    this.tvTagflowlayoutName = tvTagflowlayoutName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewTagflowlayoutTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so adding getRoot to a container is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTagflowlayoutTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_tagflowlayout_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTagflowlayoutTextviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With a single required child, the break can only be reached with id equal to
      // R.id.tvTagflowlayoutName.
      id = R.id.tvTagflowlayoutName;
      TextView tvTagflowlayoutName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagflowlayoutName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemviewTagflowlayoutTextviewBinding((LinearLayout) rootView, tvTagflowlayoutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
