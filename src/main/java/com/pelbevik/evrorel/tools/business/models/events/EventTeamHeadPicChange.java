/*
 * Pairs a team id with its new picture; teamId is a boxed Long, so it can be null.
 */
package com.pelbevik.evrorel.tools.business.models.events;

import android.graphics.Bitmap;

public class EventTeamHeadPicChange {

    public Long teamId;
    public Bitmap pic;

    public EventTeamHeadPicChange(Bitmap pic, Long teamId) {
        this.pic = pic;
        this.teamId = teamId;
    }


}
