/*
 * Reuses SearchTextWatcher, passing it the activity's deleteSearchView.
 */
package com.pelbevik.evrorel.tools.ui.activity.outings;

class BusinessSearchTextWatcher extends SearchTextWatcher {

    BusinessSearchTextWatcher(BusinessOutingActivity activity) {
        super(activity.deleteSearchView);
    }
}
