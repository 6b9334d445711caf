/*
 * Result of one sign-in: the amount gained, an error code and the current consecutive-day count,
 * with a toString for logging.
 */
package com.pelbevik.evrorel.tools.business.models;

import java.io.Serializable;

public class SignResult implements Serializable {

	public int amount;//签到获得的猎石
	public int errCode;
	
	public int days; //目前连续签到的天数 
	
	@Override
	public String toString() {
		return "SignResult{" +
				"amount=" + amount +
				", errCode=" + errCode +
				", days=" + days +
				'}';
	}
}
