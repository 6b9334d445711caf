/*
 * Common view of a rule: whether it applies, its text, and why it tripped.
 */
package com.evrorel.common.sportcheat;

public interface ICheatRule {
    boolean isValid();
    String getRule();
    String getReason();
}
