/*
 * Stores a team message receipt through setters only. No getter reads a value back from this
 * class.
 */
package com.dradebex.hailiaosdk.dto;

import com.dradebex.hailiaosdk.entity.UserMessage;

/** The service's receipt for a team (mass) message. */
public class MassReceiptDto {
    private UserMessage userMessage;
    private String teamId;
    /**
     * The balance is kept as text, while ChatReceiptDto and LoginReceiptDto hold it as a float.
     */
    private String balance;
    /**
     * This flag defaults to false until the parser sets it.
     */
    private boolean result;

    public void setUserMessage(UserMessage userMessage) {
        this.userMessage = userMessage;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
