package com.dradebex.hailiaosdk.dto;

/** How many trail records and catalogues the handset holds, and its recording interval. */
public class TrailCacheDto {
    private int trailAccounts;
    private int trailCatalogAccounts;
    private int trailFreq;  // seconds

    public void setTrailAccounts(int trailAccounts) {
        this.trailAccounts = trailAccounts;
    }

    public void setTrailCatalogAccounts(int trailCatalogAccounts) {
        this.trailCatalogAccounts = trailCatalogAccounts;
    }

    public void setTrailFreq(int trailFreq) {
        this.trailFreq = trailFreq;
    }
}
