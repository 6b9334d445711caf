package com.pelbevik.evrorel.tools.listview;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * Pull-to-refresh header of the app's lists: shows the pull, release and refreshing states. It is
 * set as the header view and added as the layout's UI handler.
 */
public class EvrorelListHeader extends PtrClassicDefaultHeader {

    public EvrorelListHeader(Context context) {
        super(context);
    }
}
