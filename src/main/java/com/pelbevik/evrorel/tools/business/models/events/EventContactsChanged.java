/*
 * Carries changed contacts as one string; the constructor overwrites the empty default with
 * whatever is passed.
 */
package com.pelbevik.evrorel.tools.business.models.events;

public class EventContactsChanged{
	/**
	 * 通讯录变动的内容 (格式：tel:号码|tel:号码)
	 */
	public String contacts = "";
	
	public EventContactsChanged(String contacts) {
		super();
		this.contacts = contacts;
	}
}
