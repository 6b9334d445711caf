/*
 * Stores one catalogue entry as five Strings set from the handset's reply. None of them is parsed
 * into a number or a time here.
 */
package com.dradebex.hailiaosdk.dto;

/** One trail in the handset's catalogue of a day. */
public class TrailCatalogDto {
    private String trailId;
    private String trailStartTime;
    private String traiEndTime;
    /**
     * The point count is text. A caller must parse it before doing arithmetic with it.
     */
    private String trailAccounts;  // points
    private String ownerPhone;

    public void setTrailId(String trailId) {
        this.trailId = trailId;
    }

    public void setTrailStartTime(String trailStartTime) {
        this.trailStartTime = trailStartTime;
    }

    public void setTraiEndTime(String traiEndTime) {
        this.traiEndTime = traiEndTime;
    }

    public void setTrailAccounts(String trailAccounts) {
        this.trailAccounts = trailAccounts;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }
}
