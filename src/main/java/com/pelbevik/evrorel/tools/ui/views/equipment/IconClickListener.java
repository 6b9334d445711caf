package com.pelbevik.evrorel.tools.ui.views.equipment;

import android.view.View;

import com.pelbevik.evrorel.tools.ui.activity.common.CommonWebviewActivity;

/**
 * Opens the url of the ads view's icon in the web page.
 */
class IconClickListener implements View.OnClickListener {
    private final EquipmentAdsView adsView;

    IconClickListener(EquipmentAdsView adsView) {
        this.adsView = adsView;
    }

    @Override
    public void onClick(View view) {
        CommonWebviewActivity.launch(adsView.context, adsView.icon.url, "", false);
    }
}
