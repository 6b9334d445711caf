/*
 * Describes a title row by its name, whether it leads to more data, and either an icon resource id
 * or a scheme URL. Each constructor sets only one of the last two.
 */
package com.pelbevik.evrorel.tools.business.models.outingmultitype;

public class OutingMultiTypeTitle {

    public int drawableResId;
    public String name;
    public String schemeUrl;
    public boolean isMoreData;

    /**
     * schemeUrl stays null here, and the other constructor leaves drawableResId at 0.
     */
    public OutingMultiTypeTitle(int drawableResId, String name, boolean isMoreData) {
        this.drawableResId = drawableResId;
        this.name = name;
        this.isMoreData = isMoreData;
    }

    public OutingMultiTypeTitle(String name, String schemeUrl, boolean isMoreData) {
        this.name = name;
        this.schemeUrl = schemeUrl;
        this.isMoreData = isMoreData;
    }

}
