/*
 * Holds a window length, a stride limit and a minimum average speed; SportCheatChecker flags a
 * window only when stride and speed both exceed these limits.
 */
package com.evrorel.common.sportcheat;

import com.evrorel.common.NumUtil;

public class CheatRuleStep  implements ICheatRule {
    public float stride;//单位米/步
    public int time;//单位毫秒
    public float minAvgSpeed;
    private String reason;

    public CheatRuleStep() {
    }

    public CheatRuleStep(int time, float stride) {
        this.time = time;
        this.stride = stride;
    }

    @Override
    public boolean isValid(){
        // All three limits must be set; minAvgSpeed has no constructor parameter, so it has to be
        // assigned directly.
        return time > 1000 && stride > 0.1 && minAvgSpeed > 0.1;
    }

    @Override
    public String getRule(){
        return time/60/1000 + "分钟内平均步幅小于" + stride + "米/步或均速小于等于" + NumUtil.decimalRoundHalfUpToInt(minAvgSpeed * 3.6f) + "km/h";
    }

    @Override
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
