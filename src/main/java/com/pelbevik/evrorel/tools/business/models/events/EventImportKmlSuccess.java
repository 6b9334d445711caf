/*
 * Carries one immutable int request code set at construction.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventImportKmlSuccess {
    public final int requestCode;

    public EventImportKmlSuccess(int requestCode) {
        this.requestCode = requestCode;
    }
}
