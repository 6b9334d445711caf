/*
 * A sign-in record over a run of days: today's position, the total amount, and the per-day
 * SignInfo list.
 */
package com.pelbevik.evrorel.tools.business.models;

import com.pelbevik.evrorel.tools.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class SignRecord implements Serializable {

	public int today;
	public int totalAmount;
	public ArrayList<SignInfo> infos;
	
	/**
	 * today is 1-based, so today 3 reads infos.get(2). A null list, an index out of range or a
	 * null entry is logged and reported as not signed.
	 */
	public boolean signed() {
		boolean signed = false;
		try {
			signed = infos.get(today - 1).signed();
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return signed;
	}

	@Override
	public String toString() {
		return "SignRecord{" +
				"today=" + today +
				", totalAmount=" + totalAmount +
				", infos=" + infos +
				'}';
	}
}
