/*
 * Holds a userId and a picId as public longs, both starting at zero.
 */
package com.pelbevik.android.entity.input.travelarticl;

public class TravelArticleRewardedInfo {
    public long userId = 0;
    public long picId = 0;
}
