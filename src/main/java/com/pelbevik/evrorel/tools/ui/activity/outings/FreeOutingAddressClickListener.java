/*
 * Click handler that starts the address picker for the free-outing screen, passing that activity
 * so the picker's result returns to it.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

import android.view.View;

import com.pelbevik.evrorel.tools.ui.activity.areaselection.AddressInfoActivity;

class FreeOutingAddressClickListener implements View.OnClickListener {
    final FreeOutingActivity activity;

    FreeOutingAddressClickListener(FreeOutingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Province and city levels; the chosen code comes back in onActivityResult.
        AddressInfoActivity.start(activity, 2, FreeOutingActivity.REQUEST_CODE_ADDRESS);
    }
}
