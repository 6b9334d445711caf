/*
 * Fieldless signal, so receivers learn only that it was sent.
 */
package com.pelbevik.evrorel.domain.events;

/**
 * 通知刷新队员位置上传时间
 */
public class EventMemberPosUpTime {
	public EventMemberPosUpTime() {
	}
}
