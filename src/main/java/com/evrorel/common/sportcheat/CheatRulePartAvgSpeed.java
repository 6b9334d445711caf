/*
 * Holds a window length and a speed limit that SportCheatChecker checks over recent stretches of a
 * track, and it writes the reason here when the rule trips.
 */
package com.evrorel.common.sportcheat;

import com.evrorel.common.NumUtil;

public class CheatRulePartAvgSpeed implements ICheatRule {
    public float speed;//单位米/秒
    public int time;//单位毫秒
    private String reason;

    public CheatRulePartAvgSpeed() {
    }

    public CheatRulePartAvgSpeed(int time, float speed) {
        this.time = time;
        this.speed = speed;
    }

    @Override
    public boolean isValid(){
        return time > 1000 && speed > 0.1;
    }

    @Override
    public String getRule(){
        // Integer division truncates the minutes, so 90000 ms gives 1; multiplying by 3.6 turns
        // m/s into km/h, so 2.5 gives 9.
        return time/60/1000 + "分钟内均速小于" + NumUtil.decimalRoundHalfUpToInt(speed * 3.6f) + "km/h";
    }

    @Override
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
