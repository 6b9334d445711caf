/*
 * Binds a country selection row made of a CountrySelectView and a separator line under a
 * LinearLayout root. The inflate overloads create the layout and pass its root to bind. bind looks
 * up csvCountry, then vLine, and throws naming the first one absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CountrySelectView;

public final class CityChooseCountrySelectBinding implements ViewBinding {
    @NonNull
    public final CountrySelectView csvCountry;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View vLine;

    private CityChooseCountrySelectBinding(@NonNull LinearLayout rootView, @NonNull CountrySelectView csvCountry, @NonNull View vLine) {
        this.rootView = rootView;
        this.csvCountry = csvCountry;
        this.vLine = vLine;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CityChooseCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CityChooseCountrySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a parent only contributes layout parameters. The view is added
        // afterwards when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.city_choose_country_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CityChooseCountrySelectBinding bind(@NonNull View rootView) {
        int id = R.id.csvCountry;
        CountrySelectView csvCountry = (CountrySelectView) ViewBindings.findChildViewById(rootView, R.id.csvCountry);
        if (csvCountry != null) {
            id = R.id.vLine;
            // vLine is held as a plain View, so any view type with this ID passes.
            View vLine = ViewBindings.findChildViewById(rootView, R.id.vLine);
            if (vLine != null) {
                // Casting the root to LinearLayout throws ClassCastException if the layout's root
                // is another type.
                return new CityChooseCountrySelectBinding((LinearLayout) rootView, csvCountry, vLine);
            }
        }
        // For instance, a layout lacking only vLine produces "Missing required view with ID: "
        // followed by vLine's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
