/*
 * A fullscreen dialog that wraps any content in a shared activity-style frame with a title bar, a
 * bottom bar and a progress overlay. Each setContentView call inflates the frame, adds the
 * caller's view to its container, runs the onViewReady hook and then hides the bottom bar. While
 * the progress overlay is showing, the back key hides it instead of closing the dialog.
 */
package com.pelbevik.evrorel.tools.ui.dialog.base;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public class TemplateActivity2 extends FullscreenBaseDialog {

    protected View progressView;
    protected LinearLayout bottomBar;
    protected TitleBar titleBar;
    protected ViewGroup contentContainer;
    protected ViewGroup rootView;

    public TemplateActivity2(Context context) {
        super(context);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflates the layout and sends it through the View overload so it is wrapped in the frame
        // too.
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(@NonNull View view) {
        // A fresh frame is inflated on every call, replacing rootView and all view fields.
        rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_template, null);
        super.setContentView(rootView);
        titleBar = rootView.findViewById(R.id.titleBar);
        bottomBar = (LinearLayout) findView(R.id.bottomBar);
        contentContainer = (ViewGroup) findView(R.id.containerLayLayLay);
        progressView = findView(R.id.lyProgress);
        progressView.setVisibility(View.GONE);
        contentContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The bottom bar is hidden after this hook, so showing it inside onViewReady has no
        // lasting effect.
        onViewReady();
        hideBottomBar();
    }

    protected void onViewReady() {

    }

    protected void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    protected void hideTitleBar() {
        findView(R.id.titleBarLay).setVisibility(View.GONE);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading3() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While loading, the first back press only hides the overlay; a second press closes the
        // dialog.
        if (progressView.getVisibility() == View.VISIBLE) {
            dismissLoading3();
        } else {
            super.onBackPressed();
        }
    }
}
