/*
 * Pairs a display name with a scheme URL, both public and set only by the constructor.
 */
package com.pelbevik.evrorel.tools.business.models.outingmultitype;

public class OutingMultiTypeMore {

    public String name;
    public String schemeUrl;

    public OutingMultiTypeMore(String name, String schemeUrl) {
        this.name = name;
        this.schemeUrl = schemeUrl;
    }

}
