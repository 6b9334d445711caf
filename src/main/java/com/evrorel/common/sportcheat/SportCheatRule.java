/*
 * Bundles the three optional rules for one sport type; any of them may be null.
 */
package com.evrorel.common.sportcheat;

public class SportCheatRule {

    public byte sportType;
    public CheatRulePartAvgSpeed partAvgSpeed;
    public CheatRuleStep step;
    public CheatRuleWholeAvgSpeed wholeAvgSpeed;

    public SportCheatRule(){}

    public SportCheatRule(byte sportType, CheatRulePartAvgSpeed partAvgSpeed, CheatRuleStep step, CheatRuleWholeAvgSpeed wholeAvgSpeed) {
        this.sportType = sportType;
        this.partAvgSpeed = partAvgSpeed;
        this.step = step;
        this.wholeAvgSpeed = wholeAvgSpeed;
    }

    /**
     * True when at least one rule is non-null and valid; otherwise SportCheatChecker.check skips
     * all work.
     */
    public boolean isHaveRule(){
        return (partAvgSpeed != null && partAvgSpeed.isValid()) || (step != null && step.isValid()) || (wholeAvgSpeed != null && wholeAvgSpeed.isValid());
    }

}
