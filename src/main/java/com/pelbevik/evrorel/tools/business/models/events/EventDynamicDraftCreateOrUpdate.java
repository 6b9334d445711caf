/*
 * Reports a dynamic draft being inserted or updated, together with its upload state and the draft
 * instance itself, all set by the single constructor.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import com.pelbevik.evrorel.tools.business.models.dynamic.DynamicDraft;

/**
 * @Description 动态草稿更新通知
 */
public class EventDynamicDraftCreateOrUpdate {
	/**
	 * 是否是插入
	 */
	public boolean isCreate;
	/**
	 * 是否已经上传
	 */
	public boolean isUploaded;
	/**
	 * 草稿实例
	 */
	public DynamicDraft dynamicDraft;

	public EventDynamicDraftCreateOrUpdate(boolean isCreate, boolean isUploaded, DynamicDraft dynamicDraft) {
		this.isCreate = isCreate;
		this.isUploaded = isUploaded;
		this.dynamicDraft = dynamicDraft;
	}
}
