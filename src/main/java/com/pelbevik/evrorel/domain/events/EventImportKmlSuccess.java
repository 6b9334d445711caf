/*
 * Carries one request code in a final field fixed at construction.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * Description：导入kml文件成功
 */
public class EventImportKmlSuccess {
    public final int requestCode;

    public EventImportKmlSuccess(int requestCode) {
        this.requestCode = requestCode;
    }
}
