/*
 * Carries one DynamicDraft together with two flags, isCreate and isUploaded, all set together by
 * the single constructor.
 */
package com.pelbevik.evrorel.domain.events;

import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;

public class EventDynamicDraftCreateOrUpdate {
    public boolean isCreate;
    public boolean isUploaded;
    public DynamicDraft dynamicDraft;

    public EventDynamicDraftCreateOrUpdate(boolean isCreate, boolean isUploaded, DynamicDraft dynamicDraft) {
        this.isCreate = isCreate;
        this.isUploaded = isUploaded;
        this.dynamicDraft = dynamicDraft;
    }
}
