/*
 * Binds the fragment_scan_result layout, pairing a WebView with a TitleBar under a RelativeLayout
 * root. inflate builds the tree and delegates to bind, which finds the WebView first and then the
 * title bar. If either is missing, bind throws naming that view, so a returned binding always
 * holds both.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;

public final class FragmentScanResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final WebView scanqrWebview;
    @NonNull
    public final TitleBar titleBarScanqr;

    private FragmentScanResultBinding(@NonNull RelativeLayout rootLayout, @NonNull WebView scanqrWebview, @NonNull TitleBar titleBarScanqr) {
        this.rootLayout = rootLayout;
        this.scanqrWebview = scanqrWebview;
        this.titleBarScanqr = titleBarScanqr;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScanResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; attachment is done below only when
        // attachToParent is true, and a non-null parent is needed then.
        View root = inflater.inflate(R.layout.fragment_scan_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanResultBinding bind(@NonNull View rootView) {
        int id;
        // If the WebView is missing, the break leaves id at scanqr_webview and the title bar is
        // not searched, so the error names the first absent view.
        missingId: {
            id = R.id.scanqr_webview;
            WebView scanqrWebview = ViewBindings.findChildViewById(rootView, id);
            if (scanqrWebview == null) {
                break missingId;
            }

            id = R.id.titleBar_scanqr;
            TitleBar titleBarScanqr = ViewBindings.findChildViewById(rootView, id);
            if (titleBarScanqr == null) {
                break missingId;
            }

            // Requires the root of the given tree to be a RelativeLayout; another root type throws
            // ClassCastException here.
            return new FragmentScanResultBinding((RelativeLayout) rootView, scanqrWebview,
                    titleBarScanqr);
        }
        // Only a failed lookup reaches this line; the ID left in id becomes a resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
