/*
 * Holds one average-speed limit for a whole track, in m/s going by the km/h conversion;
 * SportCheatChecker.finish applies it and stores the reason here.
 */
package com.evrorel.common.sportcheat;

import com.evrorel.common.NumUtil;

public class CheatRuleWholeAvgSpeed implements ICheatRule {
	public float avgSpeed;
    private String reason;

	public CheatRuleWholeAvgSpeed(){
		
	}

	public CheatRuleWholeAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}

	@Override
	public boolean isValid(){
		// A limit of 0.1 m/s or less disables the rule.
		return avgSpeed > 0.1;
	}

	@Override
	public String getRule(){
		return "全程均速小于" + NumUtil.decimalRoundHalfUpToInt(avgSpeed * 3.6f) + "km/h";
	}

    @Override
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
