/*
 * Carries the ids of deleted drafts.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import java.util.LinkedList;
import java.util.List;

/**
 * @Description 动态草稿删除通知
 */
public class EventDynamicDraftDeleted {
	public List<Long> deletedIds = new LinkedList<>();

	public EventDynamicDraftDeleted(long deletedId) {
		deletedIds.add(deletedId);
	}

	public EventDynamicDraftDeleted(List<Long> deletedIds) {
		// Unlike the single-id constructor, this keeps the caller's list itself, so later edits to
		// that list show through.
		this.deletedIds = deletedIds;
	}
}
