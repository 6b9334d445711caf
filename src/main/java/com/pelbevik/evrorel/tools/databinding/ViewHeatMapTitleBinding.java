/*
 * Binds a title bar with two text views, btnAll and btnMe. Its layout is inflated into a required
 * parent that serves as the binding's root. bind resolves both by ID and throws with the resource
 * name of the missing ID if either is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewHeatMapTitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final TextView btnMe;

  private ViewHeatMapTitleBinding(@NonNull View rootView, @NonNull TextView btnAll,
      @NonNull TextView btnMe) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnMe = btnMe;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeatMapTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before inflation, with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the views to parent and returns it, which is why
    // parent is what gets bound.
    inflater.inflate(R.layout.view_heat_map_title, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHeatMapTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAll;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnMe;
      TextView btnMe = ViewBindings.findChildViewById(rootView, id);
      if (btnMe == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; if btnAll is missing, btnMe is never looked up and
      // the message names btnAll.
      return new ViewHeatMapTitleBinding(rootView, btnAll, btnMe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
