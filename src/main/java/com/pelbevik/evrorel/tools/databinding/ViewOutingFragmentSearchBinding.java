/*
 * Gives typed access to the two views of the view_outing_fragment_search layout, one of them an
 * AutofitTextView. inflate adds the layout's views into the caller's parent and binds that parent,
 * so the parent acts as the root. bind on its own can wrap an existing tree.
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
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ViewOutingFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutofitTextView tvCity;

  @NonNull
  public final TextView tvSearch;

  private ViewOutingFragmentSearchBinding(@NonNull View rootView,
      @NonNull AutofitTextView tvCity, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.tvCity = tvCity;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked here because the @NonNull annotation does not block a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent and drops the returned view; the binding is then built over parent.
    inflater.inflate(R.layout.view_outing_fragment_search, parent);
    return ViewOutingFragmentSearchBinding.bind(parent);
  }

  @NonNull
  public static ViewOutingFragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the lookup in progress, so if tvCity resolves but tvSearch does not, the thrown
    // message names tvSearch's resource.
    missingId: {
      id = R.id.tvCity;
      AutofitTextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new ViewOutingFragmentSearchBinding(rootView, tvCity, tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
