/*
 * Empty holder with no fields; its type alone serves as the marker.
 */
package com.pelbevik.evrorel.tools.business.models.tabouting;

public class TabOutingGap {

    public TabOutingGap()
    {
        super();
    }

}
