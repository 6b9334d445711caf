/*
 * One day's sign-in entry: day number, amount, a byte flag telling whether that day was signed,
 * and its award list.
 */
package com.pelbevik.evrorel.tools.business.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SignInfo implements Serializable {

	public int dayNo;
	public int amount;
	
	public byte isSign;
	public ArrayList<AwardInfo> awards;
	
	/**
	 * Only the byte value 1 counts as signed; 0 or any other value does not.
	 */
	public boolean signed() {
		return isSign == 1;
	}
	
	@Override
	public String toString() {
		return "SignInfo{" +
				"dayNo=" + dayNo +
				", amount=" + amount +
				", isSign=" + isSign +
				", awards=" + awards +
				'}';
	}
}
