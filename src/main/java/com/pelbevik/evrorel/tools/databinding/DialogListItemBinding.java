/*
 * Binds the layout R.layout.dialog_list_item to a typed holder. inflate builds the view tree, and
 * bind finds the one required child and pairs it with the LinearLayout root. Callers then read
 * textViewSsid or getRoot(). If textView_ssid is missing, binding stops with an exception that
 * names that ID.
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

public final class DialogListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewSsid;

  private DialogListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewSsid) {
    this.rootView = rootView;
    this.textViewSsid = textViewSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the root's layout attributes use the parent's layout
    // params while inflate still returns the item root. The add to the parent happens by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogListItemBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, the break jumps past the return to the throw. There id is turned into
    // the readable resource name for the message.
    missingId: {
      TextView textViewSsid = ViewBindings.findChildViewById(rootView, R.id.textView_ssid);
      if (textViewSsid == null) {
        id = R.id.textView_ssid;
        break missingId;
      }

      return new DialogListItemBinding((LinearLayout) rootView, textViewSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
